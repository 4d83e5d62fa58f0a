package com.tech.sdk;

import android.app.Application;
import android.content.Context;

import com.sollatro.core.AiriSdkManager;

/**
 * The game's application: loads the channel plugin and starts the SDK with the process.
 */
public class TechSDKApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AiriSdkManager.instance.onAppAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AiriSdkManager.instance.onAppCreate(this);
    }
}
