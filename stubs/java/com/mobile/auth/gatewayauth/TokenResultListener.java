// Stand-in for the Aliyun one-key login SDK (not served by any registry): receives token results as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
