/*
 * Declares generic integer codes for register, login, purchase and custom events, plus an empty
 * marker annotation for event-type values.
 */
package com.sollatro.udata.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件类型常量定义
 *
 * 注意：各渠道的事件ID映射不同，此处定义的是通用的语义化事件类型
 * 具体的渠道事件ID映射由各渠道组件在 handleEvent() 方法中处理
 */
public class EventConstants {

    // ========== 通用事件类型（语义化定义）==========

    /**
     * 注册事件
     */
    public static final int REGISTER_EVENT = 1;

    /**
     * 登录事件
     */
    public static final int LOGIN_EVENT = 2;

    /**
     * 支付事件（充值）
     */
    public static final int PURCHASE_EVENT = 3;

    /**
     * 自定义事件
     */
    public static final int CUSTOM_EVENT = 4;

    /**
     * Source retention means the marker is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

}
