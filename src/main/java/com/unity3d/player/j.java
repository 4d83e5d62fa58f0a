/*
 * Completion listener for an asset-pack state request on one pack name, reporting to the given
 * download-status callback on the looper of the thread that created it. On failure it walks the
 * exception's cause chain for an AssetPackException and posts one f with that error code, or -100
 * if none is found. On success, each pack either has a fetch started through the shared m.d object
 * under its lock, or has its status, sizes and error posted as an f.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.Collections;
import java.util.Map;

final class j implements OnCompleteListener<AssetPackStates> {

    private IAssetPackManagerDownloadStatusCallback a;
    private Looper b;
    private String c;


    public j(String packName, IAssetPackManagerDownloadStatusCallback callback) {
        this.a = callback;
        // Captures the constructing thread's looper so every report is posted back to that thread.
        this.b = Looper.myLooper();
        this.c = packName;
    }

    public final void onComplete(Task<AssetPackStates> task) {
        AssetPackStates result;
        Throwable throwable;
        try {
            result = task.getResult();
        } catch (RuntimeExecutionException runtimeException) {
            String packName = this.c;
            throwable = runtimeException;
            int errorCode = -100;
            // Look for an asset pack error code along the cause chain
            while (!(throwable instanceof AssetPackException)) {
                throwable = throwable.getCause();
                if (throwable == null) {
                    new Handler(this.b).post(new f(Collections.singleton(this.a), packName, 0, 0L, 0L, 0, errorCode));
                    return;
                }
            }
            errorCode = ((AssetPackException) throwable).getErrorCode();
            new Handler(this.b).post(new f(Collections.singleton(this.a), packName, 0, 0L, 0L, 0, errorCode));
            return;
        }
        Map<String, AssetPackState> map = result.packStates();
        // An empty state map returns without posting anything, so the callback hears nothing for
        // this request.
        if (map.size() == 0) {
            return;
        }
        for (AssetPackState state : map.values()) {
            // Packs without error that still need downloading are fetched; the rest report their state
            if (state.errorCode() == 0 && state.status() != 4 && state.status() != 5 && state.status() != 0) {
                m manager = m.d;
                String name = state.name();
                IAssetPackManagerDownloadStatusCallback callback = this.a;
                Looper looper = this.b;
                // The lock on m.d guards listener setup: the first fetch creates a g, registers it
                // on manager.a and stores it in manager.c; later fetches pass this callback to the
                // stored g's a method instead of registering again.
                synchronized (m.d) {
                    Object existing = manager.c;
                    if (existing == null) {
                        g listener = new g(manager, callback, looper);
                        manager.a.registerListener(listener);
                        manager.c = listener;
                    } else {
                        g listener = (g) existing;
                        listener.a(callback);
                    }
                    manager.b.add(name);
                    manager.a.fetch(Collections.singletonList(name));
                }
            } else {
                String name = state.name();
                int status = state.status();
                int errorCode = state.errorCode();
                long totalBytes = result.totalBytes();
                // Downloaded bytes equal totalBytes only for status 4, e.g. 1000 of 1000, and are
                // 0 otherwise; totalBytes comes from the whole result, not from this pack's state.
                long downloadedBytes = status == 4 ? totalBytes : 0L;
                new Handler(this.b).post(new f(Collections.singleton(this.a), name, status, totalBytes, downloadedBytes, 0, errorCode));
            }
        }
    }
}
