/*
 * Shows one app-wide progress dialog, toasts with a custom centered layout, and the error UI
 * looked up for a code. UI work goes through runOnMain, so callers may be on any thread. The
 * shared progressDialog is read and written only inside runnables run on the main thread, so it
 * needs no locking. showProcessView reuses or replaces it, and closeProgress clears it. showFailUi
 * does not switch threads itself; it passes the code's entry and the current user id to
 * ErrorCodeHandler.
 */
package com.sollatro.official.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sollatro.common.log.MyLog;
import com.sollatro.official.core.R;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.http.net.ErrorCodeHandleCallback;
import com.sollatro.official.core.http.net.ErrorCodeHandler;
import com.sollatro.official.core.manager.DataManager;

/**
 * Progress view (view_dia_progress), toasts (view_toast) and the error UI for a code. Every UI
 * change runs on the main thread, whatever thread the caller is on.
 */
public class TipUtils {

    /**
     * Eager singleton, so getInstance never returns null.
     */
    private static final TipUtils instance = new TipUtils();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread in the order they were
     * posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // One progress view at a time; a dismiss closes it whichever activity is passed.
    private Dialog progressDialog;

    public static TipUtils getInstance() {
        return instance;
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, so the change is done when the call
        // returns. From other threads it happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void showProcessView(Activity activity) {
        showProcessView(activity, (String) null);
    }

    /**
     * Shows the progress view over the given dialog (it is opened after it, so it lies on top).
     */
    public void showProcessView(Activity activity, Dialog dialog) {
        showProcessView(activity, (String) null);
    }

    public void showProcessView(final Activity activity, final String tip) {
        if (activity == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because a posted run may come after the activity has
                // finished.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    // For the same activity with the dialog still showing, only the tip changes,
                    // so repeated calls do not stack dialogs.
                    if (progressDialog != null && progressDialog.isShowing()
                            && progressDialog.getOwnerActivity() == activity) {
                        setTip(progressDialog, tip);
                        return;
                    }
                    // A dialog owned by another activity is closed before the new one is made,
                    // keeping one dialog at a time.
                    closeProgress();
                    Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
                    dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.view_dia_progress, null));
                    // The owner lets the reuse check above and closeProgress tell which activity
                    // the dialog belongs to.
                    dialog.setOwnerActivity(activity);
                    // Neither the back key nor outside taps dismiss it; only dismissProcessView or
                    // a replacement does.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    setTip(dialog, tip);
                    dialog.show();
                    // Stored only after show succeeds. If inflating or showing throws,
                    // progressDialog stays null, as closeProgress left it.
                    progressDialog = dialog;
                } catch (Exception e) {
                    MyLog.e("showProcessView error: " + e.getMessage());
                }
            }
        });
    }

    private static void setTip(Dialog dialog, String tip) {
        TextView tipView = dialog.findViewById(R.id.tv_view_dia_progress_tip);
        if (tipView != null) {
            // A null tip becomes empty text, and an empty tip hides the view. For example,
            // showProcessView(activity) shows the dialog with no tip line.
            tipView.setText(tip == null ? "" : tip);
            tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    public void dismissProcessView(Activity activity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeProgress();
            }
        });
    }

    private void closeProgress() {
        Dialog dialog = progressDialog;
        // Cleared before the checks, so the reference is dropped even when the dialog is not
        // dismissed.
        progressDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        // A dialog whose owner is already destroyed is not dismissed; its reference is dropped all
        // the same.
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            MyLog.e("dismissProcessView error: " + e.getMessage());
        }
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The string resource is resolved on the calling thread; the toast itself is shown on the
        // main thread.
        showToast(context, context.getString(resId));
    }

    public static void showToast(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The toast is built on the application context, while the custom layout is
                // inflated from the passed context.
                Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                try {
                    View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
                    TextView textView = view.findViewById(R.id.tv_content);
                    if (textView != null) {
                        textView.setText(message);
                        // The custom view and centered gravity are set only when the layout has
                        // tv_content; otherwise the plain toast keeps its default position.
                        toast.setView(view);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                } catch (Exception e) {
                    // Without the custom view the plain text toast is shown.
                    MyLog.e("showToast view error: " + e.getMessage());
                }
                toast.show();
            }
        });
    }

    /**
     * Shows the error for the code with the text of the local error table, as a toast or a dialog
     * depending on the code's type there, and logs out for the codes that require it.
     */
    public static void showFailUi(Activity activity, int code) {
        showFailUi(activity, code, null);
    }

    public static void showFailUi(Activity activity, int code, ErrorCodeHandleCallback callback) {
        UserConfig userConfig = DataManager.getInstance().getCurrLoginedUser();
        // With no logged-in user, the uid passed on is 0.
        long uid = userConfig == null ? 0L : userConfig.getUid();
        // The callback may be null, which is what the two-argument overload passes.
        ErrorCodeHandler.showUiByErrorCodeInfo(activity, uid, ErrorCodeHandler.getCodeInfoByCode(code), callback);
    }
}
