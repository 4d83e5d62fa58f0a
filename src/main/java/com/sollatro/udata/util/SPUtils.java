/*
 * Keeps one wrapper per SharedPreferences file name, so repeated getInstance calls with the same
 * name share one object. Each put writes a single key through apply, which updates memory at once
 * and writes to disk in the background. Files open in private mode on UDataApplication's instance,
 * so that application must exist before the first getInstance.
 */
package com.sollatro.udata.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollatro.udata.UDataApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * UData's SharedPreferences files, one instance per file name, opened through the application
 * that InitProvider registers (UDataApplication).
 */
public class SPUtils {

    private static final Map<String, SPUtils> instances = new HashMap<>();
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = UDataApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads asking for the same new name cannot each create and store a
     * wrapper.
     */
    public static synchronized SPUtils getInstance(String name) {
        SPUtils instance = instances.get(name);
        if (instance == null) {
            instance = new SPUtils(name);
            instances.put(name, instance);
        }
        return instance;
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
