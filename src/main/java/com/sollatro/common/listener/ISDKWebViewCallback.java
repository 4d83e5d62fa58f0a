/*
 * Callback for a web page's back, complete and close actions.
 */
package com.sollatro.common.listener;

public interface ISDKWebViewCallback {

    // 返回
    void goBack();

    // 完成
    void complete();

    // 关闭
    void close();
}
