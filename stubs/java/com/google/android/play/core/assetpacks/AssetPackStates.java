// Stand-in for Play asset delivery (not served by Maven Central): the states of the requested asset packs.
package com.google.android.play.core.assetpacks;

import java.util.Map;

public abstract class AssetPackStates {
    public abstract long totalBytes();

    public abstract Map<String, AssetPackState> packStates();
}
