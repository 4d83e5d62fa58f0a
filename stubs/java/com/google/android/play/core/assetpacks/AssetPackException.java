// Stand-in for Play asset delivery (not served by Maven Central): an asset pack error with its code.
package com.google.android.play.core.assetpacks;

public class AssetPackException extends Exception {
    private final int errorCode;

    public AssetPackException(int errorCode) {
        super("Asset pack error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
