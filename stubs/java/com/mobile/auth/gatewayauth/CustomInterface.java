// Stand-in for the Aliyun one-key login SDK (not served by any registry): receives clicks on a custom view.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
