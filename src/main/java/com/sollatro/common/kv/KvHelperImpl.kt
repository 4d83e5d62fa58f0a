/*
 * Implements the key-value interface over one private SharedPreferences file named by fileName,
 * opened once at construction. Each put builds its own Editor and ends it with apply, which
 * updates memory at once and writes to disk in the background, or with commit, which writes before
 * returning.
 */
package com.sollatro.common.kv

import android.content.Context
import android.content.SharedPreferences

class KvHelperImpl(val context: Context, val fileName: String) : KvHelper {

    private val instance: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    override fun putString(key: String, value: String) {
        instance.edit().putString(key, value).apply()
    }

    override fun putStringSync(key: String, value: String): Boolean {
        // Blocks until the write finishes and returns false if it failed.
        return instance.edit().putString(key, value).commit()
    }

    override fun getString(key: String, defaultValue: String): String {
        // The platform getString can return null, so the fallback is applied again to keep the
        // result non-null.
        return instance.getString(key, defaultValue) ?: defaultValue
    }

    override fun putInt(key: String, value: Int) {
        instance.edit().putInt(key, value).apply()
    }

    override fun putIntSync(key: String, value: Int): Boolean {
        return instance.edit().putInt(key, value).commit()
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        // As with the other typed getters, SharedPreferences throws ClassCastException if the key
        // holds a different type.
        return instance.getInt(key, defaultValue)
    }

    override fun putBoolean(key: String, value: Boolean) {
        instance.edit().putBoolean(key, value).apply()
    }

    override fun putBooleanSync(key: String, value: Boolean): Boolean {
        return instance.edit().putBoolean(key, value).commit()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return instance.getBoolean(key, defaultValue)
    }

    override fun putLong(key: String, value: Long) {
        instance.edit().putLong(key, value).apply()
    }

    override fun putLongSync(key: String, value: Long): Boolean {
        return instance.edit().putLong(key, value).commit()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return instance.getLong(key, defaultValue)
    }

    override fun remove(key: String) {
        // Removal has no synchronous variant and persists in the background like the plain puts.
        instance.edit().remove(key).apply()
    }
}
