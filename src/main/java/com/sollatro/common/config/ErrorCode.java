/*
 * Collects the integer result codes the SDK reports and two default message strings, all as public
 * static final constants, with no methods and no state. Codes are grouped by feature, and the
 * values in a group share a leading prefix, such as 1016xx for the channel operations and 4311xx
 * to 4314xx for sharing. Every int and String here is a compile-time constant, so Java copies its
 * value into each class that reads it. A changed value therefore takes effect only after those
 * classes are recompiled.
 */
package com.sollatro.common.config;

public class ErrorCode {

    //缺省值错误码
    public static final int ERROR_UN                                     = -1;
    //请求成功错误码
    public static final int SUCCESS                                      = 0;
    //请求错误码
    public static final int ERROR_NET_REQUEST                           = 101404;
    //连接错误码
    public static final int ERROR_COMMON_500100                         = 500100;
    //非当前服务域名
    public static final int ERROR_COMMON_500110                         = 500110;
    /**
     * The constant's name ends in its own value, as with most codes in this class, so a number
     * seen in a log can be traced back by searching for it.
     */
    public static final int ERROR_COMMON_100401                         = 100401;
    //签名错误和签名过期
    public static final int ERROR_COMMON_100403                         = 100403;
    //文字检测
    public static final int ERROR_COMMON_102403                         = 102403;
    //无效的应用
    public static final int ERROR_COMMON_500403                         = 500403;
    //应用下线
    public static final int ERROR_COMMON_500404                         = 500404;
    //通道id错误
    public static final int ERROR_COMMON_510404                         = 510404;
    //未知错误
    public static final int ERROR_COMMON_100502                         = 502;
    //学名认证的时候登录
    public static final int ERROR_COMMON_102120                         = 102120;
    //未登录拉起身份认证
    public static final int ERROR_COMMON_102121                         = 102121;
    //参数的错误
    public static final int ERROR_COMMON_101100                         = 101100;
    //子渠道配置
    public static final int NO_PAR_432000                               = 432000;
    //初始化SKU信息失败
    public static final int ERROR_PAY_200132                            = 200132;
    //Order创建失败
    public static final int ERROR_PAY_200133                            = 200133;
    //未登录用户付费
    public static final int ERROR_PAY_200134                            = 200134;
    //SKU error code 200404
    public static final int ERROR_PAY_200404                            = 200404;
    //openBrowser fail error code 200130
    public static final int ERROR_PAY_200130                            = 200130;
    //未安装支付宝客户端
    public static final int ERROR_PAY_200131                            = 200131;
    //未安装微信客户端
    public static final int ERROR_PAY_201221                            = 201221;
    //交易证书生成失败
    public static final int ERROR_PAY_201370                            = 201370;
    //购买
    public static final String PayAppStorePayRepeatMsg             = "appstorepay Repeat";
    //版本太新
    public static final int ERROR_VERSION_300204                        = 300204;
    //初始化登录错误码
    public static final int CHANNEL_INIT_101500                         = 101500;
    /**
     * Second initialization code, one above CHANNEL_INIT_101500, so a caller that switches on the
     * reported value can tell the two apart.
     */
    public static final int CHANNEL_UDATA_INIT_101501                   = 101501;
    //登录错误码
    public static final int CHANNEL_LOGIN_101602                        = 101602;
    /**
     * Codes 101602 to 101608 each belong to one channel operation named in the constant, so a
     * failure code alone tells which operation reported it.
     */
    public static final int CHANNEL_LOGOUT_101603                       = 101603;
    public static final int CHANNEL_DESTROY_ACCOUNT_101604              = 101604;
    /**
     * Shares the DESTROY_ACCOUNT name with the constant above but holds a different value, so a
     * check against one of the two does not match the other.
     */
    public static final int CHANNEL_DESTROY_ACCOUNT_101605              = 101605;
    public static final int CHANNEL_PAY_101606                          = 101606;
    public static final int CHANNEL_IS_REAL_NAME_101607                 = 101607;
    public static final int CHANNEL_IS_LOGIN_101608                     = 101608;
    //公告错误码
    public static final int ERROR_NOTIFICATION_PERMISSION_DENIED_101113 = 101113;
    //Share Error Code
    public static final int ERROR_SHARE_431100                          = 431100;
    /**
     * Share codes run from 431100 to 431404 and none repeats, including the two in the group below
     * that fall inside this same range.
     */
    public static final int ERROR_SHARE_431101                          = 431101;
    public static final int ERROR_SHARE_431110                          = 431110;
    public static final int ERROR_SHARE_431120                          = 431120;
    public static final int ERROR_SHARE_431130                          = 431130;
    public static final int ERROR_SHARE_431140                          = 431140;
    public static final int ERROR_SHARE_431150                          = 431150;
    public static final int ERROR_SHARE_431170                          = 431170;
    public static final int ERROR_SHARE_431222                          = 431222;
    public static final int ERROR_SHARE_431404                          = 431404;
    //哔哩哔哩 error code
    public static final int ERROR_BILIBILI_SHARE_431102                 = 431102;
    public static final int ERROR_BILIBILI_SHARE_431103                 = 431103;
    //LocalNotification Error Code
    public static final int ERROR_LOCAL_NOTIFICATION_CREATE_FAIL_461101  = 461101;
    /**
     * Carries the same permission-denied name as ERROR_NOTIFICATION_PERMISSION_DENIED_101113 but a
     * different value, so a test against one of them misses the other.
     */
    public static final int ERROR_NOTIFICATION_PERMISSION_DENIED_461100  = 461100;
    //未查到相关错误msg
    public static final String UnknownMsg                           = "unknown error";
    //成功
    public static final String SuccessMsg                           = "success";
}
