/*
 * Builds a sub-channel id, android-channel followed by dash-joined parts, only for the official
 * channel, from the channel string read by VasDolly's ChannelReaderUtil; every other case returns
 * an empty string.
 */
package com.sollatro.core.utils;

import android.content.Context;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class SubChannelUtils {
    /**
     * 获取SubChannelId
     *
     * @param context
     * @param channel
     * @return
     */
    public static String getSubChannelId(Context context, String channel) {
        if (context == null) {
            return "";
        }
        StringBuilder subChannelBuilder = new StringBuilder();
        subChannelBuilder.append("android-" + channel);
        if ("official".equals(channel)) {//官服
            String subchannelStr = ChannelReaderUtil.getChannel(context.getApplicationContext());
            // For example, "abc~@~123" gives "android-official-abc-123". The -1 limit keeps empty
            // pieces, so "abc~@~" gives "android-official-abc-". A null value or one without the
            // separator returns "".
            if (subchannelStr != null && subchannelStr.contains("~@~")) {
                //官服马甲包， ext_info:马甲包id~@~时间戳
                String[] subchannelArray = subchannelStr.split("~@~", -1);
                for (String value : subchannelArray) {
                    subChannelBuilder.append("-" + value);
                }
                return subChannelBuilder.toString();
            }
            return "";
        }

        //三方渠道不设置
        return "";
    }
}
