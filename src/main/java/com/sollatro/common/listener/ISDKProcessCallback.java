/*
 * Signals that the current step is done and the next one may run.
 */
package com.sollatro.common.listener;

public interface ISDKProcessCallback {

    // 下一个流程
    public void onProcessNext();

}
