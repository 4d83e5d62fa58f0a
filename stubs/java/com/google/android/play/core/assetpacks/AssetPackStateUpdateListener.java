// Stand-in for Play asset delivery (not served by Maven Central): receives asset pack state updates.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
