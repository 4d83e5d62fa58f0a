package com.sollatro.official.core.utils.emulatortools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Guesses from the system build properties and installed packages whether the game runs in an
 * emulator, and which one.
 */
public class EmulatorCheckUtil {

    public static final String UN_KNOW = "UN_KNOW";

    private static final EmulatorCheckUtil instance = new EmulatorCheckUtil();

    // Hardware names of known emulators, and the emulator each stands for.
    private static final String[][] HARDWARE_NAMES = {
            {"goldfish", "AndroidEmulator"}, {"ranchu", "AndroidEmulator"},
            {"vbox86", "Genymotion"}, {"nox", "Nox"}, {"ttvm", "TianTian"},
    };

    // Packages that only emulators ship, and the emulator each stands for.
    private static final String[][] PACKAGE_NAMES = {
            {"com.bignox.app", "Nox"}, {"com.microvirt.launcher", "MEmu"},
            {"com.bluestacks.home", "BlueStacks"}, {"com.genymotion.superuser", "Genymotion"},
    };

    public static EmulatorCheckUtil getSingleInstance() {
        return instance;
    }

    /**
     * True when the build properties look like an emulator; the matching property is passed to
     * the callback.
     */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String product = lower(Build.PRODUCT);
        String info = null;
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")) {
            info = "fingerprint:" + Build.FINGERPRINT;
        } else if (model.contains("emulator") || model.contains("android sdk built for")) {
            info = "model:" + Build.MODEL;
        } else if (product.startsWith("sdk") || product.contains("emulator")) {
            info = "product:" + Build.PRODUCT;
        } else if (!UN_KNOW.equals(getEmulatorByHardware())) {
            info = "hardware:" + Build.HARDWARE;
        } else if (!UN_KNOW.equals(getEmulatorNameByPackage(context))) {
            info = "package:" + getEmulatorNameByPackage(context);
        }
        if (info != null && callback != null) {
            callback.findEmulator(info);
        }
        return info != null;
    }

    public String getEmulatorByHardware() {
        String hardware = lower(Build.HARDWARE);
        for (String[] entry : HARDWARE_NAMES) {
            if (hardware.contains(entry[0])) {
                return entry[1];
            }
        }
        return UN_KNOW;
    }

    public String getEmulatorNameByPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String[] entry : PACKAGE_NAMES) {
            try {
                pm.getPackageInfo(entry[0], 0);
                return entry[1];
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return UN_KNOW;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
