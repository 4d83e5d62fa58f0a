// Stand-in for Unity's internal download-status report (the host engine is not served): hands one status to each callback.
package com.unity3d.player;

import java.util.Set;

final class f implements Runnable {
    private final Set<IAssetPackManagerDownloadStatusCallback> a;
    private final String b;
    private final int c;
    private final long d;
    private final long e;
    private final int f;
    private final int g;

    f(Set<IAssetPackManagerDownloadStatusCallback> callbacks, String name, int status, long totalBytes, long bytesDownloaded, int transferProgress, int errorCode) {
        a = callbacks;
        b = name;
        c = status;
        d = totalBytes;
        e = bytesDownloaded;
        f = transferProgress;
        g = errorCode;
    }

    public void run() {
        for (IAssetPackManagerDownloadStatusCallback callback : a) {
            callback.onStatusUpdate(b, c, d, e, f, g);
        }
    }
}
