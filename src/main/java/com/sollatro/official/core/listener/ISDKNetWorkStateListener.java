/*
 * Single callback with no arguments, signalled on a network state update.
 */
package com.sollatro.official.core.listener;

public interface ISDKNetWorkStateListener {

    public void netWorkStateUpdate();
}
