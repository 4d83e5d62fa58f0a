/*
 * Fallback component that never reports: isTargetPackage returns false, so init stops before
 * initSdk and onEventTrack drops every event at its package gate. Even past those gates, initSdk
 * returns false and handleEvent is empty.
 */
package com.sollatro.udata.component;

import android.app.Activity;

import com.sollatro.udata.entity.RangerFilterEntity;
import com.sollatro.udata.util.ULog;

import java.util.HashMap;

public class DefaultDataComponent extends AbstractDataComponent{
    @Override
    public String getComponentName() {
    	return "DefaultDataComponent";
    }
    
    @Override
    public String getSubChannelName() {
        ULog.i("getSubChannelName: no sub channel");
        return "";
    }
    
    @Override
    public String getSubChannelCode() {
        return "";
    }

    @Override
    protected boolean initSdk(Activity activity) {
        return false;
    }

    @Override
    protected void handleEvent(boolean isOneFrequency, String eventName, RangerFilterEntity.Event entity, HashMap<String, String> objectProperties, HashMap<String, String> params, String frequencyKey, int frequency) {

    }

    @Override
    protected boolean isPurchaseEvent(int channelEvent) {
        return false;
    }

    @Override
    public boolean isTargetPackage() {
        return false;
    }
}
