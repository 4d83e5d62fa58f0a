// Stand-in for Unity's internal mobile-data confirmation report (the host engine is not served).
package com.unity3d.player;

final class h implements Runnable {
    private final IAssetPackManagerMobileDataConfirmationCallback a;
    private final boolean b;

    h(IAssetPackManagerMobileDataConfirmationCallback callback, boolean accepted) {
        a = callback;
        b = accepted;
    }

    public void run() {
        a.onMobileDataConfirmationResult(b);
    }
}
