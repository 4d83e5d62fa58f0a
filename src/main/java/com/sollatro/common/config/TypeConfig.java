/*
 * Defines the string key for each SDK function as a public static final constant, with no methods
 * or state. Every value is a lowercase word without separators, and Java string comparison is
 * case-sensitive, so a key built or received elsewhere matches only in that exact form. Several
 * values differ from their constant names: FUNC_SUBMIT_EXTRA_DATA holds createrole,
 * FUNC_SWITCH_USER holds switchaccount and FUNC_DESTROY_USER holds deleteaccount. A search for the
 * string can therefore find code that a search for the name does not.
 */
package com.sollatro.common.config;

public class TypeConfig {
    //初始化
    public static final String FUNC_INIT                             = "init";
    //公告SDK初始化后，通过LocalNotificationBuildNotify接口，通知公告SDK定时提醒公告的配置信息
    public static final String FUNC_BUILD_LOCAL_NOTIFICATION         = "buildlocalnotification";
    //公告SDK删除指定的某条notification
    public static final String FUNC_DELETE_LOCAL_NOTIFICATION        = "deletelocalnotification";
    //登录
    public static final String FUNC_LOGIN                            = "login";
    //退出
    public static final String FUNC_EXIT                             = "exit";
    //是否实名
    public static final String FUNC_IS_REALNAME_AUTH                 = "isrealnameauth";
    //是否登录
    public static final String FUNC_IS_LOGIN                         = "islogin";
    //切换账户
    public static final String FUNC_SWITCH_USER                      = "switchaccount";
    //注销账户
    public static final String FUNC_DESTROY_USER                     = "deleteaccount";
    //支付
    public static final String FUNC_PAY                              = "pay";
    //角色上传
    public static final String FUNC_ROLEINFO_UPLOAD                  = "roleinfoupload";
    //提交扩展数据
    public static final String FUNC_SUBMIT_EXTRA_DATA                = "createrole";
    //用户事件上传
    public static final String FUNC_USER_EVENT_UPLOAD                = "usereventupload";
    //用户中心
    public static final String FUNC_SHOW_USER_CENTER                 = "showusercenter";
    /**
     * Fetching and showing use two separate keys, getcadpa here and showcadpa below, so each can
     * be routed on its own.
     */
    public static final String FUNC_GET_CADPA                        = "getcadpa";
    //分享
    public static final String FUNC_SHARE                            = "share";
    public static final String FUNC_SHOW_CADPA                       = "showcadpa";
    //显示网络测试工具
    public static final String FUNC_SHOW_NETWORK_TEST                = "shownetworktest";
    //用户协议
    public static final String FUNC_SHOW_AGREEMENT                   = "showagreement";
    //显示客服
    public static final String FUNC_SHOW_CS                          = "showcs";
    /**
     * The webview and survey entries have no description, but each key is distinct from every
     * other value in this class, so neither shadows another function.
     */
    public static final String FUNC_SHOW_WEBVIEW                     = "showwebview";
    public static final String FUNC_SHOW_SURVEY                      = "showsurvey";
    //获取设备deviceTrackingId
    public static final String FUNC_FETCH_DEVICE_TRACKINGID          = "fetchdevicetrackingid";
    //清除设备配置
    public static final String FUNC_CLEAR_DEVICE_CACHE               = "cleardevicecache";
    //获取异常码和异常信息
    public static final String FUNC_QUERY_ERROR_MSG                  = "queryerrormsg";
    //校验文本合法性
    public static final String FUNC_QUERY_TEXT_LEGALITY              = "querytextlegality";
    //更新游戏
    public static final String FUNC_UPDATE_GAME                      = "updategame";
    //查询客服票据
    public static final String FUNC_QUERY_CS_TICKET                  = "querycsticket";
}
