/*
 * Gathers the fixed strings and numbers the SDK shares across its code: keys for values in result
 * maps, callback names, type and channel identifiers, server route paths, storage file names,
 * event names and page link strings. Top-level constants hold keys and callback names. The nested
 * classes Uri, Kv, Event, Protocol and Channel each group one kind, so lookups read as
 * SdkConst.Uri.NET_USER_LOGIN and the like. No member is mutable and every one is a compile-time
 * constant, copied into each class that reads it, so a changed value needs those classes rebuilt.
 * Several constants share a value, and the comments below point this out where it matters.
 */
package com.sollatro.common.constans;

public class SdkConst {

    /**
     * Upper-case keys such as CHANNEL and SUB_CHANNEL are the style of most top-level keys here,
     * and a reader of the same map must use the same constant because keys match case-sensitively.
     */
    public static final String Channel_ID                                   = "CHANNEL";
    public static final String SUB_Channel                                  = "SUB_CHANNEL";
    /**
     * These are fixed identity values rather than keys: the SDK name and the platform string.
     */
    public static final String SDK_NAME                                     = "airi";
    public static final String SDK_PLATFORM                                 = "android";
    /**
     * R_CODE and R_MSG further down are the only keys with an R_ prefix apart from R_SKUS on the
     * next line.
     */
    public static final String SDK_CODE                                     = "R_CODE";
    public static final String SDK_SKUS                                     = "R_SKUS";
    public static final String SDK_EXPIRE_TIMES                             = "EXPIRE_TIMES";
    public static final String SDK_DURATION_SURPLUS                         = "DURATION_SURPLUS";
    public static final String SDK_LAST_LOGIN_TIME                          = "LAST_LOGIN_TIME";
    /**
     * These four use final static instead of static final, and the modifier order does not change
     * meaning in Java.
     */
    public final static String SDK_ID_CARD_TYPE                             = "USER_ID_CARD_TYPE";
    public final static String SDK_ID_CARD_STATE                            = "USER_ID_CARD_STATE";
    public final static String SDK_APPROPRIATE_AGE_MSG                      = "APPROPRIATE_AGE_MSG";
    public final static String SDK_APPROPRIATE_AGE_LEVEL                    = "APPROPRIATE_AGE_LEVEL";
    public final static String SDK_SHOW_LOG                                 = "SHOW_LOG";
    /**
     * Unlike the keys around it, this holds the SDK version itself, so raising the version means
     * editing this literal.
     */
    public static final String SDK_VERSION_NAME                             = "1.16.1";
    public static final String SDK_METHOD_KEY                               = "METHOD";
    public static final String SDK_MSG                                      = "R_MSG";
    public static final String SDK_ACCESS_TOKEN                             = "ACCESS_TOKEN";
    public static final String SDK_REFRESH_TOKEN                            = "REFRESH_TOKEN";
    public static final String SDK_UID                                      = "UID";
    public static final String SDK_USER_NAME                                = "USER_NAME";
    /**
     * The stored key is the literal USER_REAL_NAM, one letter shorter than the constant name
     * suggests, so data written under it is read back only through this constant or that exact
     * string.
     */
    public static final String SDK_USER_REAL_NAME                           = "USER_REAL_NAM";
    public static final String SDK_USER_ID_CARD                             = "USER_ID_CARD";
    public static final String SDK_PID                                      = "SDK_PID";
    public static final String SDK_BIND_ACCOUNT                             = "SDK_BIND_ACCOUNT";
    public static final String SDK_NEW_TICKET                               = "NEW_TICKET";
    public static final String SDK_EXTRA_DATA                               = "EXTRA_DATA";
    public static final String SDK_ORDER_ID                                 = "ORDER_ID";
    /**
     * The key for order products is ORDERID_PRODUCTS rather than the constant's name, so an
     * exact-string search must use the value.
     */
    public static final String SDK_ORDER_PRODUCTS                           = "ORDERID_PRODUCTS";
    public static final String SDK_PAY_AMOUNT                               = "PAY_AMOUNT";
    /**
     * The key strings ENABLE and VOUCHER_NO lack the destroy wording of their constant names, so
     * the constants are the place to look them up when reading a dumped map.
     */
    public static final String SDK_DESTROY_USER_ENABLE                      = "ENABLE";
    public static final String SDK_DESTROY_USER_VOUCHERNO                   = "VOUCHER_NO";
    public static final String SDK_TEXT_LEGALITY                            = "LEGALITY";
    public static final String SDK_TEXT_SOURCE                              = "SOURCE_TEXT";
    /**
     * Each SDK_TIPS_ key holds its own constant name as its value, so a key reads the same in code
     * and in a dumped map.
     */
    public static final String SDK_TIPS_TITLE                               = "SDK_TIPS_TITLE";
    public static final String SDK_TIPS_CONTENT                             = "SDK_TIPS_CONTENT";
    public static final String SDK_TIPS_OK                                  = "SDK_TIPS_OK";
    public static final String SDK_TIPS_CANCEL                              = "SDK_TIPS_CANCEL";
    public static final String SDK_TIPS_CALLBACK_KEY                        = "SDK_TIPS_CALLBACK_KEY";
    public static final String SDK_TIPS_CODE                                = "SDK_TIPS_CODE";
    public static final String SDK_TIPS_IS_LOGIN_DESTROY                    = "SDK_TIPS_IS_LOGIN_DESTROY";
    public static final String SDK_TIPS_IS_HAVE_CLOSE_BTN                   = "SDK_TIPS_IS_HAVE_CLOSE_BTN";

    //登录
    public static final String LOGIN_MOBILE                                 = "MOBILE";
    /**
     * The LOGIN_ keys here and the SDK_CACHE_LOGIN_ keys below hold identical strings in the same
     * order: MOBILE, LOGIN_NAME, LOGIN_TOKEN, LOGIN_UID and LOGIN_PLATFORM. An entry written with
     * one set is read back by the other, and changing one set alone splits them.
     */
    public static final String LOGIN_NAME                                   = "LOGIN_NAME";
    public static final String LOGIN_TOKEN                                  = "LOGIN_TOKEN";
    public static final String LOGIN_UID                                    = "LOGIN_UID";
    public static final String LOGIN_PLATFORM                               = "LOGIN_PLATFORM";

    /**
     * Holds the same five strings as the LOGIN_ constants above; the PLATFROM spelling lives only
     * in the constant name, while the stored value is LOGIN_PLATFORM.
     */
    public static final String SDK_CACHE_LOGIN_MOBILE                          = "MOBILE";
    public static final String SDK_CACHE_LOGIN_NAME                            = "LOGIN_NAME";
    public static final String SDK_CACHE_LOGIN_TOKEN                           = "LOGIN_TOKEN";
    public static final String SDK_CACHE_LOGIN_UID                             = "LOGIN_UID";
    public static final String SDK_CACHE_LOGIN_PLATFROM                        = "LOGIN_PLATFORM";

    //实名认证
    public static final String REAL_NAME_AUTH                               = "REAL_NAME_AUTH";

    /**
     * These lower-case values are distinct from every Kv file name, such as sp_user_config, so
     * none of them aliases a Kv entry.
     */
    public static final String LOCAL_USER_CONFIG = "local_user_config";
    public static final String SKEY_USER = "plocal_users";
    public static final String ISLOGINED = "LOGINED";

    //sdk 回调接口
    public final static String SDK_EXIT_CALLBACK                            = "OnExitNotify";
    /**
     * Most callback names here follow the On...Notify pattern; SURPLUS_TIME is the exception,
     * holding SurplusTimeNotify without the On.
     */
    public final static String SDK_PAY_CALLBACK                             = "OnPayNotify";
    public final static String SDK_ERROR_MSG                                = "OnAllErrorMsgNotify";

    //分享回调
    public static final String SHARE_CALLBACK                               = "OnShareNotify";

    //通用回调
    public static final String KEY_NICK_NAME                                    = "nickname";
    /**
     * KEY_NICK_NAME and KEY_TYPE are lower-case, while the three markers that follow are
     * upper-case, and comparisons are case-sensitive.
     */
    public static final String KEY_TYPE                                     = "type";
    public static final String TYPE_BIND                                    = "BIND";
    public static final String TYPE_UNBIND                                  = "UNBIND";
    public static final String TYPE_CHANGE_BIND                             = "CHANGE_BIND";

    //通用参数配置常量
    public static final String KEY_GAME_URL                                     = "gameUrl";
    public static final String KEY_PID                                          = "pid";
    /**
     * The common parameter keys use camelCase or snake_case, unlike the upper-case keys above, so
     * readers must copy the exact form.
     */
    public static final String KEY_SDK_UID                                      = "sdk_uid";
    public static final String KEY_BIND_TYPE                                    = "bindType";


    //获取用户信息回调
    public static final String GET_USERINFO_CALLBACK                        = "OnGetUserInfoNotify";

    //code
    public static final int CODE_SUCCESS                                    = 200;
    /**
     * Both success codes are 200, so they cannot be told apart by value. Both also differ from
     * ErrorCode.SUCCESS, which is 0, so a check must use the constant from the matching scheme.
     */
    public static final int CODE_SUCCESS_HTTP                               = 200;

    //surpnotify
    public static final String SURPLUS_TIME                                 = "SurplusTimeNotify";

    //initnotify
    public static final String INIT_CALLBACK                                = "OnInitNotify";

    //isloginnotify
    public static final String IS_LOGIN                                     = "OnIsLoginNotify";

    //realnamenotify
    public static final String REAL_NAME                                    = "OnRealNameNotify";

    //loginnotify
    public static final String LOGIN_CALLBACK                               = "OnLoginNotify";

    //logoutnotify
    public static final String LOGOUT_CALLBACK                              = "OnLogoutNotify";

    //destroyuser
    public static final String DESTROY_USER_CALLBACK                        = "OnDestroyUserNotify";

    //delete account
    public static final String DELETE_ACCOUNT_NOTIFY                        = "OnDeleteAccountNotify";

    //查询验证码回调
    public static final String SEND_SMS                                     = "OnSendSmsNotify";

    //查询邮箱验证码回调
    public static final String SEND_EMAIL                                   = "OnSendEmailNotify";

    //发送手机或邮箱验证码的场景
    public static final String SCENE_SEND_PHONE_EMAIL_LOGIN                 = "login";
    /**
     * The login scene value is the same string as TypeConfig.FUNC_LOGIN, so a lone "login" string
     * does not show which of the two it stands for.
     */
    public static final String SCENE_SEND_PHONE_EMAIL_VERIFY                = "verify";

    //调查问卷回调
    public static final String SURVEY_CALLBACK                              = "OnUserSurveyNotify";

    //检测文本监听回调
    public static final String CHECK_TEXT                                   = "OnQueryTextLegalityNotify";

    //查询客服票据
    public static final String QUERY_CS_TICKET_CALLBACK                     = "OnQueryCsTicketNotify";

    //查询是否实名
    public static final String QUERY_IS_REALNAME_CALLBACK                   = "OnIsRealNameAuthNotify";

    //清除设备本地缓存回调
    public static final String CLEAR_DEVICES_CACHE_CALLBACK                 = "OnClearDeviceCacheNotify";


    //公告SDK定时提醒公告回调
    public static final String BUILD_LOCAL_NOTIFICATION                         = "OnLocalNotificationBuildNotify";
    //公告SDK定时提醒公告各参数key
    public static final String BUILD_LOCAL_NOTIFICATION_IDENTIFIER              = "IDENTIFIER";

    //用户网络检测结束回调
    public static final String BUILD_WEBVIEW_CLOSED_NOTIFY                      = "OnWebViewClosedNotify";

    //taptap CheckUpdateGame回调
    public static final String TAPTAP_UPDATE_GAME_CALLBACK                      = "OnTapTapUpdateGameNotify";

    //三方渠道信息常量
    public static final String QQ_PACKAGENAME = "com.tencent.mobileqq";
    /**
     * These are Android package names in reverse-domain form, like QQ_PACKAGENAME above.
     */
    public static final String SINA_PACKAGENAME = "com.sina.weibo";
    public static final String QZONE_PACKAGENAME = "com.qzone";


    //sdk类型
    public static final String TYPE_EVENT_PHONE_CODE                        = "phonecode";
    public static final String TYPE_EVENT_QUICKLOGIN                        = "quicklogin";
    public static final String TYPE_ONEKEY                                  = "onekey";
    public static final String TYPE_MOBILE                                  = "mobile";
    public static final String TYPE_EMAIL                                   = "email";

    /**
     * TYPE_MOBILE_NET holds its own name and TYPE_WIFI_NET holds WIFI; neither equals
     * TYPE_MOBILE's lower-case mobile, so network and login types do not collide.
     */
    public static final String TYPE_MOBILE_NET                              = "TYPE_MOBILE_NET";
    public static final String TYPE_WIFI_NET                                = "WIFI";

    /**
     * TYPE_LOGIN_BILIBILI, TYPE_SHARE_BILIBILI and Channel.BILIBILI hold the same lower-case
     * string, so the string alone does not say whether it is a login type, a share target or a
     * channel.
     */
    public static final String TYPE_LOGIN_BILIBILI                          = "bilibili";
    public static final String TYPE_TAPTAP                                  = "taptap";
    /**
     * Share target values use mixed case and must be matched exactly as written.
     */
    public static final String TYPE_SHARE_WECHAT                            = "WeiXin";
    public static final String TYPE_SHARE_WECHAT_ZONE                       = "PengYouQuan";
    public static final String TYPE_SHARE_QQ                                = "QQ";
    public static final String TYPE_SHARE_QQ_ZONE                           = "Qzone";
    public static final String TYPE_SHARE_SINA                              = "Weibo";
    public static final String TYPE_SHARE_BILIBILI                          = "bilibili";
    public static final String PAY_ALIPAY                                   = "alipay";
    /**
     * Each QR variant is its base payment value followed by _qrcode:
     * "alipay_qrcode".startsWith("alipay") is true, so a prefix test on the base value matches
     * both forms.
     */
    public static final String PAY_ALIPAY_QR                                = "alipay_qrcode";
    public static final String PAY_WECHAT                                   = "wechat";
    public static final String PAY_WECHAT_QR                                = "wechat_qrcode";

    /**
     * The three stages count up 1, 2, 3 in the order a check runs, so a greater value means a
     * later stage.
     */
    public final static int CHECK_NET_START                               = 1;//检测网络开始
    public final static int CHECK_NET_NOW                                 = 2;//检测网络中
    public final static int CHECK_NET_END                                 = 3;//检测网络结束

    /**
     * Both values carry a space on each side, so they can be joined between words without extra
     * spacing, and a comparison against them must include those spaces.
     */
    public static final String NET_SUCCESS = " success ";
    public static final String NET_FAIL    = " fail ";

    public static final class Uri {

        public static final String THIRD_URL = "";
        //------主接口------
        public static final String NET_SERVICE_APP_GETSETTING          = "/common/config";//场景接口,获取配置参数
        /**
         * These main service paths start with a slash, while the common, customer, payment and
         * user paths below do not. Whatever joins a path to a base address must handle both forms,
         * since plain concatenation with a base ending in / gives // for these.
         */
        public static final String NET_SERVICE_APP_GETCODE             = "/common/client-code";//应用获取联运通道 code
        public static final String NET_SERVICE_USER_SET_INFO           = "/user/set-info";//服务端设置用户信息
        public static final String NET_SERVICE_RELINK_CHECK            = "/user/relink-check";//请求服务(服务端)校验用户是否可以解绑
        public static final String NET_SERVICE_USER_DETAIL             = "/user/detail";//获取用户信息
        public static final String NET_SERVICE_CHANNEL_USER_DESTROY    = "/channel-user/destroy";//服务端请求通道注销用户

        //------公用接口------
        public static final String NET_COMMON_GEO_IP                   = "common/geo-ip";//登录前获取用户IP信息
        public static final String NET_GEN_TOKEN                       = "pass/gen-token";//授权&刷新 token
        public static final String NET_COMMON_USER_AGREEMENT           = "common/agreement";//接口获取用户协议

        //------客服相关------
        public static final String NET_CUSTOMER_IP                     = "api/open/ip";//用户地址信息获取
        /**
         * The customer service paths share the api/open prefix, which no other group here uses.
         */
        public static final String NET_CUSTOMER_RED_POINT              = "api/open/red_point";//用户红点信息

        //------支付相关------
        public static final String NET_ORDER_CREATE                    = "order/create";//  获取订单号
        /**
         * The three order paths share the order/ prefix and differ only in the last segment.
         */
        public static final String NET_ORDER_PRODUCTS                  = "order/products";//  商品列表
        public static final String NET_ORDER_DETAIL                    = "order/detail";//   获取订单实时信息


        //------心跳------
        public static final String NET_HEARTBEAT_PULSE = "heartbeat/pulse";//心跳接口

        //------调用获取验证码------
        public static final String NET_USER_SEND_SMS = "user/send-sms";//调用获取验证码
        /**
         * The SMS and email code paths differ only in the last segment, matching the SEND_SMS and
         * SEND_EMAIL callback names above.
         */
        public static final String NET_USER_SEND_EMAIL = "user/send-email";//调用获取邮箱验证码

        //------健康游戏------
        public static final String NET_HEALTH_GAME_UPLOAD = "health-game/identity-auth/upload";
        /**
         * NET_HEALTH_GAME_UPLOAD on the line above extends NET_USER_IDENTITY_AUTH with /upload, so
         * a prefix match on health-game/identity-auth catches both paths.
         */
        public static final String NET_HEALTH_GAME_DURATION = "health-game/duration";
        public static final String NET_USER_IDENTITY_AUTH = "health-game/identity-auth";//用户实名认证

        //-------手机 or 邮箱登录------
        public static final String NET_USER_LOGIN = "user/login";

        //-------一键登录------
        public static final String NET_USER_QUICK_LOGIN = "user/quick-login";

        //-------用户解绑 or 绑定------
        public static final String NET_USER_RELINK = "user/relink";//解绑
        public static final String NET_USER_LINK = "user/link";//绑定

        //-------用户注销------
        public static final String NET_USER_DESTROY = "user/destroy";//玩家注销账号
        public static final String NET_USER_CANCEL_DESTROY = "user/cancel-destroy";//玩家注销撤销

        //-------用户成长认证------
        public static final String NET_USER_IDENTITY_AUTH_SEND = "user/identity-auth/send";//用户实名认证
        /**
         * Send and verify share the user/identity-auth/ prefix, which is separate from the
         * health-game/identity-auth path above.
         */
        public static final String NET_USER_IDENTITY_AUTH_VERIFY = "user/identity-auth/verify";//用户实名认证

        //-------问卷调查------
        public static final String NET_USER_SURVEY = "user/survey";//获取调查问卷

        //-------检测文本------
        public static final String NET_USER_CHECK_TEXT = "user/check-text";//检测文本

        //-------检测验证码------
        public static final String NET_USER_CHECK_CAPTCHA = "user/check-captcha";//检测验证码

        //-------用户设备管理------
        public static final String NET_USER_DEVICE_LIST = "user/device/list";//用户设备列表
        /**
         * The device list and remove paths share the user/device/ prefix.
         */
        public static final String NET_USER_DEVICE_REMOVE = "user/device/remove";//重置用户设备信息
    }

    //缓存文件名配置
    public static final class Kv {
        /**
         * The Kv file names all start with sp_ and are distinct, so no two constants name the same
         * file.
         */
        public static final String SP_DEFAULT_FILE_NAME      = "sp_default";
        public static final String SP_MIGRATOR_FILE_NAME     = "sp_migrator";
        public static final String SP_DEVICE_FILE_NAME       = "sp_device";
        public static final String SP_APP_CONFIG_FILE_NAME    = "sp_app_config";
        public static final String SP_USER_CONFIG_FILE_NAME   = "sp_user_config";

        /**
         * These are key names only; the values stored under them are not held in this class.
         */
        public static final String KEY_ACCESSKEYID     = "ACCESSKEYID";
        public static final String KEY_ACCESSKEYSECRET = "ACCESSKEYSECRET";
    }

    /**
     * Event holds event names and their parameter keys; most values start with passsdk_, while the
     * role id and role name keys use sdk_ instead.
     */
    public static final class Event {

        public static final String KEY_SDK_INIT         = "passsdk_init";
        public static final String KEY_SDK_PID          = "passsdk_sdk_pid";
        public static final String KEY_SDK_CHANNEL_ID   = "passsdk_sdk_channel_id";
        /**
         * This has the same constant name as the top-level KEY_SDK_UID but a different value,
         * passsdk_sdk_uid against sdk_uid, so the class qualifier decides which string is used.
         */
        public static final String KEY_SDK_UID          = "passsdk_sdk_uid";
        public static final String KEY_SDK_PARTNER      = "passsdk_partner";
        public static final String KEY_SDK_VERSION      = "passsdk_sdk_version";
        public static final String KEY_SDK_USER_SHARE   = "passsdk_user_share";
        public static final String KEY_SDK_USER_SHARE_INTENTION = "passsdk_user_share_intention";
        public static final String KEY_SDK_USER_CREATE  = "passsdk_account_create";
        public static final String KEY_SDK_USER_BIND  = "passsdk_account_bind";
        public static final String KEY_SDK_USER_LOGIN   = "passsdk_user_login";
        public static final String KEY_SDK_USER_PAY_INTENTION = "passsdk_user_pay_intention";
        public static final String KEY_SDK_USER_PAY_CHECKOUT = "passsdk_user_pay_checkout";
        public static final String KEY_SDK_USER_PAY_FAILED = "passsdk_user_pay_failed";
        public static final String KEY_SDK_USER_PAID_LEVEL = "passsdk_user_paid_level";
        public static final String KEY_SDK_USER_PAY_CANCELED = "passsdk_user_pay_canceled";
        /**
         * The value passsdk_clear_cache drops the user_ part of its constant name, as do the role
         * upload and delete keys below, so logged names must be matched by value.
         */
        public static final String KEY_SDK_USER_CLEAR_CACHE = "passsdk_clear_cache";
        public static final String KEY_SDK_USER_ROLE_UPLOAD = "passsdk_role_info_upload";
        public static final String KEY_SDK_USER_SWITCH_ACCOUNT = "passsdk_user_switch_account";
        public static final String KEY_SDK_USER_DEL = "passsdk_del_account";
        public static final String KEY_SDK_USER_DEL_INTENTION = "passsdk_del_account_intention";
        public static final String KEY_SDK_USER_OPEN_SURVEY = "passsdk_user_open_survey";

        public static final String KEY_SDK_SHARE_TYPE   = "passsdk_share_type";
        public static final String KEY_SDK_SURVEY_ID    = "passsdk_survey_id";
        public static final String KEY_SDK_LOGIN_TYPE   = "passsdk_login_type";
        public static final String KEY_SDK_PASS_ID      = "passsdk_passport_id";
        public static final String KEY_SDK_BIND_TYPE    = "passsdk_bind_type";
        public static final String KEY_SDK_PRODUCT_ID   = "passsdk_product_id";
        public static final String KEY_SDK_PRODUCT_NAME = "passsdk_product_name";
        public static final String KEY_SDK_AMOUNT       = "passsdk_amount";
        public static final String KEY_SDK_CONTENT_TYPE = "passsdk_content_type";
        public static final String KEY_SDK_CURRENCY     = "passsdk_currency";
        public static final String KEY_SDK_SDK_ERR      = "passsdk_err";
        public static final String KEY_SDK_ERR_MSG      = "passsdk_err_msg";
        public static final String KEY_SDK_INTERFACE_TYPE= "passsdk_interface_type";
        public static final String KEY_SDK_PAID_LEVEL   = "passsdk_paid_level";
        public static final String KEY_SDK_LINK         = "passsdk_link";
        public static final String KEY_SDK_OPEN_TYPE    = "passsdk_open_type";
        public static final String KEY_SDK_SECOND_RETENTION = "passsdk_second_retention";
        public static final String KEY_SDK_SEVENTH_RETENTION = "passsdk_seventh_retention";
        public static final String KEY_SDK_CREATE_TYPE = "passsdk_create_type";
        /**
         * These two keys start with sdk_ instead of passsdk_, so a filter on the passsdk_ prefix
         * leaves them out.
         */
        public static final String KEY_SDK_ROLE_ID      = "sdk_role_id";
        public static final String KEY_SDK_ROLE_NAME    = "sdk_role_name";
        public static final String KEY_SDK_ORDER_NO     = "passsdk_order_no";
    }

    //页面协议配置
    public static final class Protocol {
        public static final String WEBVIEW_CLOSE     = "airisdk://webview_close";
        public static final String WEBVIEW_BACK     = "airisdk://webview_back";
        /**
         * These two are parameter key names placed with the links, not links themselves.
         */
        public static final String KEY_SHUMEI        = "shuMeiId";
        public static final String KEY_SHUMENG       = "shuMengId";
    }

    //渠道配置
    public static final class Channel {
        /**
         * Channel values are lower-case, and BILIBILI's value equals the two type constants noted
         * above.
         */
        public static final String BILIBILI = "bilibili";//渠道
        public static final String OFFICIAL = "official";//渠道id
    }
}
