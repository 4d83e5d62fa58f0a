// Stand-in for the TapTap SDK (not served by any registry): told when the player cancels an update.
package com.taptap.sdk.update;

public interface TapTapUpdateCallback {
    void onCancel();
}
