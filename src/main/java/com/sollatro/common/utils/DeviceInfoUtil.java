package com.sollatro.common.utils;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

/**
 * Device names for display.
 */
public class DeviceInfoUtil {

    /** System properties in which makers keep the marketing name of the device. */
    private static final String[] MARKET_NAME_PROPERTIES = {
            "ro.product.marketname", "ro.config.marketing_name", "ro.vendor.product.marketname",
            "ro.product.vendor.marketname"};

    /**
     * The device's marketing name (e.g. "Pixel 8"): from the maker's system property, else
     * Build.MODEL.
     */
    public static String getMarketName(Application app) {
        for (String property : MARKET_NAME_PROPERTIES) {
            String name = DeviceUtils.getSystemProperty(property);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return Build.MODEL;
    }
}
