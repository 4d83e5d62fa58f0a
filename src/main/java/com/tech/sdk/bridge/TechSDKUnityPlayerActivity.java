/*
 * Game Activity that forwards resume, stop and destroy to the TechSDK singleton and logs each one.
 * The SDK sees resume and stop after Unity's own handling, but destroy before it.
 */
package com.tech.sdk.bridge;

import com.sollatro.common.log.MyLog;
import com.tech.sdk.TechSDK;
import com.unity3d.player.UnityPlayerActivity;

public class TechSDKUnityPlayerActivity extends UnityPlayerActivity {
    @Override
    protected void onResume() {
        super.onResume();
        TechSDK.getInstance().onResume(this);
        MyLog.d("TechSDKUnityPlayerActivity onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        TechSDK.getInstance().onStop(this);
        MyLog.d("TechSDKUnityPlayerActivity onStop");
    }

    @Override
    protected void onDestroy() {
        TechSDK.getInstance().onDestroy(this);
        MyLog.d("TechSDKUnityPlayerActivity onDestroy");
        super.onDestroy();
    }
}
