package com.sollatro.official.core.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Conversions between pixels and dp, and the masked display of a phone number.
 */
public class DisplayUtils {

    public static int px2dp(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * An 11-digit phone number keeps its first 3 and last 4 digits, e.g. 13812345678 gives
     * 138****5678; any other text is returned unchanged.
     */
    public static String formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
