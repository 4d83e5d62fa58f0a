// Stand-in for Unity's asset pack download status callback (the host engine is not served).
package com.unity3d.player;

public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String assetPackName, int status, long totalBytes, long bytesDownloaded, int transferProgress, int errorCode);
}
