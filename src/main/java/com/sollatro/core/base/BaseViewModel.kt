/*
 * Empty ViewModel subclass that app view models can share as a parent.
 */
package com.sollatro.core.base

import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel()
