/*
 * Empty FileProvider subclass; all behaviour comes from FileProvider.
 */
package com.sollatro.official.core.ui.activity;

import androidx.core.content.FileProvider;

public class SDKFileProvider extends FileProvider {
}
