// Stand-in for the ByteDance (Ocean Engine) convert SDK (not served by any registry): receives init and send results.
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {
    void onInitSuccess();

    void onInitFailure(int errorCode, Throwable throwable);

    void onEventSendSuccess(String eventName, String requestId);

    void onEventSendFailure(String eventName, int errorCode, String requestId, Throwable throwable);

    void onOtherError(int errorCode, Throwable throwable);
}
