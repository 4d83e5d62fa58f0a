/*
 * Reads the game's own package info and checks whether given share apps are installed, all through
 * the PackageManager. Failed lookups turn into defaults (null, 0, an empty string or false)
 * instead of exceptions.
 */
package com.sollatro.official.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.pm.PackageInfoCompat;

import com.sollatro.common.constans.SdkConst;

/**
 * Facts about the game's own package and about installed share apps.
 */
public class ApkUtils {

    /**
     * Flag 0 asks only for the basic package info. Any exception gives null, which the version
     * getters turn into their defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The version code, or 0 when the package cannot be read.
     */
    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // PackageInfoCompat gives the long version code on newer platforms and the int versionCode
        // on older ones.
        return info == null ? 0L : PackageInfoCompat.getLongVersionCode(info);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns an empty string both when the package cannot be read and when it has no
        // versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static Drawable getIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /**
     * Only NameNotFoundException means "not installed"; any other exception propagates to the
     * caller.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQqOrQzongInstalled(Context context) {
        return isInstalled(context, SdkConst.QQ_PACKAGENAME);
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, SdkConst.SINA_PACKAGENAME);
    }
}
