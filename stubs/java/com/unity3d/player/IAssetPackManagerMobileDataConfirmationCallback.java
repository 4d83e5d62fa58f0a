// Stand-in for Unity's asset pack mobile-data confirmation callback (the host engine is not served).
package com.unity3d.player;

public interface IAssetPackManagerMobileDataConfirmationCallback {
    void onMobileDataConfirmationResult(boolean accepted);
}
