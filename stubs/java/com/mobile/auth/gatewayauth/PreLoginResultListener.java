// Stand-in for the Aliyun one-key login SDK (not served by any registry): receives the number-prefetch result.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
