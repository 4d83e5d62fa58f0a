package com.sollatro.core.data.net;

/**
 * @desc: 回调
 */
public interface FCallBack<T> {
    /**
     * 成功
     *
     * @param data
     */
    void onSuccess(ResponseMod<T> data);

    /**
     * 失败
     *
     * @param data
     */
    void onFail(ResponseMod<T> data);
}
