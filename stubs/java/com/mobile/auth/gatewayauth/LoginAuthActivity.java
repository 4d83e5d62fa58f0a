// Stand-in for the Aliyun one-key login SDK (not served by any registry): the auth page activity (never shown here).
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
