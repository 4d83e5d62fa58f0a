/*
 * Singleton that keeps the SDK's downloaded settings and some per-user values, some only in memory
 * and others in local preferences through SpUtils. The app config and AiHelp fields fall back to a
 * JSON copy in preferences, or to an empty object, when the field is unset, so setAppConfig and
 * setAiHelp must run for those values to outlive the process. Agreement and error-code versions
 * come in pairs: an isNeed check compares the stored version with the current app config's, and
 * the matching set method stores that version. Share app IDs are looked up in the settings first,
 * then in SDKConfigManager's Android params. The current order is saved as JSON along with pay,
 * role and user details.
 */
package com.sollatro.official.core.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.OrderInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.SpUtils;
import com.sollatro.core.beans.model.GameRole;
import com.sollatro.core.beans.response.SettingEntity;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.PayManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.model.OrderAllInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * Description: 配置信息管理
 */
public class OSdkConfigManager {

	/**
	 * These are preference keys in the default SpUtils store; renaming one leaves values saved
	 * under the old key unreadable.
	 */
	private static final String NEW_DEVICE = "new_device";
	private static final String PROV = "prov";
	private static final String AGREE_USER_PRIVACY = "agree_user_privacy";
	private static final String EXTRA_DATA = "extraData";


	/**
	 * Full settings as last set; while it is null, the share getters fall back to getAppConfig and
	 * the login-list checks return false.
	 */
	private SettingEntity settingEntity;
	private static OSdkConfigManager sdkConfig;
	private List<String> EnableList;
	private SettingEntity.ChannelConfig channelConfig;
	private SettingEntity.AiHelp aiHelp;
	private SettingEntity.AppConfig appConfig;
	private SettingEntity.DetectionAddress detectionAddress;
	private String gameUrl;
	private String AppropriateAge_Level = ""; // 用户适龄

	private String AppropriateAge_Msg = "";
	private String OneKeyLoginSecret; // 号码认证秘钥
	private String recovered_notify_url; // 恢复回调URL
	private String delete_notify_url; // 注销回调URL

	public String getRecovered_notify_url() {
		return recovered_notify_url;
	}

	public void setRecovered_notify_url(String recovered_notify_url) {
		this.recovered_notify_url = recovered_notify_url;
	}

	public String getDelete_notify_url() {
		return delete_notify_url;
	}

	public void setDelete_notify_url(String delete_notify_url) {
		this.delete_notify_url = delete_notify_url;
	}

	/**
	 * 判断配置信息的登录渠道列表中是否包含某个渠道
	 * onekey = 一键登录
	 * taptap = taptap登录
	 */
	public boolean isEnableListContainsOneKey() {
		// Reads the login list from settingEntity, not from the separately set channelConfig
		// field, and returns false until settings are set.
		if (settingEntity != null) {
			List<String> enableListTemp = settingEntity.getChannelConfig().getLogin().getEnableList();
			return enableListTemp.contains("onekey");
		}
		return false;

	}

	public boolean isEnableListContainsTaptap() {
		if (settingEntity != null) {
			List<String> enableListTemp = settingEntity.getChannelConfig().getLogin().getEnableList();
			return enableListTemp.contains("taptap");
		}
		return false;
	}

	public SettingEntity.Share getShare() {
		if (settingEntity != null) {
			// Only when settingEntity is null does it use getAppConfig, which may be the stored
			// copy or an empty AppConfig, so the result can be null.
			return settingEntity.getAppConfig().getShare();
		}
		SettingEntity.AppConfig config = getAppConfig();
		return config != null ? config.getShare() : null;
	}

	public String getThirdInfoShareList() {
		String list = "";
		// Any exception is swallowed and the method returns the empty string, but a null list in
		// the config is passed through as null.
		try {
			if (settingEntity != null) {
				list = settingEntity.getAppConfig().getThirdInfoShareList();
			} else {
				list = getSettingEntity().getAppConfig().getThirdInfoShareList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	private String realName = "";

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	private String idCard;

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	private int idCardType;

	public int getIdCardType() {
		return idCardType;
	}

	public void setIdCardType(int idCardType) {
		this.idCardType = idCardType;
	}


	public String getAppropriateAge_Level() {
		return AppropriateAge_Level;
	}

	public void setAppropriateAge_Level(String appropriateAge_Level) {
		AppropriateAge_Level = appropriateAge_Level;
	}

	public String getAppropriateAge_Msg() {
		return AppropriateAge_Msg;
	}

	public void setAppropriateAge_Msg(String appropriateAge_Msg) {
		AppropriateAge_Msg = appropriateAge_Msg;
	}

	public SettingEntity getSettingEntity() {
		return settingEntity;
	}

	public void setSettingEntity(SettingEntity settingEntity) {
		this.settingEntity = settingEntity;
	}

	private OSdkConfigManager() {
		super();
	}

	public static OSdkConfigManager getInstance() {
		// Checked twice: the outer check skips the lock once the instance exists, and the inner
		// one stops two threads that both passed the outer check from each building an instance.
		if (sdkConfig == null) {
			synchronized (OSdkConfigManager.class) {
				if (sdkConfig == null) {
					sdkConfig = new OSdkConfigManager();
				}
			}
		}
		return sdkConfig;
	}

	public String getProv() {
		return SpUtils.getDefaultInstance().getString(PROV, "");
	}

	public void setProv(String prov) {
		SpUtils.getDefaultInstance().putString(PROV, prov);
	}

	/**
	 * 是否为新设备，读取本地存储的标记
	 */
	public boolean isNewDevice() {
		boolean isNewDevice = SpUtils.getDefaultInstance().getBoolean(NEW_DEVICE);
		MyLog.i("isNewDevice: " + isNewDevice);
		return isNewDevice;
	}

	public void setNewDevice(boolean isNewDevice) {
		SpUtils.getDefaultInstance().putBoolean(NEW_DEVICE, isNewDevice);
	}

	/**
	 * 号码认证秘钥
	 */
	public String getOneKeyLoginSecret() {
		return OneKeyLoginSecret;
	}

	public void setOneKeyLoginSecret(String oneKeyLoginSecret) {
		OneKeyLoginSecret = oneKeyLoginSecret;
	}


	public String getWechatAppID() {
		try {
			// Caches the result of getAppConfig in the field, so later calls reuse it without
			// reading preferences again.
			if (appConfig == null) {
				appConfig = getAppConfig();
			}
			// The first non-empty ID wins: the app config's own WeChat ID, then an enabled
			// PengYouQuan ID, then an enabled WeiXin ID, then the Android params. For example, an
			// empty config ID, a disabled PengYouQuan and an enabled WeiXin with an ID give the
			// WeiXin ID. Any exception gives "".
			String wxAppID = appConfig.getWechatAppID();
			if (!TextUtils.isEmpty(wxAppID)) {
				return wxAppID;
			}
			SettingEntity.Share share = getShare();
			SettingEntity.PengYouQuan pengYouQuan = share != null ? share.getPengYouQuan() : null;
			if (pengYouQuan != null && pengYouQuan.isEnabled() && !TextUtils.isEmpty(pengYouQuan.getAppID())) {
				return pengYouQuan.getAppID();
			}
			SettingEntity.WeiXin weiXin = share != null ? share.getWeiXin() : null;
			if (weiXin != null && weiXin.isEnabled() && !TextUtils.isEmpty(weiXin.getAppID())) {
				return weiXin.getAppID();
			}

			return SDKConfigManager.getAndroidParams().getWeixin_appid();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getQQAppID() {
		try {
			// Order is an enabled QQ ID, then an enabled Qzone ID, then the Android params value.
			SettingEntity.Share share = getShare();
			SettingEntity.QQ qq = share != null ? share.getQQ() : null;
			if (qq != null && qq.isEnabled() && !TextUtils.isEmpty(qq.getAppID())) {
				return qq.getAppID();
			}
			SettingEntity.Qzone qzone = share != null ? share.getQzone() : null;
			if (qzone != null && qzone.isEnabled() && !TextUtils.isEmpty(qzone.getAppID())) {
				return qzone.getAppID();
			}
			return SDKConfigManager.getAndroidParams().getQq_appid();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 微博 appkey
	 */
	public String getWeiBoAppID() {
		try {
			SettingEntity.Share share = getShare();
			// share is not null-checked, so a null share throws and is caught; unlike the WeChat
			// and QQ lookups there is no Android-params fallback, so the result is "" in that
			// case.
			SettingEntity.Weibo weibo = share.getWeibo();
			if (weibo != null && weibo.isEnabled() && !TextUtils.isEmpty(weibo.getAppKey())) {
				return weibo.getAppKey();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public SettingEntity.ChannelConfig getChannelConfig() {
		return channelConfig;
	}

	public void setChannelConfig(SettingEntity.ChannelConfig channelConfig) {
		this.channelConfig = channelConfig;
	}

	public SettingEntity.AiHelp getAiHelp() {
		// A decoded copy is not stored back into the field, so each call before setAiHelp parses
		// the JSON again, and changes made to the returned object are not kept.
		if (aiHelp != null) {
			return aiHelp;
		} else {
			String aiHelpStr = SpUtils.getDefaultInstance().getString("channel_alihelp", "");
			if (!TextUtils.isEmpty(aiHelpStr)) {
				return new Gson().fromJson(aiHelpStr, SettingEntity.AiHelp.class);
			} else {
				return new SettingEntity.AiHelp();
			}
		}
	}

	public void setAiHelp(SettingEntity.AiHelp aiHelp) {
		this.aiHelp = aiHelp;
		// Null clears the field but leaves the saved JSON, so getAiHelp then falls back to the
		// last saved value.
		if (aiHelp == null) {
			return;
		}
		//保存一份
		Gson gson = new Gson();
		String aiHelpStr = gson.toJson(aiHelp);
		SpUtils.getDefaultInstance().putString("channel_alihelp", aiHelpStr);
	}

	/**
	 * 客服系统是否开启
	 */
	public boolean isCsEnable() {
		Boolean isCsEnable = getAiHelp().getEnable();
		// A null enable flag defers to the Android param: a cs_enable of 1 gives true and any
		// other value gives false.
		if (isCsEnable == null) {
			isCsEnable = SDKConfigManager.getAndroidParams().getCs_enable() == 1 ? true : false;
		}
		return isCsEnable;
	}


	public void setAppConfig(SettingEntity.AppConfig appConfig) {
		this.appConfig = appConfig;
		Gson gson = new Gson();
		String appConfigStr = gson.toJson(appConfig);
		// Saved to the separate app-config store, not the default one that holds the version keys.
		SpUtils.getAppConfigInstance().putString("app_config", appConfigStr);
	}


	/*----------------- 本地存储用户协议版本 appConfig的 version --------------- */

	private static final String AGREEMENT_USER_VERSION = "userAgreement_version";

	public String getCurrentUserAgreementVersion() {
		return SpUtils.getDefaultInstance().getString(AGREEMENT_USER_VERSION, "");
	}

	public void setUserAgreement() {
		try {
			SettingEntity.AppConfig appConfig = OSdkConfigManager.getInstance().getAppConfig();
			// Returns without writing when there is no version block; a null agreement version is
			// stored as "".
			if (appConfig == null || appConfig.getVersion() == null) {
				return;
			}
			String userAgreement = appConfig.getVersion().getUserAgreement();
			if (null == userAgreement) {
				userAgreement = "";
			}
			SpUtils.getDefaultInstance().putString(AGREEMENT_USER_VERSION, userAgreement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearSdkConfig() {
		// With the four version keys removed, the stored versions read as "", so the isNeed checks
		// report a change whenever the config carries a non-empty version; the privacy-consent
		// flag is kept.
		SpUtils.getDefaultInstance().remove(AGREEMENT_USER_VERSION);
		SpUtils.getDefaultInstance().remove(AGREEMENT_PRIVACY_VERSION);
		SpUtils.getDefaultInstance().remove(AGREEMENT_CHILD_PRIVACY_VERSION);
		SpUtils.getDefaultInstance().remove(ERROR_CODE_VERSION);
	}

	public boolean isNeedShowUserAgreement() {
		try {
			// The comparison ignores case, so "V2" and "v2" count as the same; a null config
			// version compares unequal and means show, and a missing version block throws and also
			// returns true.
			boolean same = getCurrentUserAgreementVersion().equalsIgnoreCase(getInstance().getAppConfig()
					.getVersion().getUserAgreement());
			return !same;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}


	/*------------------ 本地存储隐私协议版本  appConfig的 version ----------------------- */

	private static final String AGREEMENT_PRIVACY_VERSION = "privacyAgreement_version";

	public String getCurrentPrivacyAgreementVersion() {
		return SpUtils.getDefaultInstance().getString(AGREEMENT_PRIVACY_VERSION, "");
	}


	/*------------------ 本地存储儿童隐私协议版本  appConfig的 version ----------------------- */

	private static final String AGREEMENT_CHILD_PRIVACY_VERSION = "childPrivacyAgreement_version";

	public void setChilePrivacyAgreement() {
		try {
			SettingEntity.AppConfig appConfig = OSdkConfigManager.getInstance().getAppConfig();
			if (appConfig == null || appConfig.getVersion() == null) {
				return;
			}
			String privacyAgreement = appConfig.getVersion().getChildPrivacyAgreement();
			if (null == privacyAgreement) {
				privacyAgreement = "";
			}
			SpUtils.getDefaultInstance().putString(AGREEMENT_CHILD_PRIVACY_VERSION, privacyAgreement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isNeedChilePrivacyAgreement() {
		try {
			// Same rule as the user-agreement check: a stored version that differs, a null version
			// or any exception asks for the child privacy agreement.
			boolean same = getCurrentChilePrivacyAgreementVersion().equalsIgnoreCase(getInstance().getAppConfig()
					.getVersion().getChildPrivacyAgreement());
			return !same;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	public String getCurrentChilePrivacyAgreementVersion() {
		return SpUtils.getDefaultInstance().getString(AGREEMENT_CHILD_PRIVACY_VERSION, "");
	}


	/**
	 * 本地存储 ErrorCode 版本
	 */
	private static final String ERROR_CODE_VERSION = "error_code_version";

	public boolean isNeedPullErrorCode() {
		boolean result = false;
		try {

			// For example, a stored "1.1" against a config "1.2" returns true; after
			// setErrorCodeVersion stores "1.2", it returns false.
			boolean same = getCurrentErrorCodeVersion()
					.equalsIgnoreCase(getInstance().getAppConfig().getVersion().getErrorCode());
			result = !same;
		} catch (Exception e) {
			e.printStackTrace();
			result = true;
		}
		return result;
	}

	public String getCurrentErrorCodeVersion() {
		return SpUtils.getDefaultInstance().getString(ERROR_CODE_VERSION, "");
	}

	public void setErrorCodeVersion() {
		try {
			SettingEntity.AppConfig appConfig = OSdkConfigManager.getInstance().getAppConfig();
			if (appConfig == null || appConfig.getVersion() == null) {
				return;
			}
			String privacyAgreement = appConfig.getVersion().getErrorCode();
			if (null == privacyAgreement) {
				privacyAgreement = "";
			}
			SpUtils.getDefaultInstance().putString(ERROR_CODE_VERSION, privacyAgreement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /*------------------ 设置 上次同意  版本 ----------------------- */

	public void setPrivacyAgreement() {
		try {
			SettingEntity.AppConfig appConfig = OSdkConfigManager.getInstance().getAppConfig();
			if (appConfig == null || appConfig.getVersion() == null) {
				return;
			}
			String privacyAgreement = appConfig.getVersion().getPrivacyAgreement();
			if (null == privacyAgreement) {
				privacyAgreement = "";
			}
			SpUtils.getDefaultInstance().putString(AGREEMENT_PRIVACY_VERSION, privacyAgreement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 是否需要展示隐私协议
	 */
	public boolean isNeedShowPrivacyAgreement() {
		boolean result = false;
		try {

			// Any failure, such as an app config with no version block, returns true, so the
			// privacy agreement is shown.
			boolean same = getCurrentPrivacyAgreementVersion()
					.equalsIgnoreCase(getInstance().getAppConfig().getVersion().getPrivacyAgreement());
			result = !same;
		} catch (Exception e) {
			e.printStackTrace();
			result = true;
		}
		return result;
	}


	/**
	 * 获取应用配置，内存中没有时读取本地缓存
	 */
	public SettingEntity.AppConfig getAppConfig() {
		// The decoded value is not cached, and when nothing is stored an empty AppConfig is
		// returned, whose version block may be null; the set methods guard against that.
		if (appConfig != null) {
			return appConfig;
		} else {
			String appconfig = SpUtils.getAppConfigInstance().getString("app_config", "");
			if (!TextUtils.isEmpty(appconfig)) {
				return new Gson().fromJson(appconfig, SettingEntity.AppConfig.class);
			} else {
				return new SettingEntity.AppConfig();
			}
		}
	}

	public static String getAppMateData(String name) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			// Reads meta-data from the game activity's package; only NameNotFoundException is
			// caught and gives null, while a null activity or null metaData throws to the caller.
			packageManager = SDKActivityManager.getInstance().getGameActivity().getApplication()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(SDKActivityManager.getInstance().getGameActivity().getPackageName(),
					PackageManager.GET_META_DATA);
			return applicationInfo.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void setExtraData(String extraData) {
		SpUtils.getDefaultInstance().putString(EXTRA_DATA, extraData);
	}

	public static String getExtraData() {
		return SpUtils.getDefaultInstance().getString(EXTRA_DATA, "");
	}


	/**
	 * In-memory copy of the consent flag, kept in step with the stored one by setAgreeUserPrivacy.
	 */
	private static boolean isAgreeUserPrivacy = false;

	public static void setAgreeUserPrivacy(boolean isAgree) {
		isAgreeUserPrivacy = isAgree;
		SpUtils.getDefaultInstance().putBoolean(AGREE_USER_PRIVACY, isAgree);
	}

	/**
	 * true表示已经同意过privacy协议
	 */
	public static boolean isAgreeUserPrivacy() {
		// A true in memory returns at once; a false falls through to the stored flag, so consent
		// saved in an earlier run is still found.
		if (isAgreeUserPrivacy) {
			return true;
		}
		boolean isAgree = SpUtils.getDefaultInstance().getBoolean(AGREE_USER_PRIVACY, false);
		return isAgree;
	}

	private static final String CUR_SDK_ORDER = "cur_sdk_order";

	public static void setCurSDKOrder(OrderInfo orderInfo) {
		MyLog.d("setCurSDKOrder orderInfo: " + orderInfo);
		// Null clears the saved order by storing "", which getCurSDKOrder reads as no order.
		if (orderInfo == null) {
			SpUtils.getDefaultInstance().putString(CUR_SDK_ORDER, "");
		} else {
			try {

				// Combines the order with the current pay info, the role and the user's uid, yid
				// and token; the role and user parts are left unset when missing. An exception
				// skips the write, leaving the previous saved order in place.
				UserConfig userConfig = DataManager.getInstance().getCurrLoginedUser();

				OrderAllInfo allInfo = new OrderAllInfo();

				allInfo.setOrderInfo(orderInfo);
				allInfo.setPayInfo(PayManager.getInstance().getPayInfo());

				GameRole gameRole = UserManager.getInstance().getGameRole();

				if (gameRole != null) {
					allInfo.setGameRole(gameRole);
				}

				if (userConfig != null) {
					allInfo.setSdkuid(userConfig.getUid());
					allInfo.setyId(userConfig.getYid());
					allInfo.setToken(userConfig.getToken());
				}

				String srdOrderValue = new Gson().toJson(allInfo);

				// the stored value carries the user token, so it is not logged
				MyLog.d("setCurSDKOrder orderAllInfoValue saved");

				SpUtils.getDefaultInstance().putString(CUR_SDK_ORDER, srdOrderValue);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public SettingEntity.Passport getPassport() {
		SettingEntity.Passport passport = null;
		try {
			// Reads only through settingEntity, so it returns null when settings or their app
			// config are absent; the exception is caught.
			passport = settingEntity.getAppConfig().getPassport();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return passport;
	}

	/**
	 * 获取当前sdk订单
	 */
	public static OrderAllInfo getCurSDKOrder() {
		String srdOrderValue = SpUtils.getDefaultInstance().getString(CUR_SDK_ORDER, "");
		MyLog.d("getCurSDKOrder: " + (TextUtils.isEmpty(srdOrderValue) ? "empty" : "found"));
		OrderAllInfo sdkOrder = null;
		// Returns null when nothing is stored, when the order was cleared, or when the JSON fails
		// to parse.
		if (!TextUtils.isEmpty(srdOrderValue)) {
			try {
				sdkOrder = new Gson().fromJson(srdOrderValue, OrderAllInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sdkOrder;
	}

}
