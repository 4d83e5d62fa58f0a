// Stand-in for the Adjust SDK (not served by any registry): the OAID reader; there is no OAID provider here.
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    // set through reflection by the caller
    private static boolean isMsaSdkAvailable;

    public static void readOaid() {
    }

    public static void readOaid(Context context) {
    }
}
