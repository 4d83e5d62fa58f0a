/*
 * Shows two-button confirmation dialogs from an Activity. The six-argument showDialog builds an
 * AlertDialog, with the message as its title, and returns it without keeping a reference. The
 * seven-argument showDialog and showPayDialog build a custom Dialog through createDialog and keep
 * it in tipsDialog or payDialog. Each closes the previous dialog in its slot first, so a slot
 * holds at most one dialog. closeDialog and closePayDialog dismiss through a helper that skips
 * dialogs whose owner activity is destroyed. All public methods synchronize on the class.
 */
package com.sollatro.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollatro.official.core.R;

public class DialogUtils {
    /**
     * Both listeners are invoked without a null check, so each must be non-null. Each wrapper
     * dismisses only after the caller's listener returns.
     */
    public static synchronized AlertDialog showDialog(Activity activity, String message, String cancel, String sure, DialogInterface.OnClickListener cancleListener, DialogInterface.OnClickListener sureListener) {
        AlertDialog readTimeOutTip;
        synchronized (DialogUtils.class) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(message);
            builder.setCancelable(true);
            builder.setPositiveButton(sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sureListener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancleListener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });

            final AlertDialog dialog = builder.create();
            dialog.show();
            readTimeOutTip = dialog;
        }
        return readTimeOutTip;
    }

    private static Dialog tipsDialog;
    private static Dialog payDialog;

    /**
     * Shows a message with two buttons (view_dia_tips). The left listener gets BUTTON_NEGATIVE,
     * the right one BUTTON_POSITIVE; each must dismiss the dialog itself. A new call replaces a
     * dialog still showing.
     */
    public static synchronized void showDialog(Activity activity, String message, String left, String right, boolean cancelable, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        // If createDialog returns null because the activity is null or finishing, tipsDialog stays
        // null.
        closeDialog();
        tipsDialog = createDialog(activity, R.layout.view_dia_tips, message, left, right, cancelable, leftListener, rightListener);
    }

    /**
     * Same as the 7-argument showDialog, for the payment result question (view_pay_dia_tips), which
     * stays apart from the other dialogs so the payment result can close it.
     */
    public static synchronized void showPayDialog(Activity activity, String message, String left, String right, boolean cancelable, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        closePayDialog();
        payDialog = createDialog(activity, R.layout.view_pay_dia_tips, message, left, right, cancelable, leftListener, rightListener);
    }

    public static synchronized void closeDialog() {
        dismiss(tipsDialog);
        tipsDialog = null;
    }

    public static synchronized void closePayDialog() {
        dismiss(payDialog);
        payDialog = null;
    }

    /**
     * Does nothing for a null or hidden dialog and skips dismiss when the owner activity is
     * destroyed; callers clear their field either way.
     */
    private static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner == null || !owner.isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * The layout must contain tv_alert_content plus TextViews btn_alert_cancel and btn_alert_ok.
     * Button clicks never dismiss the dialog here, and a null listener leaves its button doing
     * nothing.
     */
    private static Dialog createDialog(Activity activity, int layoutId, String message, String left, String right, boolean cancelable, final DialogInterface.OnClickListener leftListener, final DialogInterface.OnClickListener rightListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.tv_alert_content)).setText(message);
        TextView leftButton = view.findViewById(R.id.btn_alert_cancel);
        TextView rightButton = view.findViewById(R.id.btn_alert_ok);
        leftButton.setText(left);
        rightButton.setText(right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        dialog.setContentView(view);
        // Recorded so dismiss can check whether this activity is destroyed before dismissing.
        dialog.setOwnerActivity(activity);
        // One flag governs both the back key and touches outside the window.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }
}
