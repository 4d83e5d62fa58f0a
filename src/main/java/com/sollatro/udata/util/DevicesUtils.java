package com.sollatro.udata.util;

import android.os.Build;

public class DevicesUtils {

    /** The maker, e.g. "Google". */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The model, e.g. "Pixel 8". */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The Android version, e.g. "14". */
    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE;
    }
}
