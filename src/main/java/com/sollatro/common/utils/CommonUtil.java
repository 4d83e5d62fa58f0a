package com.sollatro.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sollatro.common.constans.SdkConst;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Small helpers shared by the SDK: assets, file names, input checks and a few system calls.
 */
public class CommonUtil {

    /** Mainland mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** Resident identity card number: 6-digit region, 8-digit birth date, 3-digit order, check digit. */
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(\\d{8})\\d{3}[0-9Xx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * The whole asset as UTF-8 text. A missing asset throws IOException.
     */
    public static String readStringFromAssets(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The URL with a "/" at the end, as Retrofit base URLs need. Null and "" are returned as given.
     */
    public static String ensureTrailingSlash(String url) {
        if (TextUtils.isEmpty(url) || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }

    /**
     * Prefix of the SDK's storage file names: the SDK name and the channel of the config asset,
     * e.g. "airi_official"; the SDK name alone while no channel is known.
     */
    public static String getChannelPrefix() {
        String channel = SDKConfigManager.getChannel();
        return TextUtils.isEmpty(channel) ? SdkConst.SDK_NAME : SdkConst.SDK_NAME + "_" + channel;
    }

    /**
     * File name of the SDK database (in the app's database folder), e.g. "airi_official_sdk.db".
     */
    public static String getDbName() {
        return getChannelPrefix() + "_sdk.db";
    }

    /**
     * The folder that holds the database file of that name: the app's database folder.
     */
    public static String getFilePath(Context context, String name) {
        return context.getDatabasePath(name).getParent();
    }

    /**
     * True for a mainland mobile number (11 digits starting with 13-19).
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * True for an e-mail address of the form name@domain.tld.
     */
    public static boolean isChinaEmailLegal(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True for an 18-character resident identity card number whose birth date exists and whose
     * last character matches the ISO 7064 MOD 11-2 check of the first 17 digits.
     */
    public static boolean cardCodeVerify(String idCard) {
        if (idCard == null) {
            return false;
        }
        java.util.regex.Matcher m = ID_CARD.matcher(idCard);
        if (!m.matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(m.group(1));
            if (birth == null || birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * True when the nickname matches the server's rule. Without a rule (empty or not a valid
     * pattern) any nickname passes.
     */
    public static boolean isNickNameLegal(String nickName, String regex) {
        if (nickName == null) {
            return false;
        }
        if (TextUtils.isEmpty(regex)) {
            return true;
        }
        try {
            return Pattern.compile(regex).matcher(nickName).matches();
        } catch (PatternSyntaxException e) {
            MyLog.e("isNickNameLegal bad pattern: " + regex);
            return true;
        }
    }

    /**
     * Enlarges the view's touch area by the given pixels on every side (through its parent's
     * TouchDelegate), once the view is laid out.
     */
    public static void extendTouchArea(final View view, final int expand) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= expand;
                rect.top -= expand;
                rect.right += expand;
                rect.bottom += expand;
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * A price in cents (fen) as yuan with two decimals: "600" gives "6.00". Text that is not a
     * number is returned as given, null as "".
     */
    public static String formatMoney(String cents) {
        if (TextUtils.isEmpty(cents)) {
            return "";
        }
        try {
            return new BigDecimal(cents.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return cents;
        }
    }

    /**
     * The application's label, "" if it cannot be read.
     */
    public static String getAppName(Activity activity) {
        try {
            PackageManager pm = activity.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(activity.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens the URL in the device's browser; nothing happens when no app can open it.
     */
    public static void openBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (Exception e) {
            MyLog.e("openBrowser error: " + e.getMessage());
        }
    }

    /**
     * Whether the app may read the user's images: READ_MEDIA_IMAGES from Android 13, before that
     * READ_EXTERNAL_STORAGE.
     */
    public static boolean hasMediaReadPermission(Activity activity) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when this code runs in the app's main process (the process named after the package).
     */
    public static boolean isMainProcess(Activity activity) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        return TextUtils.equals(activity.getPackageName(), processName);
    }

    /**
     * The text URL-encoded as UTF-8; null gives "".
     */
    public static String urlEncodeText(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
