// Stand-in for Play asset delivery (not served by Maven Central): the state of one asset pack.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackState {
    public abstract String name();

    public abstract int status();

    public abstract int errorCode();
}
