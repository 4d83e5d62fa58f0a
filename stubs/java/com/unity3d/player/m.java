// Stand-in for Unity's internal asset pack manager holder (the host engine is not served): the manager, the packs being fetched and the one listener.
package com.unity3d.player;

import com.google.android.play.core.assetpacks.AssetPackManager;

import java.util.HashSet;
import java.util.Set;

final class m {
    static m d;
    final AssetPackManager a;
    final Set<String> b = new HashSet<>();
    Object c;

    m(AssetPackManager manager) {
        a = manager;
    }
}
