/*
 * Acts as a single facade that hands game SDK calls to a channel plugin picked at application
 * startup. onAppAttachBaseContext loads the plugin whose channelID matches the configured channel
 * name, or else keeps an empty AbstractPluginAdapter. onAppCreate then registers the activity
 * lifecycle callbacks and initialises the plugin. Most action methods log their arguments, turn
 * null strings into empty strings and launch the plugin call on a main-thread coroutine. The
 * getters return plugin results on the caller's thread. The lifecycle hooks also forward on the
 * caller's thread. realPlugin starts as an AbstractPluginAdapter, so calls made before onAppCreate
 * reach only that adapter.
 */
package com.sollatro.core

import android.app.Activity
import android.app.Application
import android.util.Log

import com.sollatro.common.log.MyLog
import com.sollatro.common.services.SDKActivityManager
import com.sollatro.common.services.SDKConfigManager
import com.sollatro.common.udata.UDataOaidFactoryHelper
import com.sollatro.common.utils.EnvUtils
import com.sollatro.core.beans.model.GameRole
import com.sollatro.core.beans.model.PayParams
import com.sollatro.core.beans.model.ShareContent
import com.sollatro.core.plugin.AbstractPlugin
import com.sollatro.core.plugin.AbstractPluginAdapter
import com.sollatro.core.utils.ActivityLifecycleCallbacksAdapter

import java.util.HashMap
import java.util.ServiceLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * airi sdk 管理器
 *
 */
class AiriSdkManager private constructor() {

    /**
     * Together with the private constructor, this holder gives the process one manager, created
     * when the class loads.
     */
    companion object {

        @JvmField
        val instance: AiriSdkManager = AiriSdkManager()
    }

    /**
     * Used only in log text: gives the activity's simple class name, or the literal "null" when no
     * activity is passed.
     */
    private fun tag(activity: Activity?): String {
        return activity?.javaClass?.simpleName ?: "null"
    }

    /**
     * 主线程协程作用域
     */
    private val scope: CoroutineScope by lazy {
        // MainScope pairs a SupervisorJob with Dispatchers.Main, so every launch in this class
        // runs on the main thread, and one failing launch does not cancel the others; lazy creates
        // it on first use.
        MainScope()
    }

    /**
     * 真实的插件
     */
    @Volatile
    private var realPlugin: AbstractPlugin = AbstractPluginAdapter()

    /**
     * 初始化
     */
    fun init(activity: Activity, pid: String?, gameUrl: String?) {
        // Logs the raw nullable values, so a null pid shows here as "null" even though the plugin
        // later receives an empty string.
        MyLog.i("activity=${tag(activity)}, pid=$pid, gameUrl=$gameUrl")
        // init returns at once; the config writes and the plugin init run later, on the main
        // thread, in a launched coroutine.
        scope.launch {
            doInit(activity, pid.orEmpty(), gameUrl.orEmpty())
        }
    }

    /**
     * Saves the game activity and the pid and gameUrl in the shared managers first, then calls the
     * plugin's init with the same already-defaulted values.
     */
    private fun doInit(activity: Activity, pid: String, gameUrl: String) {
        MyLog.i("activity=${tag(activity)}, pid=$pid, gameUrl=$gameUrl")
        SDKActivityManager.getInstance().setGameActivity(activity)
        SDKConfigManager.pid = pid
        SDKConfigManager.gameUrl = gameUrl
        realPlugin.init(activity, pid, gameUrl)
    }

    /**
     * 登录
     */
    fun login(context: Activity) {
        MyLog.i("context=${tag(context)}")
        // Login runs asynchronously; this method returns nothing, so any login outcome must come
        // from the plugin rather than from this call.
        scope.launch {
            realPlugin.login(context)
        }
    }

    /**
     * 获取 CADPA
     */
    fun getCADPA(activity: Activity): String {
        // Synchronous: the plugin is called on the caller's thread, and the activity is used only
        // for the log line.
        MyLog.i("activity=${tag(activity)}")
        val ret = realPlugin.getCADPA()
        return ret
    }

    /**
     * 升级游戏
     */
    fun updateGame(activity: Activity) {
        MyLog.i("activity=${tag(activity)}")
        scope.launch {
            realPlugin.updateGame(activity)
        }
    }

    /**
     * 查询登录状态
     */
    fun isLogin(context: Activity) {
        MyLog.i("context=${tag(context)}")
        // Like login, this returns Unit; the status query is dispatched to the plugin, and no
        // value comes back here.
        scope.launch {
            realPlugin.isLogin(context)
        }
    }

    /**
     * 网络测试
     */
    fun showNetworkTest(activity: Activity, gameUrl: String?) {
        MyLog.i("activity=${tag(activity)}, gameUrl=$gameUrl")
        scope.launch {
            realPlugin.showNetworkTest(activity, gameUrl.orEmpty())
        }
    }

    fun showWebView(
        mActivity: Activity,
        hiddenNavgation: Boolean,
        orientation: Int,
        openType: Int,
        title: String?,
        url: String?,
        pid: String?,
    ) {
        // Only the three nullable strings are defaulted to empty; the flags and ints go to the
        // plugin unchanged.
        MyLog.i("mActivity=${tag(mActivity)}, hiddenNavgation=$hiddenNavgation, orientation=$orientation, openType=$openType, title=$title, url=$url, pid=$pid")
        scope.launch {
            realPlugin.showWebView(
                mActivity,
                hiddenNavgation,
                orientation,
                openType,
                title.orEmpty(),
                url.orEmpty(),
                pid.orEmpty()
            )
        }
    }

    /**
     * 调起问卷调查界面
     */
    fun showSurvey(
        mActivity: Activity,
        activityId: String?,
        gameId: String?,
        notifyUrl: String?,
    ) {
        MyLog.i("mActivity=${tag(mActivity)}, activityId=${activityId}, gameId=$gameId, notifyUrl=$notifyUrl")
        scope.launch {
            realPlugin.showSurvey(
                mActivity, activityId.orEmpty(), gameId.orEmpty(), notifyUrl.orEmpty()
            )
        }
    }

    /**
     * 显示 CADPA 界面
     */
    fun showCADPA(activity: Activity) {
        MyLog.i("activity=${tag(activity)}")
        scope.launch {
            realPlugin.showCADPA(activity)
        }
    }

    /**
     * 分享
     */
    fun share(context: Activity, shareContent: ShareContent) {
        MyLog.i("context=${tag(context)}, shareContent=$shareContent")
        scope.launch {
            realPlugin.share(context, shareContent)
        }
    }

    /**
     * 针对哔哩哔哩渠道分享
     */
    fun shareForBilibili(activity: Activity, funName: String, params: HashMap<String, in Any>) {
        // params is contravariant (in Any) and goes to the plugin as the same map object, without
        // copying or null handling.
        MyLog.i("activity=${tag(activity)}, funName=$funName, params=$params")
        scope.launch {
            realPlugin.shareForBilibili(activity, funName, params)
        }
    }

    /**
     * 删除账号
     */
    fun deleteAccount(context: Activity, notifyUrl: String?, gameRoleJson: String?) {
        MyLog.i("context=${tag(context)}, notifyUrl=$notifyUrl, gameRoleJson=$gameRoleJson")
        scope.launch {
            realPlugin.deleteAccount(
                context, notifyUrl.orEmpty(), gameRoleJson.orEmpty()
            )
        }
    }

    /**
     * 查询实名认证信息
     */
    fun isRealNameAuth(context: Activity) {
        MyLog.i("context=${tag(context)}")
        scope.launch {
            realPlugin.isRealNameAuth(context)
        }
    }

    /**
     * 显示客服系统
     */
    fun showCS(
        activity: Activity, player_name: String?, player_uid: String?, player_create_time: Long
    ) {
        // player_create_time is a non-null Long and is passed through untouched; only the name and
        // uid are defaulted.
        MyLog.i("activity=${tag(activity)}, player_name=$player_name, player_uid=$player_uid, player_create_time=$player_create_time")
        scope.launch {
            realPlugin.showCS(
                activity,
                player_name.orEmpty(),
                player_uid.orEmpty(),
                player_create_time,
            )
        }
    }

    /**
     * 查询客服工单
     */
    fun queryCSTicket(activity: Activity, player_uid: String?) {
        MyLog.i("activity=${tag(activity)}, player_uid=$player_uid")
        scope.launch {
            realPlugin.queryCSTicket(activity, player_uid.orEmpty())
        }
    }

    /**
     * 切换账号
     */
    fun switchAccount(activity: Activity) {
        MyLog.i("activity=${tag(activity)}")
        scope.launch {
            realPlugin.switchAccount(activity)
        }
    }

    /**
     * 显示用户中心
     */
    fun showUserCenter(
        activity: Activity, accountDeleteNotifyUrl: String?, accountRecoveredNotifyUrl: String?
    ) {
        MyLog.i("activity=${tag(activity)}, accountDeleteNotifyUrl=$accountDeleteNotifyUrl, accountRecoveredNotifyUrl=$accountRecoveredNotifyUrl")
        scope.launch {
            realPlugin.showUserCenter(
                activity, accountDeleteNotifyUrl.orEmpty(), accountRecoveredNotifyUrl.orEmpty()
            )
        }
    }

    /**
     * 支付
     * @param activity [Activity]
     * @param payParams 支付参数
     */
    fun pay(activity: Activity, payParams: PayParams) {
        MyLog.i("activity=${tag(activity)}, payParams=$payParams")
        scope.launch {
            realPlugin.pay(activity, payParams)
        }
    }

    /**
     * 创建角色
     * @param activity [Activity]
     * @param data 游戏角色数据
     */
    fun createRole(activity: Activity, data: GameRole) {
        MyLog.i("activity=${tag(activity)}, data=$data")
        scope.launch {
            realPlugin.createRole(activity, data)
        }
    }

    /**
     * 上报游戏数据
     * @param activity [Activity]
     * @param data 游戏角色数据
     */
    fun roleInfoUpload(activity: Activity, data: GameRole) {
        MyLog.i("activity=${tag(activity)}, data=$data")
        scope.launch {
            realPlugin.roleInfoUpload(activity, data)
        }
    }

    /**
     * 渠道特殊功能
     * @param funcName 方法名
     */
    fun queryInterface(funcName: String): Boolean {
        // Called synchronously, and logged after the call, so the log line includes the plugin's
        // answer.
        val flag = realPlugin.queryInterface(funcName)
        MyLog.i("funcName=$funcName, flag=$flag")
        return flag
    }

    /**
     * 退出
     * @param activity [Activity]
     */
    fun exit(activity: Activity) {
        MyLog.i("activity=${tag(activity)}")
        scope.launch {
            realPlugin.exit(activity)
        }
    }

    /**
     * 清除设备缓存
     */
    fun clearDeviceCache(activity: Activity) {
        MyLog.i("activity=${tag(activity)}")
        scope.launch {
            realPlugin.clearDeviceCache(activity)
        }
    }

    /**
     * 用户事件上报
     * @param activity [Activity]
     * @param eventName 事件名称
     * @param value 事件参数
     */
    fun userEventUpload(
        activity: Activity, eventName: String, value: HashMap<String, String>?
    ) {
        MyLog.i("activity=${tag(activity)}, eventName=$eventName, value=$value")
        scope.launch {
            realPlugin.userEventUpload(activity, eventName, value)
        }
    }

    /**
     * 查询错误码信息
     */
    fun queryErrorMsg(activity: Activity, errorCode: Int): String {
        // Synchronous like queryInterface; the message is logged and returned as the plugin gives
        // it.
        val msg = realPlugin.queryErrorMsg(activity, errorCode)
        MyLog.i("activity=${tag(activity)}, errorCode=$errorCode, msg=$msg")
        return msg
    }

    /**
     * 展示协议
     * @param activity [Activity]
     * @param typeArray 协议类型
     */
    fun showAgreement(activity: Activity, typeArray: Array<String>) {
        MyLog.i("activity=${tag(activity)}, typeArray=${typeArray.contentToString()}")
        scope.launch {
            realPlugin.showAgreement(activity, typeArray)
        }
    }

    /**
     * 三方检测文本合规
     */
    fun queryTextLegality(context: Activity, content: String?) {
        MyLog.i("context=${tag(context)}, content=$content")
        scope.launch {
            realPlugin.queryTextLegality(context, content.orEmpty())
        }
    }

    /**
     * 构建本地推送
     * @param act [Activity]
     * @param identifier 消息组id
     * @param title 消息标题
     * @param content 消息内容
     * @param triggerTimestamp 本地推送开始时间，单位：毫秒
     */
    fun buildLocalNotification(
        act: Activity, identifier: Int, title: String?, content: String?, triggerTimestamp: Long
    ) {
        MyLog.i("act=${tag(act)}, identifier=$identifier, title=$title, content=$content, triggerTimestamp=${triggerTimestamp}")
        scope.launch {
            realPlugin.buildLocalNotification(
                act, identifier, title.orEmpty(), content.orEmpty(), triggerTimestamp
            )
        }
    }

    /**
     * 删除对应组id的本地推送消息
     * @param act [Activity]
     * @param identifiers 消息组id列表
     */
    fun deleteLocalNotification(act: Activity, identifiers: IntArray?) {
        // Logging comes first, so even rejected calls are recorded, with a null array printed as
        // "null".
        MyLog.i("act=${tag(act)}, identifiers=${identifiers?.contentToString()}")
        // A null or empty array, for example intArrayOf(), returns here and launches no coroutine,
        // so the plugin never sees an empty deletion request.
        if (identifiers == null || identifiers.isEmpty()) return
        scope.launch {
            realPlugin.deleteLocalNotification(act, identifiers)
        }
    }

    /**
     * 获取设备唯一标识
     * @param activity [Activity]
     */
    fun fetchDeviceTrackingID(activity: Activity): String {
        // Synchronous: the plugin computes the ID on the caller's thread, and the ID is written to
        // the log before it is returned.
        val deviceId = realPlugin.fetchDeviceTrackingID(activity)
        MyLog.i("activity=${tag(activity)}, deviceId=$deviceId")
        return deviceId
    }

    /**
     * Must run before onAppCreate and before any SDK call, because it replaces the default adapter
     * that the other methods would otherwise use.
     */
    fun onAppAttachBaseContext(application: Application) {
        val newPlugin = loadPlugin(application)
        // When loading fails or finds no match, a fresh empty adapter becomes the plugin, and a
        // warning is logged.
        realPlugin = newPlugin ?: let {
            val defaultEmptyPlugin = AbstractPluginAdapter()
            MyLog.w("plugin_load_failed, use default empty plugin")
            defaultEmptyPlugin
        }
        // Here realPlugin is the loaded plugin, so the channelID logged is that plugin's own.
        if (newPlugin != null) {
            MyLog.w("plugin_load_success, channelID=${realPlugin.channelID}")
        }
        // The OAID provider factory is registered whichever plugin was chosen, including the empty
        // adapter.
        UDataOaidFactoryHelper.setUDataOaidProviderFactory(realPlugin.createUDataOaidFactory())
    }

    private fun loadPlugin(application: Application): AbstractPlugin? {
        return try {
            // The channel name comes from the SDK config settings and is the value each plugin's
            // channelID is compared against; EnvUtils is then initialised with the same
            // application.
            val channelName = SDKConfigManager.loadSDKConfigSettings(application)
            MyLog.i("channelName=$channelName")
            EnvUtils.init(application)
            // Prefers the class loader that loaded AbstractPlugin and uses the application's
            // loader only when that one is null.
            val loader = AbstractPlugin::class.java.classLoader ?: application.classLoader
            // ServiceLoader instantiates each registered AbstractPlugin provider lazily; filter
            // walks all of them, so every provider is constructed, and the ones whose channelID
            // equals channelName are kept in loader order.
            val matched = ServiceLoader.load(AbstractPlugin::class.java, loader)
                .filter { channelName == it.channelID }
            // For example, with two providers reporting the configured channelID, the error lists
            // both class names and the first in loader order is used.
            if (matched.size > 1) {
                MyLog.e(
                    "multiple_plugin_candidates_for_channel=$channelName, candidates=[${matched.joinToString { it.javaClass.name }}], using first"
                )
            }
            matched.firstOrNull()
        } catch (e: Exception) {
            // Any Exception from reading the config or loading providers is logged with its stack
            // trace and turned into null, which selects the empty adapter; an Error, which is not
            // an Exception, is not caught here.
            MyLog.e("initPlugins_error:${Log.getStackTraceString(e)}")
            null
        }
    }

    fun onAppCreate(application: Application) {
        // The application is stored and the lifecycle callbacks are registered before the plugin's
        // onAppCreate, then initChannel runs last on the same plugin.
        SDKActivityManager.getInstance().setApp(application)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksAdapter())
        realPlugin.onAppCreate(application)
        realPlugin.initChannel(application)
    }

    fun onResume(activity: Activity) {
        MyLog.i("activity=${tag(activity)}")
        // Lifecycle hooks do not go through the coroutine scope: they reach the plugin right away
        // on the caller's thread, so they keep the activity's callback order.
        realPlugin.onResume(activity)
    }

    fun onStop(activity: Activity) {
        MyLog.i("activity=${tag(activity)}")
        realPlugin.onStop(activity)
    }

    fun onDestroy(activity: Activity) {
        MyLog.i("activity=${tag(activity)}")
        realPlugin.onDestroy(activity)
    }

}
