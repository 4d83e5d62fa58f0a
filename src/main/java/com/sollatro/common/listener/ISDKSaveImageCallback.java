/*
 * Receives the saved file once an image has been written.
 */
package com.sollatro.common.listener;

import java.io.File;

public interface ISDKSaveImageCallback {

    void onSuccess(File file);
}
