/*
 * Same success and failure pair as CallBack, for results carried as ResponseMod.
 */
package com.sollatro.udata.net;

import com.sollatro.core.data.net.ResponseMod;

public interface NetCallBack<T> {
    void onSuccess(ResponseMod<T> responseMod);

    void onFail(ResponseMod<T> responseMod);
}
