/*
 * Callback fired once a check passes; it carries no result data.
 */
package com.sollatro.official.core.listener;

public interface ISDKCheckPassListener<T> {

    public void onCheckPass();
}
