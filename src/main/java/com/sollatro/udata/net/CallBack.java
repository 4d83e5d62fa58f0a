/*
 * Receives the success or failure of an asynchronous request as a ResponseMod.
 */
package com.sollatro.udata.net;

import com.sollatro.core.data.net.ResponseMod;

public interface CallBack<T> {
    void onSuccess(ResponseMod<T> responseMod);

    void onFail(ResponseMod<T> responseMod);
}
