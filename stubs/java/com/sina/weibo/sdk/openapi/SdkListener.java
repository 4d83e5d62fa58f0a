// Stand-in for the Weibo SDK (not served by any registry): told whether registration worked.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
