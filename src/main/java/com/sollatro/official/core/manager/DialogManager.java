/*
 * Builds and shows AlertDialogs that hide the system bars and wrap a caller-supplied view, one
 * centered and one anchored to the bottom edge. Both methods run the same order of steps: create
 * the dialog, pass its window to focusNotAle, then show it. Next they size the window, allow
 * keyboard focus, set the content view, hide the navigation bar and call clearFocusNotAle. Both
 * return the shown dialog so the caller can dismiss it.
 */
package com.sollatro.official.core.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.sollatro.common.R;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.NavigationBarUtils;
import com.sollatro.common.utils.ResourceUtils;

public class DialogManager {


    /**
     * 显示Dialog，如果Context用自己传入的，注意Context生命周期。
     */
    public static synchronized AlertDialog showDialog(Activity context, View xDialogView, boolean isCancel, int width, int height) {
        // Falls back to the game activity when none is given. Being static synchronized, calls are
        // serialized on the class lock.
        if (context == null) {
            context = SDKActivityManager.getInstance().getGameActivity();
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        // setCanceledOnTouchOutside(true) turns cancelability back on after this line, which is
        // why the key listener below is also needed to block BACK.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(isCancel);
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for BACK consumes the key, so BACK never dismisses the dialog,
                // even when touch-outside cancel is on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        NavigationBarUtils.focusNotAle(mAlertDialog.getWindow());
        mAlertDialog.show();

        //设置Dialog的大小
        WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
        // Attributes are edited after show(), on the window that show() has set up. Width and
        // height are used as given, in pixels or as a LayoutParams constant.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = width;
        layoutParams.height = height;

        //设置沉浸式
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // Zero decor padding lets the content fill the requested size with no inset.
        mAlertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        mAlertDialog.getWindow().setAttributes(layoutParams);

        // Clearing these flags lets views in the dialog take focus and use the input method. The
        // soft input mode then asks for the keyboard whenever the window gets focus.
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The caller's view replaces the default AlertDialog content that show() has already
        // built.
        mAlertDialog.setContentView(xDialogView);
        NavigationBarUtils.hideNavigationBar(mAlertDialog.getWindow());
        NavigationBarUtils.clearFocusNotAle(mAlertDialog.getWindow());
        return mAlertDialog;
    }

    public static synchronized AlertDialog showBottomDialog(Activity context, View xDialogView, boolean isCancel, int width, int height) {

        if (context == null) {
            context = SDKActivityManager.getInstance().getGameActivity();
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setCanceledOnTouchOutside(isCancel);
        // setCancelable(false) runs after the touch-outside setting here, so it decides
        // cancelability last, and BACK does not close this dialog.
        mAlertDialog.setCancelable(false);
        NavigationBarUtils.focusNotAle(mAlertDialog.getWindow());
        mAlertDialog.show();

        //设置Dialog的大小
        WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = width;
        layoutParams.height = height;
        // y is an offset from the gravity edge, so the dp21 dimension lifts the dialog above the
        // bottom of the screen.
        layoutParams.y = (int) ResourceUtils.getDimenId(context, R.dimen.dp21);
        //设置沉浸式
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        mAlertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        mAlertDialog.getWindow().setAttributes(layoutParams);

        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The x_share style gives the bottom dialog its enter and exit animation, which the
        // centered dialog does not set.
        mAlertDialog.getWindow().setWindowAnimations(com.sollatro.official.core.R.style.x_share);

        mAlertDialog.setContentView(xDialogView);
        NavigationBarUtils.hideNavigationBar(mAlertDialog.getWindow());
        NavigationBarUtils.clearFocusNotAle(mAlertDialog.getWindow());
        return mAlertDialog;
    }

}
