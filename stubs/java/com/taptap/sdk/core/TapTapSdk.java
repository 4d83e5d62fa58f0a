// Stand-in for the TapTap SDK (not served by any registry): init accepts the options; there is no TapTap service here.
package com.taptap.sdk.core;

import android.content.Context;

public class TapTapSdk {
    public static void init(Context context, TapTapSdkOptions sdkOptions, TapTapEventOptions eventOptions) {
    }
}
