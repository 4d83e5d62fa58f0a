/*
 * Declares a string-keyed store for String, Int, Boolean and Long values, each with an
 * asynchronous put, a put that reports success, and a getter with a fallback, plus removal by key.
 */
package com.sollatro.common.kv

interface KvHelper {
    /**
     * 异步方式保存
     */
    fun putString(key: String, value: String)

    /**
     * 同步方式保存
     */
    fun putStringSync(key: String, value: String) : Boolean

    fun getString(key: String, defaultValue: String = ""): String

    fun putInt(key: String, value: Int)

    fun putIntSync(key: String, value: Int) : Boolean

    fun getInt(key: String, defaultValue: Int = 0): Int

    fun putBoolean(key: String, value: Boolean)

    fun putBooleanSync(key: String, value: Boolean) : Boolean

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    fun putLong(key: String, value: Long)

    fun putLongSync(key: String, value: Long) : Boolean

    fun getLong(key: String, defaultValue: Long = 0L): Long

    /**
     * The single-argument getters pass the fallbacks "", 0, false and 0L, so a missing key never
     * yields null.
     */
    fun getString(key: String): String = getString(key, "")
    fun getInt(key: String): Int = getInt(key, 0)
    fun getBoolean(key: String): Boolean = getBoolean(key, false)
    fun getLong(key: String): Long = getLong(key, 0L)

    fun remove(key: String)
}
