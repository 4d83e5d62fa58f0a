// Stand-in for Unity's internal asset pack state listener (the host engine is not served): posts each state to its callbacks' Looper.
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import java.util.HashSet;
import java.util.Set;

final class g implements AssetPackStateUpdateListener {
    private final Set<IAssetPackManagerDownloadStatusCallback> b = new HashSet<>();
    private final Looper c;

    g(m manager, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
        b.add(callback);
        c = looper;
    }

    synchronized void a(IAssetPackManagerDownloadStatusCallback callback) {
        b.add(callback);
    }

    public synchronized void onStateUpdate(AssetPackState state) {
        new Handler(c).post(new f(new HashSet<>(b), state.name(), state.status(), 0L, 0L, 0, state.errorCode()));
    }
}
