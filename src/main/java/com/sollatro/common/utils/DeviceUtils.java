/*
 * Builds device identifiers and device facts for the SDK. The device id comes from UdataHelp's
 * query id when setCbt(true) was called. Otherwise it is an id kept in SpUtils device config,
 * seeded once from the Android ID or a random UUID. getUUIDDeviceId keeps a separate random id
 * under its own key. The stored ids are cached in static fields, so later calls skip storage.
 * Other methods read Build fields, getprop, display metrics and the telephony and package services
 * to guess the CPU family, form factor and whether the device is an emulator.
 */
package com.sollatro.common.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.plugin.udata.UdataHelp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * The utils for device info.
 */
public final class DeviceUtils {

    /**
     * Cached Android ID or its UUID fallback; once non-empty it is returned without querying
     * Settings again.
     */
    private static String androidId = "";
    private static boolean isEnableCbt = false;

    /**
     * Volatile so the unlocked fast-path read in getDeviceId sees a value written inside the lock
     * by another thread; deviceId and uuidDeviceId follow the same pattern.
     */
    private static volatile String deviceId = "";
    private static volatile String uuidDeviceId = "";

    public static void setCbt(boolean enableCbt) {
        isEnableCbt = enableCbt;
    }

    /**
     * On the CBT path an empty query id falls back to the stored device id, and the chosen id is
     * logged on every call.
     */
    public static String getWrapDeviceId(Context context) {
        if (!isEnableCbt) {
            return getDeviceId(context);
        }
        String wrapDeviceId = UdataHelp.getInstance().getQueryID();
        if (TextUtils.isEmpty(wrapDeviceId)) {
            MyLog.w("getWrapDeviceId_wrapDeviceId_is_empty");
            wrapDeviceId = getDeviceId(context);
        }
        MyLog.i("getWrapDeviceId_wrapDeviceId = " + wrapDeviceId);
        return wrapDeviceId;
    }

    /**
     * Double-checked locking: the first check avoids the lock once cached, and the second stops
     * two threads that both saw an empty value from each doing the lookup. A value already stored
     * under "device_id" wins. Only when storage is empty is the Android ID taken and written back,
     * so the id stays the same across launches while the stored entry exists.
     */
    private static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        synchronized (DeviceUtils.class) {
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            deviceId = SpUtils.getDeviceConfigInstance().getString("device_id");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidId(context);
                SpUtils.getDeviceConfigInstance().putString("device_id", deviceId);
            }
        }
        return deviceId;
    }


    /**
     * Swaps in getUUID() when the Settings value contains the fixed string checked below or is
     * empty, and any exception thrown on the way also falls back to getUUID(); the result is
     * cached in androidId.
     */
    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context application) {
        try {
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
            androidId = Settings.Secure.getString(
                    application.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId.contains("9774d56d682e549c")) {
                androidId = getUUID();
            }
            if (androidId == null || androidId.isEmpty()) {
                androidId = getUUID();
            }
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
            androidId = getUUID();
            return androidId;
        }
    }

    private static String uuId = "";

    /**
     * Generates one random id per process while uuId stays non-empty. UUID.toString() gives 36
     * characters with four hyphens, so removing them leaves 32 hex digits.
     */
    private static String getUUID() {
        if (TextUtils.isEmpty(uuId)) {
            // 使用UUID获取用户ID
            UUID uuid = UUID.randomUUID();
            uuId = uuid.toString().replace("-", "");
        }
        return uuId;
    }

    /**
     * Unlike getDeviceId, this id never derives from the Android ID. A random 32-hex-digit id is
     * made once, stored under "uuid_deviceId", and reused afterwards.
     */
    public static String getUUIDDeviceId() {
        if (!TextUtils.isEmpty(uuidDeviceId)) {
            return uuidDeviceId;
        }
        synchronized (DeviceUtils.class) {
            if (!TextUtils.isEmpty(uuidDeviceId)) {
                return uuidDeviceId;
            }
            uuidDeviceId = SpUtils.getDeviceConfigInstance().getString("uuid_deviceId");
            if (TextUtils.isEmpty(uuidDeviceId)) {
                // 使用UUID获取用户ID
                UUID uuid = UUID.randomUUID();
                uuidDeviceId = uuid.toString().replace("-", "");
                SpUtils.getDeviceConfigInstance().putString("uuid_deviceId", uuidDeviceId);
            }
        }
        return uuidDeviceId;
    }

    /**
     * 判断x86架构
     */
    public static boolean isX86() {
        MyLog.i("CPU_ABI : " + Build.CPU_ABI);//查看CPU_ABI
        MyLog.i("CPU_ABI2 : " + Build.CPU_ABI2);
        MyLog.i("SUPPORTED_ABIS : " + Arrays.toString(Build.SUPPORTED_ABIS));
        MyLog.i("SUPPORTED_32_BIT_ABIS : " + Arrays.toString(Build.SUPPORTED_32_BIT_ABIS));
        MyLog.i("SUPPORTED_64_BIT_ABIS : " + Arrays.toString(Build.SUPPORTED_64_BIT_ABIS));
        // ABIs are joined with a trailing comma, so {"x86_64","x86"} becomes "x86_64,x86,". The
        // contains check then matches any entry holding "x86", including x86_64.
        String cpuAbi = "";
        for (String abi : Build.SUPPORTED_ABIS) {
            cpuAbi += abi + ",";
        }
        MyLog.i("CPU_ABI : " + cpuAbi);//查看CPU_ABI
        MyLog.i("OS.ARCH : " + System.getProperty("os.arch"));//查看os.arch
        // Second source, matched only when it equals x86 ignoring case, so x86_64 here does not
        // count.
        String cpuAbi1 = getSystemProperty("ro.product.cpu.abi");//查看ro.product.cpu.abi
        MyLog.i("getSystemProperty ro.product.cpu.abi : " + cpuAbi1);
        return cpuAbi.contains("x86") || cpuAbi1.equalsIgnoreCase("x86");
    }

    /**
     * Runs getprop and returns the first line of its output; an IOException yields "". The finally
     * block closes the reader and destroys the process on both paths.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    /**
     * Diagonal inches = sqrt((widthPixels/xdpi)^2 + (heightPixels/ydpi)^2). For example, 1080x1920
     * at 420 dpi gives about 5.2, so "phone", while 1600x2560 at 320 dpi gives sqrt(25 + 64) ≈
     * 9.4, so "tablet". Any exception leaves "phone".
     */
    public static String getDeviceType(Context context) {
        boolean isTablet = false;
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y); // 屏幕尺寸
            //屏幕尺寸大于7寸，则为平板
            isTablet = (screenInches >= 7.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (isTablet ? "tablet" : "phone");
    }

    /**
     * 判断是否为模拟器
     */
    public static boolean isEmulator() {
        // Three checks run in order and the first hit returns true: Build fields typical of SDK
        // images, an operator name equal to "android" ignoring case, and no activity resolving
        // ACTION_DIAL.
        boolean isEmulator =
                (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT
                        .toLowerCase().contains("vbox")
                        || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                        || Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("Emulator")
                        || Build.MODEL.contains("Android SDK built for x86")
                        || Build.MANUFACTURER.contains("Genymotion")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE
                        .startsWith("generic"))
                        || "google_sdk".equals(Build.PRODUCT));
        if (isEmulator) {
            return true;
        }

        // 根据运营商判断
        String strImei = "";
        // Both remaining checks use the activity returned by getGameActivity() for its system
        // service and package manager.
        TelephonyManager tm = (TelephonyManager) SDKActivityManager
                .getInstance().getGameActivity().getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null && tm.getNetworkOperatorName() != null) {
            strImei = tm.getNetworkOperatorName();
        }

        if (strImei.toLowerCase().equals("android")) {
            return true;
        }

        // 检查拨号应用
        ComponentName dialComponent = null;

        // If resolving the dial intent throws, dialComponent stays null and the method reports an
        // emulator.
        try {
            Intent dialIntent = new Intent();
            dialIntent.setData(Uri.parse("tel:123456"));
            dialIntent.setAction(Intent.ACTION_DIAL);
            dialComponent = dialIntent.resolveActivity(SDKActivityManager.getInstance()
                    .getGameActivity().getPackageManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dialComponent == null) {
            return true;
        }

        return false;
    }

    /**
     * 取得系统当前语言
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 取得系统支持的语言模式
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本号
     */
    public static String getSystemVersion() {
        String result = android.os.Build.VERSION.RELEASE;
        return result;
    }

    /**
     * 终端型号
     */
    public static String getSystemModel() {
        String model = android.os.Build.MODEL;
        return model;
    }

    /**
     * 终端型号，URL编码
     */
    public static String getSystemDeviceName() {
        String name = DeviceInfoUtil.getMarketName(SDKActivityManager.getInstance().getApp());
        return CommonUtil.urlEncodeText(name);
    }

    /**
     * 设备品牌(Google Pixel(Pixel)/ Nexus 6P（Nexus 6P）)
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
