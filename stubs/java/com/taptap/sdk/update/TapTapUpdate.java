// Stand-in for the TapTap SDK (not served by any registry): there is no TapTap store here, so no update is ever offered
// and the callback (which only hears of a cancelled update) is not called.
package com.taptap.sdk.update;

import android.app.Activity;

public class TapTapUpdate {
    public static void updateGame(Activity activity, TapTapUpdateCallback callback) {
    }
}
