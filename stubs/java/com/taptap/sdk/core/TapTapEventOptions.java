// Stand-in for the TapTap SDK (not served by any registry): event (TapDB) options given at init.
package com.taptap.sdk.core;

import org.json.JSONObject;

public class TapTapEventOptions {
    public TapTapEventOptions(String channel, boolean disableAutoLog, boolean enableAdvertiserIDCollection,
                              JSONObject properties, boolean enableAutoIAPEvent, boolean disableExecutionInMainThread) {
    }
}
