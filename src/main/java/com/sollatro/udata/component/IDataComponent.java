/*
 * Contract for a channel reporting component: it receives a filter entity, initializes a channel
 * SDK from an Activity and forwards tracked events with their properties. Implementations also
 * expose names, a sub-channel code and an app-start hook.
 */
package com.sollatro.udata.component;

import android.app.Activity;

import com.sollatro.udata.entity.RangerFilterEntity;

import java.util.HashMap;

public interface IDataComponent {
    boolean isTargetPackage();

    String getSubChannelName();

    String getSubChannelCode();
    
    void startAppEvent();

    String getComponentName();

    void setFilterEntity(RangerFilterEntity entity);

    boolean isInit();

    /**
     * 组件初始化方法 渠道sdk初始化 & 拉起打点
     * @param context 上下文
     */
    void init(Activity context);

    /**
     * 统计事件
     * @param eventName
     * @param objectProperties
     * @param eventProperties
     */
    void onEventTrack(final String eventName,
                             final HashMap<String, String> objectProperties,
                             final HashMap<String, Object> eventProperties);
}
