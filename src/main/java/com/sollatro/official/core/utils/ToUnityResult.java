package com.sollatro.official.core.utils;

import com.sollatro.common.constans.SdkConst;
import com.sollatro.core.utils.AggSDKToUnityResult;

import java.util.HashMap;

/**
 * Result maps of the official channel: the shared builders come from AggSDKToUnityResult, the
 * ones only this channel sends are here. Each returns a new map holding only its METHOD.
 */
public class ToUnityResult extends AggSDKToUnityResult {

    private static HashMap<String, Object> build(String method) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(SdkConst.SDK_METHOD_KEY, method);
        return data;
    }

    public static HashMap<String, Object> buildGetUserInfoResult() {
        return build(SdkConst.GET_USERINFO_CALLBACK);
    }

    public static HashMap<String, Object> buildSendSMSResult() {
        return build(SdkConst.SEND_SMS);
    }

    public static HashMap<String, Object> buildSendEmailResult() {
        return build(SdkConst.SEND_EMAIL);
    }

    public static HashMap<String, Object> buildGetDurationResult() {
        return build(SdkConst.SURPLUS_TIME);
    }

    public static HashMap<String, Object> buildTapTapUpdateGameResult() {
        return build(SdkConst.TAPTAP_UPDATE_GAME_CALLBACK);
    }
}
