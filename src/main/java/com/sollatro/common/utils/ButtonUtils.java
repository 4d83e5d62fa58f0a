package com.sollatro.common.utils;

import android.view.View;

/**
 * Guards buttons against double taps.
 */
public class ButtonUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;
    private static int lastButtonId = Integer.MIN_VALUE;

    /**
     * True when any guarded click without a view came less than a second ago.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(View.NO_ID);
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view == null ? View.NO_ID : view.getId());
    }

    /**
     * True when the button with this id was clicked less than a second ago; the click is then to
     * be ignored. Otherwise the click is recorded and false returned.
     */
    public static synchronized boolean isFastDoubleClick(int buttonId) {
        long now = System.currentTimeMillis();
        if (buttonId == lastButtonId && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastButtonId = buttonId;
        lastClickTime = now;
        return false;
    }
}
