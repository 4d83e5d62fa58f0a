/*
 * Success-only callback with no arguments and no failure path.
 */
package com.sollatro.official.core.listener;

public interface ISDKTencentCodeCallback {

    void onSuccess();
}
