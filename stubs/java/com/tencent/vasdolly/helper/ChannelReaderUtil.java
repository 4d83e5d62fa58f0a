// Stand-in for Tencent VasDolly's channel reader (not served by any registry): the APK carries no channel block, so there is no channel (null).
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
