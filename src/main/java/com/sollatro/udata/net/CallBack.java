package com.sollatro.udata.net;

/**
 * Receives a request's outcome; responseMod carries code, msg and data.
 */
public interface CallBack<T> {
    void onSuccess(ResponseMod<T> responseMod);

    void onFail(ResponseMod<T> responseMod);
}
