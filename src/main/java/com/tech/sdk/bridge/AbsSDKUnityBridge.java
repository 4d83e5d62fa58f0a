package com.tech.sdk.bridge;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Hands the SDK's messages to Unity.
 */
public abstract class AbsSDKUnityBridge {
    /**
     * The game object on the Unity side that receives the SDK's messages.
     */
    public static final String GAME_OBJECT = "TechSDK";

    protected static void sendMessageToUnity(Activity activity, String method, String json) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, json);
    }
}
