/*
 * Factory contract that creates the config, init listener, OAID provider and logger
 * implementations.
 */
package com.sollatro.udata.Interface;

/**
 * 数据工厂类统一的接口
 */
public interface UDataSourceFactory {
    UDataConfig createUDataConfig();
    UDataInitListener createUDataInitListener();
    UDataOaid createUDataOaid();
    UDataLog createUDataLog();
}
