package com.sollatro.official.core.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollatro.official.core.listener.ISDKNetWorkStateListener;
import com.sollatro.official.core.manager.CommonManager;

/**
 * Registered for connectivity changes; passes each one to the listener set in CommonManager.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ISDKNetWorkStateListener listener = CommonManager.getInstance().getIsdkNetWorkStateListener();
        if (listener != null) {
            listener.netWorkStateUpdate();
        }
    }
}
