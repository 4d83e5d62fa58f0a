// Stand-in for Unity's asset pack status query callback (the host engine is not served).
package com.unity3d.player;

public interface IAssetPackManagerStatusQueryCallback {
    void onStatusResult(long totalBytes, String[] assetPackNames, int[] statuses, int[] errorCodes);
}
