// Stand-in for the ByteDance hume channel reader (not served by any registry): no channel is read, so it returns empty.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
