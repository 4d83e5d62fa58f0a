/*
 * Lazily creates one process-wide helper and, with it, picks a single channel component that all
 * forwarding methods delegate to. Selection tries GdtComponent, then RangerComponent, then falls
 * back to DefaultDataComponent. The constructor is private, so forwarding can only run on the
 * object getInstance returns, by which time dataComponent is set.
 */
package com.sollatro.udata.component;

import android.app.Activity;

import com.sollatro.udata.entity.RangerFilterEntity;
import com.sollatro.udata.util.ULog;

import java.util.HashMap;

/**
 * 辅助类就一个作用，负责生产组件
 */
public class DataComponentHelper {
    private static volatile IDataComponent dataComponent;
    private static volatile DataComponentHelper instance;


    private DataComponentHelper() {
    }

    public static DataComponentHelper getInstance() {
        if (instance == null) {
            synchronized (DataComponentHelper.class) {
                if (instance == null) {
                	// The component is assigned before instance, and both fields are volatile, so
                	// a thread that sees a non-null instance in the unlocked check also sees the
                	// component.
                	dataComponent = createComponentInstance();
                	instance = new DataComponentHelper();
            		ULog.w("init_instance  component: " + dataComponent.getComponentName() + ", subChannelName: " + dataComponent.getSubChannelName() + ", subChannelCode: " + dataComponent.getSubChannelCode());
                }
            }
        }
        return instance;
    }

    /**
     * 工厂方法：根据配置创建渠道组件实例
     * 优先级：GdtComponent > RangerComponent > DefaultDataComponent
     */
    private static AbstractDataComponent createComponentInstance() {
        // 优先判断广点通（腾讯广告）
        if (GdtComponent.isGdtPackage()) {
            ULog.i("DataComponentHelper: 创建 GdtComponent 实例");
            return new GdtComponent();
        }

        // 判断巨量引擎是否可用
        if (RangerComponent.isJuliangPackage()) {
            ULog.i("DataComponentHelper: 创建 RangerComponent 实例");
            return new RangerComponent();
        }

        // 空实现兜底
        ULog.i("DataComponentHelper: 创建 DefaultDataComponent 实例");
        // Reached when neither channel applies; that component ignores every event.
        return new DefaultDataComponent();
    }


    /**
     * Forwards as-is; the component's init stops early while no filter entity has been set, so
     * calling this after init leaves the component uninitialized until init runs again.
     */
    public void setFilterEntity(RangerFilterEntity filterEntity) {
        dataComponent.setFilterEntity(filterEntity);
    }

    public void init(Activity context) {
    	dataComponent.init(context);
    }

    public void onEventTrack(final String eventName,
                             final HashMap<String, String> objectProperties,
                             final HashMap<String, Object> eventProperties){
    	dataComponent.onEventTrack(eventName, objectProperties, eventProperties);
	}
	
	public String getSubChannelName() {
        return dataComponent.getSubChannelName();
    }

    public String getSubChannelCode() {
        return dataComponent.getSubChannelCode();
    }

    public void startAppEvent() {
        dataComponent.startAppEvent();
    }
}
