/*
 * Reports the outcome of SDK initialization as a success flag plus a cause message.
 */
package com.sollatro.udata.Interface;

/**
 * 统一的sdk初始化接口方法
 */
public interface UDataInitListener {
    void initComplete(boolean isSuccess,String msgCause);
}
