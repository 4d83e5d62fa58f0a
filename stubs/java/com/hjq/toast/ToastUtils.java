// Stand-in for the com.hjq.toast Toaster library (not served by Maven Central): the code only initialises it
// (toasts are shown with android.widget.Toast by the code itself), so init has nothing to do.
package com.hjq.toast;

import android.app.Application;

public class ToastUtils {
    public static void init(Application application) {
    }
}
