// Stand-in for Play asset delivery (not served by Maven Central): the asset pack manager that Unity's holder uses.
package com.google.android.play.core.assetpacks;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface AssetPackManager {
    void registerListener(AssetPackStateUpdateListener listener);

    Task<AssetPackStates> fetch(List<String> packs);
}
