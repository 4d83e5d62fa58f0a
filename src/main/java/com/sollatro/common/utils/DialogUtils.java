package com.sollatro.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtils {
    /**
     * Shows a cancelable dialog with message as its title and returns it already showing. Each
     * listener is called before the dialog is dismissed, so both must be non-null.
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
}
