/*
 * Callback that delivers the real-name check result wrapped in ResponseMod.
 */
package com.sollatro.official.core.listener;

import com.sollatro.core.beans.response.RealNameEntity;
import com.sollatro.core.data.net.ResponseMod;

public interface ISDKCheckRealNameListener<T> {

    public void onCheckSuccess(ResponseMod<RealNameEntity> responseMod);
}
