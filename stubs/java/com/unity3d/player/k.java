// Stand-in for Unity's internal asset pack status-query report (the host engine is not served).
package com.unity3d.player;

final class k implements Runnable {
    private final IAssetPackManagerStatusQueryCallback a;
    private final long b;
    private final String[] c;
    private final int[] d;
    private final int[] e;

    k(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] names, int[] statuses, int[] errorCodes) {
        a = callback;
        b = totalBytes;
        c = names;
        d = statuses;
        e = errorCodes;
    }

    public void run() {
        a.onStatusResult(b, c, d, e);
    }
}
