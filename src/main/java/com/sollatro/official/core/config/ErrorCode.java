/*
 * Holds the SDK's integer result codes and a few message strings as public static constants with
 * no logic, grouped by the feature that raises them: uploads, network, init, permissions, ads,
 * login, real-name, share, health and payment. No two codes share a value, so each number maps
 * back to one constant, and new codes should keep it that way.
 */
package com.sollatro.official.core.config;

public class ErrorCode {
	/**
	 * These message strings are not tied to any code in this class, so pairing a message with a
	 * code is left to the caller.
	 */
	public static final String UnknownMsg = "unknown error";
	public static final String SuccessMsg = "success";
	public static final String PayAppStorePayRepeatMsg = "appstorepay Repeat";

	//这里的错误码请加上错误码的来源
	public static final int ERROR_UN = -1;
	/**
	 * SUCCESS is 0 and ERROR_UN is -1, while every other code here is positive, so a sign check
	 * separates success and the generic failure from the specific ones.
	 */
	public static final int SUCCESS = 0;

	/**
	 * 图片上传相关错误码
	 */
	public static final int ERROR_COMMON_100401 = 100401;
	/**
	 * The value is 502, not the digits in the name, so a match must use this constant rather than
	 * the number its name suggests.
	 */
	public static final int ERROR_COMMON_100502 = 502;
	public static final int ERROR_COMMON_100403 = 100403;

	//适龄提示错误码
	public static final int ERROR_PAY_REAL_NAME_201110 = 201110;

	/**
	 * 通用网络请求错误码
	 */
	//数据请求错误
	public static final int ERROR_NET_REQUEST = 101404;


	/**
	 * The TapTap codes sit together in the 4511xx range (451100, 451101, 451102), apart from the
	 * share codes at 431xxx.
	 */
	public static final int TAPTAP_LOGIN_FAIL_451101 = 451101;

	public static final int TAPTAP_LOGIN_CANCEL_451102 = 451102;

	public static final int TAPTAP_CANCEL_UPDATE_451100 = 451100;

	/**
	 * 初始化错误
	 */
	//游戏ID不存在
	public static final int ERROR_INIT_101501 = 101501;
	//图片上传:裁剪编码错误、裁剪文件不存在
	public static final int ERROR_COMMON_101100 = 101100;
	//获取游戏内部PACKAGE出错
	public static final int ERROR_COMMON_300131 = 300131;

	//APP没有申请访问联系人权限
	public static final int ERROR_COMMON_101110 = 101110;
	//APP没有申请录音权限：
	public static final int ERROR_COMMON_101111 = 101111;
	//APP没有申请读取内存权限 ：
	public static final int ERROR_COMMON_101112 = 101112;
	// 手机没有root权限
	public static final int ERROR_COMMON_101311 = 101311;
	/**
	 * Declared beside the root-permission code with no description; its meaning comes only from
	 * whatever code returns it.
	 */
	public static final int ERROR_COMMON_101310 = 101310;
	//小盒广告ID为空
	public static final int ERROR_COMMON_102110 = 102110;
	//小盒广告：xiaohe广告初始化异常
	public static final int ERROR_COMMON_102115 = 102115;
	//小盒广告：waPayId为空
	public static final int ERROR_COMMON_102120 = 102120;
	//小盒广告：小盒支付失败,可忽略
	public static final int ERROR_COMMON_102121 = 102121;
	//广告失败非xiaohe
	public static final int ERROR_COMMON_102403 = 102403;

	public static final int ERROR_COMMON_110130 = 110130;

	//未初始化
	public static final int ERROR_COMMON_300200 = 300200;
	//未登录
	public static final int ERROR_COMMON_300201 = 300201;
	//sdk版本过旧，不建议使用
	public static final int ERROR_VERSION_300204 = 300204;

	public static final int ERROR_COMMON_300230 = 300230;

	//初始化错误码
	public static final int ERROR_COMMON_500100 = 500100;

	//id重复
	public static final int ERROR_COMMON_500110 = 500110;

	public static final int ERROR_COMMON_500403 = 500403;
	//无数据
	public static final int ERROR_COMMON_500404 = 500404;

	public static final int ERROR_COMMON_510404 = 510404;


	/**
	 * 注册错误码
	 */
	public static final int ERROR_REAL_NAME_CODE_110110 = 110110;

	/**
	 * 登录错误码
	 */
	public static final int ERROR_LOGIN_101610 = 101610;

	/**
	 * 获得实名认证状态错误
	 */
	public static final int ERROR_REAL_NAME_110120 = 110120;


	/**
	 * 实名认证错误码
	 */
	public static final int ERROR_REAL_NAME_110150 = 110150;

	/**
	 * 分享错误码
	 */
	public static final int ERROR_SHARE_431000 = 431000;
	/**
	 * Sits among the share codes but uses 432000, outside the 431xxx values the other share codes
	 * use.
	 */
	public static final int NO_PAR_432000 = 432000;
	public static final int ERROR_SHARE_431404 = 431404;
	public static final int ERROR_SHARE_431150 = 431150;
	public static final int ERROR_SHARE_431100 = 431100;
	public static final int ERROR_SHARE_431101 = 431101;
	public static final int ERROR_SHARE_431110 = 431110;
	public static final int ERROR_SHARE_431170 = 431170;


	/**
	 * 健康相关错误码
	 */
	public static final int ERROR_HEALTH_110140 = 110140;
	/**
	 * The health codes fall in the same 1101xx block as the registration and real-name codes
	 * (110110 to 110185), so check that whole block before adding a code there.
	 */
	public static final int ERROR_HEALTH_110160 = 110160;
	public static final int ERROR_HEALTH_110170 = 110170;

	/**
	 * 获取实名认证状态错误
	 */
	public static final int ERROR_REAL_NAME_110180 = 110180;
	//非法身份证号
	public static final int ERROR_REAL_NAME_110185 = 110185;

	/**
	 * 支付错误码
	 */
	//服务端下单失败
	public static final int ERROR_PAY_200101 = 200101;
	//服务端下单，金额不合法
	public static final int ERROR_PAY_200102 = 200102;
	//服务端下单失败:“游戏下线”-当游戏被禁用时，需要同步停止游戏的所有充值并友好提示
	public static final int ERROR_PAY_200130 = 200130;
	//服务端下单失败:“充值已达上限”-当用户充值达成一定额度时，需要禁止用户充值并友好提示，同时禁止该用户登录游戏
	public static final int ERROR_PAY_200131 = 200131;
	//服务端下单失败:“参数不合法”-当客户端传入总SDK的订单相关参数不正确时，返回错误
	public static final int ERROR_PAY_200132 = 200132;
	//服务端下单失败:“渠道服务繁忙”-当下单至渠道时，出现异常，服务端立即调用一次渠道查询接口，如果正常，则正常下单;如果失败，则返回该码
	public static final int ERROR_PAY_200133 = 200133;
	//服务端下单失败:“渠道暂停业务”-当渠道处于关闭状态时，返回该码
	public static final int ERROR_PAY_200134 = 200134;

	public static final int ERROR_PAY_201180 = 201180;
	public static final int ERROR_PAY_201190 = 201190;

	/**
	 * Neighbouring 2012xx codes report failures from the business-side shop, while the 2001xx
	 * codes above report server-side order placement.
	 */
	public static final int ERROR_PAY_201370 = 201370;
	//查询不到该支付订单
	public static final int ERROR_PAY_200404 = 200404;
	//业务端商城访问异常
	public static final int ERROR_PAY_201221 = 201221;
	//业务端无效的业务订单
	public static final int ERROR_PAY_201222 = 201222;
	//业务端无效的商品ID
	public static final int ERROR_PAY_201223 = 201223;
	//业务端未传入渠道
	public static final int ERROR_PAY_201224 = 201224;
	//业务端支付失败
	public static final int ERROR_PAY_201225 = 201225;

}
