package com.sollatro.core.base

import androidx.fragment.app.Fragment

/**
 * Base of the core's fragments (BaseVBFragment adds the view binding).
 */
abstract class BaseFragment : Fragment()
