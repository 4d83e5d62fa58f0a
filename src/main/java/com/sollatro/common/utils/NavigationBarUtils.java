package com.sollatro.common.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the system bars hidden over the full-screen game while SDK windows are shown.
 */
public class NavigationBarUtils {

    /**
     * Hides the navigation and status bars (immersive sticky: a swipe shows them for a moment).
     */
    public static void hideNavigationBar(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Makes the window not focusable, so showing it does not bring the navigation bar back.
     * Call before show().
     */
    public static void focusNotAle(Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Makes the window focusable again (after show() and hideNavigationBar), so it takes input.
     */
    public static void clearFocusNotAle(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
