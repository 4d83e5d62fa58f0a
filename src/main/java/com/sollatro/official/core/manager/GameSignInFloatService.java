/*
 * Shows a small banner over the game's activity after sign-in and removes it two seconds later.
 * One shared instance holds the window manager, the inflated banner and its layout params.
 * showFloatView first tears down any banner still on screen, then inflates a new one and attaches
 * it as a sub-panel of the activity's window. It also schedules the banner's removal on a
 * background timer that hops back to the UI thread. hideFloatView and the timer both go through
 * doDestroy, which clears the fields so the next show rebuilds everything.
 */
package com.sollatro.official.core.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.common.utils.ThreadUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.utils.DisplayUtils;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 描述: 游戏登录成功后显示的浮窗
 */

public class GameSignInFloatService {

    private static volatile GameSignInFloatService instance;
    /**
     * These three fields are non-null only while a banner is attached; doDestroy resets them to
     * null, and that is what makes createFloatView inflate a new view and build new params.
     */
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout gameSignFloatView;
    private WindowManager wm;

    private static final int ALPHA_NORMAL = 100;
    private View parentView;

    public static GameSignInFloatService getInstance() {
        if (instance == null) {
            instance = new GameSignInFloatService();
        }
        return instance;
    }

    /**
     * Removes any previous banner before building a new one, so this instance attaches at most one
     * banner at a time. Any exception from inflation or addView is printed and swallowed, and then
     * no banner is shown.
     */
    public void showFloatView(Activity activity, String username, Bitmap userBitmap, View view) {
        try {
            doDestroy();
            createFloatView(activity, username, userBitmap, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideFloatView() {
        doDestroy();
    }

    /**
     * With no banner attached, this only resets fields. A failed removal is printed and the fields
     * are cleared anyway, so it is not retried. The window manager reference is kept for the next
     * show.
     */
    private void doDestroy() {
        if (wm != null && gameSignFloatView != null) {
            try {
                wm.removeViewImmediate(gameSignFloatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gameSignFloatView = null;
        parentView = null;
        layoutParams = null;
    }

    /**
     * A null activity is ignored. Because showFloatView calls doDestroy first, both null checks
     * below pass on that path, so each show inflates a fresh layout and creates fresh params.
     */
    private void createFloatView(final Activity context, String username, Bitmap userBitmap, View view) {
        if (context == null) {
            return;
        }
        String userName = DisplayUtils.formatPhoneNumber(username);
        parentView = view;
        if (gameSignFloatView == null) {
            gameSignFloatView = (LinearLayout) View.inflate(context, R.layout.signin_game_layout, null);
            TextView textView = gameSignFloatView.findViewById(R.id.sign_username_tv);
            textView.setText(userName);
            if (userBitmap != null) {
                ImageView userBitmapIv = gameSignFloatView.findViewById(R.id.user_name_iv);
                userBitmapIv.setImageBitmap(userBitmap);
            }
        }
        // When the caller passes no parent view, the view with id game_sign_in_parent_view inside
        // the inflated banner is used instead.
        if (parentView == null) {
            parentView = (LinearLayout) ResourceUtils.getViewByParent(gameSignFloatView, R.id.game_sign_in_parent_view);
        }
        if (layoutParams == null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // The activity decor view's window token attaches this application sub-panel to the
            // activity's own window.
            layoutParams.token = context.getWindow().getDecorView().getWindowToken();
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
            int uiFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            layoutParams.systemUiVisibility = uiFlags;
            // The banner takes no key focus, and touches outside its bounds pass through to the
            // game underneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.y = (int) ResourceUtils.getDimenId(context, com.sollatro.common.R.dimen.dp8);

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.x_sign_in_game;
            gameSignFloatView.setVisibility(View.VISIBLE);
            wm.addView(gameSignFloatView, layoutParams);
            final LinearLayout shownView = gameSignFloatView;
            // Hides this float after 2000 ms if it is still the one shown. Removal is posted back to
            // the activity's UI thread.
            ThreadUtils.getScheduledSingleThreadPool().schedule(new Runnable() {
                @Override
                public void run() {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If showFloatView ran again within the 2000 ms, gameSignFloatView now
                            // points to the newer banner, so this stale timer leaves it alone; the
                            // newer banner's own timer removes it.
                            if (gameSignFloatView == shownView) {
                                hideFloatView();
                            }
                        }
                    });
                }
            }, 2000, TimeUnit.MILLISECONDS);
        }
    }
}
