/*
 * Single-method sink through which the SDK hands over its log text.
 */
package com.sollatro.udata.Interface;

/**
 * sdk统一的log打印
 */
public interface UDataLog {
    void log(String s);
}
