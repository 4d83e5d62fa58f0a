// Stand-in for the ByteDance (Ocean Engine) convert SDK (not served by any registry): the init options.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;

public class BDConvertConfig {
    public void setEnableLog(boolean enableLog) {
    }

    public void setLifecycleCallback(BDConvertLifecycleCallback callback) {
    }
}
