/*
 * Hands out one cached KvHelper per store name, each backed by a file named with the channel
 * prefix plus that name. init must run first: it stores the Application every helper is built
 * with, then runs DataMigrator.migrateSync, which calls back into these getters. For that reason
 * context is assigned before migration starts. The public getters differ only in the store name
 * they pass to getInstance.
 */
package com.sollatro.common.utils

import android.app.Application
import android.text.TextUtils
import com.sollatro.common.kv.KvHelper
import com.sollatro.common.kv.KvHelperImpl
import com.sollatro.common.utils.migrator.DataMigrator
import java.util.concurrent.ConcurrentHashMap

/**
 * 共享首选项管理类
 * 提供用户数据、应用配置和设备信息的共享首选项存储和获取功能
 */
object SpUtils {

    private lateinit var context: Application
    private var channelName: String = DEFAULT_CHANNEL_NAME
    private const val DEFAULT_CHANNEL_NAME = "default"

    // 缓存不同文件名的实例
    private val  kvMap: MutableMap<String, KvHelper>  = ConcurrentHashMap()

    /**
     * 初始化共享首选项
     * @param context Application上下文
     * @param channelName 渠道名称
     */
    @JvmStatic
     fun init(context: Application, channelName: String) {
        this.context = context
        this.channelName = channelName
        // A blank channel name falls back to DEFAULT_CHANNEL_NAME, so the field never keeps an
        // empty value after init.
        if (TextUtils.isEmpty(channelName)){
            this.channelName = DEFAULT_CHANNEL_NAME
        }
        DataMigrator.migrateSync(context)
    }

    /**
     * 获取指定文件名的 SP 实例
     */
    @JvmStatic
    private fun getInstance(fileName: String): KvHelper {
        // 先无锁读取缓存，未命中时加锁再检查并创建
        kvMap[fileName]?.let { return it }
        synchronized(this) {
            // getOrPut inside the lock keeps it to one KvHelperImpl per name even when two threads
            // miss the lock-free read at once. For example, "sp_device" becomes
            // "<prefix>_sp_device", the same name DataMigrator renames the legacy device file to.
            return kvMap.getOrPut(fileName) {
                val fName = CommonUtil.getChannelPrefix() + "_$fileName"
                KvHelperImpl(context, fName)
            }
        }
    }

    /** 迁移专用文件  */
    @JvmStatic
    fun getMigratorInstance(): KvHelper {
        return getInstance("sp_migrator")
    }

    /** 默认文件 */
    @JvmStatic
    fun getDefaultInstance(): KvHelper {
        return  getInstance("sp_default")
    }

    /** 应用配置文件  */
    @JvmStatic
    fun getAppConfigInstance(): KvHelper {
        return  getInstance("sp_app_config")
    }

    /**
     * 设备信息KV存储文件
     */
    @JvmStatic
     fun getDeviceConfigInstance(): KvHelper {
        return getInstance("sp_device")
    }

    /** 用户信息及配置文件  */
    @JvmStatic
    fun getUserConfigInstance(): KvHelper {
        return  getInstance("sp_user_config")
    }
}
