// Stand-in for the Aliyun one-key login SDK (not served by any registry): the delegate of a custom auth-page layout.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        // no auth page is ever shown, so there is no view to search
        return null;
    }
}
