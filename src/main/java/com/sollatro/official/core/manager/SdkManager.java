/*
 * Acts as the single entry point the game host calls for SDK features: init, login, payment, user
 * center, customer service, web pages, surveys, agreements, sharing, local notifications and
 * device-cache clearing. Many methods return silently unless InitManager reports the SDK
 * initialised, so init must run first. The work is handed to other managers such as PayManager,
 * UserManager, CommonManager, DataManager, OSdkConfigManager and FragmentCommonUtils, and those
 * managers hold the shared state. Network requests go through FCallBack, usually with a process
 * view shown before the request and dismissed in both callbacks. Results reach the game as maps
 * from ToUnityResult, filled with R_CODE and R_MSG and passed to OfficialSDK.getCallBack().
 */
package com.sollatro.official.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollatro.common.listener.ISDKProcessCallback;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.PayInfo;
import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.common.utils.SpUtils;
import com.sollatro.core.beans.model.GameRole;
import com.sollatro.core.beans.request.GetTokenReq;
import com.sollatro.core.beans.response.CheckTextEntity;
import com.sollatro.core.beans.response.ErrorCodeEntity;
import com.sollatro.core.beans.response.GenTokenEntity;
import com.sollatro.core.beans.response.IPEntity;
import com.sollatro.core.beans.response.Identity;
import com.sollatro.core.beans.response.OrderProductsEntity;
import com.sollatro.core.beans.response.RealNameEntity;
import com.sollatro.core.beans.response.RedPointEntity;
import com.sollatro.core.beans.response.SettingEntity;
import com.sollatro.core.beans.response.UserDetailEntity;
import com.sollatro.core.beans.response.UserSurveyEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.OfficialSDK;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BackgroundAct;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.db.DbManager;
import com.sollatro.official.core.listener.ISDKCheckRealNameListener;
import com.sollatro.official.core.model.OrderAllInfo;
import com.sollatro.official.core.realname.RNRule;
import com.sollatro.official.core.realname.UserInfoReported;
import com.sollatro.official.core.third.data.RLevelHelp;
import com.sollatro.official.core.ui.activity.SdkWebviewActivity;
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils;
import com.sollatro.official.core.utils.TipUtils;
import com.sollatro.official.core.utils.ToUnityResult;
import com.sollatro.plugin.jpush.LocalNotifyManager;
import com.sollatro.plugin.taptap.TapTapHelp;
import com.sollatro.plugin.udata.UdataHelp;
import com.taptap.sdk.update.TapTapUpdateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SDK 入口
 */
public class SdkManager {

    /**
     * Eagerly created single instance. The private constructor keeps callers on getInstance(), and
     * this object holds no other fields, so every piece of state these methods touch lives in the
     * other managers or in preferences.
     */
    private static SdkManager sdkManager = new SdkManager();

    public static SdkManager getInstance() {
        return sdkManager;
    }

    private SdkManager() {
    }

    /**
     * SDK 初始化
     *
     * @param activity  Unity 主声明周期 Activity
     * @param androidId 设备唯一标识
     */
    public void init(final Activity activity, String androidId, String gameUrl) {
        // gameUrl is only logged; nothing else in init uses it.
        MyLog.d("gameUrl " + gameUrl);
        // DataManager is set up with the activity before the init flow starts.
        DataManager.getInstance().init(activity);
        initSDK(activity, new ISDKProcessCallback() {
            @Override
            public void onProcessNext() {
                OrderAllInfo orderInfo = OSdkConfigManager.getCurSDKOrder();
                PayManager.getInstance().confirmOrderStartGame(orderInfo);
                OSdkConfigManager.setCurSDKOrder(null);
            }
        });
    }

    /**
     * SDK 初始化实现
     */
    public void initSDK(Activity activity, ISDKProcessCallback sdkProcessCallback) {
        // Unlike init, this does not set up DataManager or confirm a pending order. It only starts
        // InitManager with the caller's callback.
        InitManager.getInstance().init(activity, sdkProcessCallback);
    }


    /**
     * 登录
     */
    public void login(final Activity activity) {
        // Before initialisation this returns without any callback to the game. The activity
        // argument is not used; LoginManager starts on its own.
        if (!InitManager.isInit()) {
            return;
        }
        LoginManager.getInstance().login();
    }

    /**
     * 支付
     */
    public void pay(final Activity activity, String gameProductID, String notifyUrl, final String extraStr) {
        if (!InitManager.isInit()) {
            return;
        }
        // Clears the PayInfo, order and callback flag left by any previous purchase before
        // validating. A failed validation below therefore cannot leave stale payment state behind.
        PayManager.getInstance().setPayInfo(null);
        PayManager.getInstance().setOrderInfo(null);
        PayManager.getInstance().setPayCallBack(false);
        MyLog.d("productId: " + gameProductID + " payNotifyUrl: " + notifyUrl + " extraData: " + extraStr);
        // All three strings are required. An empty one fails with code -1 through payFailed, and
        // every failure path in this method passes true as its third argument.
        if (TextUtils.isEmpty(gameProductID) || TextUtils.isEmpty(notifyUrl) || TextUtils.isEmpty(extraStr)) {
            MyLog.d("productId: " + gameProductID + " payNotifyUrl: " + notifyUrl + " extraData: " + extraStr);
            PayManager.getInstance().payFailed(-1, "支付参数为空", true);
            return;
        }
        if (!InitManager.isInit()) {
            PayManager.getInstance().payFailed(-1, "未初始化", true);
            return;
        }
        // The PayInfo is stored on PayManager before the product lookup, so it is in place
        // whichever branch below opens the pay fragment.
        PayInfo tempPayInfo = new PayInfo();
        tempPayInfo.setExtraData(extraStr);
        tempPayInfo.setGameProductID(gameProductID);
        tempPayInfo.setNotifyUrl(notifyUrl);
        MyLog.i("pay_payInfo: " + tempPayInfo);
        PayManager.getInstance().setPayInfo(tempPayInfo);
        // If checkExtra returns true, the purchase stops here without opening the pay fragment.
        if (PayManager.getInstance().checkExtra(activity, tempPayInfo.getExtraData())) {
            return;
        }
        // The product is first looked up in the local database cache by gameProductID. A hit skips
        // the network request entirely and goes straight to the pay fragment.
        final OrderProductsEntity.ProductItems cacheProductItems = DbManager.getInstance().queryProductId(SDKActivityManager.getInstance().getGameActivity(), gameProductID);
        // The create-SDK-order flag is reset on both branches before either one opens the pay
        // fragment.
        PayManager.getInstance().setCreateSDKOrder(false);
        //如果获取的缓存商品对象为空，重新请求一遍
        if (cacheProductItems == null) {
            MyLog.i("cacheProductItems 为空，需要重新拉取商品列表");
            final TipUtils tipUtils = TipUtils.getInstance();
            tipUtils.showProcessView(activity);
            // On a cache miss the full product list is fetched. The process view is dismissed in
            // both the success and the failure callback.
            PayManager.getInstance().getOrderProducts(new FCallBack<OrderProductsEntity>() {
                @Override
                public void onSuccess(ResponseMod<OrderProductsEntity> mod) {
                    MyLog.i("pay_getProduct_success: ");
                    tipUtils.dismissProcessView(activity);
                    // Two separate checks lead to the same 200404 failure: checkProducts reporting
                    // that the id is absent, and getProductItemsForGameProductID returning null.
                    boolean isExit = PayManager.getInstance().checkProducts(mod.data.getProduct(), gameProductID);
                    MyLog.i("pay_getProduct_gameProductID: " + gameProductID + " isExit=" + isExit);
                    if (!isExit) {
                        PayManager.getInstance().payFailed(200404, "商品不存在或已下架", true);
                        return;
                    }
                    OrderProductsEntity.ProductItems productItems = PayManager.getInstance().getProductItemsForGameProductID(mod.data.getProduct(), gameProductID);
                    if (productItems == null) {
                        PayManager.getInstance().payFailed(200404, "商品不存在或已下架", true);
                        return;
                    }
                    // The product item is passed to the pay fragment as a Serializable under
                    // ORDERID_PRODUCTS, the same key the cached branch uses.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ORDERID_PRODUCTS", productItems);
                    FragmentCommonUtils.getInstance().goPayFragment(activity, bundle);
                    // The fetched list is written to the product cache after the fragment is
                    // opened, so a later pay call for a listed product can take the cached branch.
                    DbManager.getInstance().replaceSdkProductItems(SDKActivityManager.getInstance().getGameActivity(), mod.data.getProduct());
                }

                @Override
                public void onFail(ResponseMod<OrderProductsEntity> mod) {
                    MyLog.i("pay_getProduct_fail: mod=" + GsonUtils.gsonToString(mod));
                    tipUtils.dismissProcessView(activity);
                    // The server's code and message are passed to payFailed unchanged.
                    PayManager.getInstance().payFailed(mod.code, mod.msg, true);
                }
            });
        } else {
            MyLog.i("cacheProductItems 不为空，直接使用缓存的商品信息");
            Bundle bundle = new Bundle();
            bundle.putSerializable("ORDERID_PRODUCTS", cacheProductItems);
            FragmentCommonUtils.getInstance().goPayFragment(activity, bundle);
        }
    }

    /**
     * 打开用户中心界面
     */
    public void showUserCenter(final Activity activity, final String accountDeleteNotifyUrl,
                               final String accountRecoveredNotifyUrl) {
        MyLog.d("accountDeleteNotifyUrl :" + accountDeleteNotifyUrl + "  accountRecoveredNotifyUrl: " + accountRecoveredNotifyUrl);
        if (!InitManager.isInit()) {
            return;
        }
        // The two notify URLs are stored in OSdkConfigManager rather than passed along, so code
        // that runs after this call reads them from there.
        OSdkConfigManager.getInstance().setDelete_notify_url(accountDeleteNotifyUrl);
        OSdkConfigManager.getInstance().setRecovered_notify_url(accountRecoveredNotifyUrl);
        // When no user is logged in, the request is still sent, with uid 0, an empty token and
        // login type 0.
        long uid = 0;
        String token = "";
        int loginType = 0;
        UserConfig userConfig = DataManager.getInstance().getCurrLoginedUser();
        if (userConfig != null) {
            uid = userConfig.getUid();
            token = userConfig.getToken();
            loginType = userConfig.getLoginType();
        }
        TipUtils.getInstance().showProcessView(activity);
        UserManager.getInstance().userDetail(loginType, uid, token, new FCallBack<UserDetailEntity>() {
            @Override
            public void onSuccess(ResponseMod<UserDetailEntity> mod) {
                TipUtils.getInstance().dismissProcessView(activity);
                UserDetailEntity userDetail = mod.data;
                if (userDetail != null) {
                    // When handleCoolingOffPriod returns true, nothing more is shown here.
                    boolean handleCoolingOffPriod = UserManager.getInstance().handleCoolingOffPriod(userDetail, activity);
                    if (handleCoolingOffPriod) {
                        return;
                    }
                    Identity identity = userDetail.getIdentity();
                    // The user center opens only when identity data exists and its state is not 2.
                    // Otherwise the real-name fragment is shown instead.
                    if (identity != null && identity.getState() != 2) {
                        FragmentCommonUtils.getInstance().goUserCenterFragment(activity);
                    } else {
                        // Example: a null identity gives flag 110150, and an identity with state 2
                        // gives 110180. The flag goes into the bundle under code.
                        int flag = (identity == null ? 110150 : 110180);
                        // The listener is registered before the fragment opens. A successful check
                        // then stores the ID card, name and type, closes all fragments and shows a
                        // toast; an underage result also starts RNRule.
                        FragmentCommonUtils.getInstance().setCheckRealNameListener(new ISDKCheckRealNameListener<RealNameEntity>() {
                            @Override
                            public void onCheckSuccess(ResponseMod<RealNameEntity> mod) {
                                // This identity comes from the real-name response, not from the
                                // user detail above, which it shadows.
                                Identity identity = mod.data.getIdentity();
                                OSdkConfigManager.getInstance().setIdCard(identity.getIDCard());
                                OSdkConfigManager.getInstance().setRealName(identity.getRealName());
                                OSdkConfigManager.getInstance().setIdCardType(identity.getType());
                                BackgroundAct.Holder.getInstance().closeAllFragment();
                                TipUtils.showToast(SDKActivityManager.getInstance().getGameActivity(), "认证成功");
                                if (identity.getUnderage()) {
                                    RNRule.getInstance().startRule();
                                }
                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putInt("code", flag);
                        bundle.putBoolean("isHaveCloseBtn", true);
                        // The message is looked up by the user-detail response code, not by flag.
                        // An unknown code yields an empty string.
                        bundle.putString("msg", SdkManager.getInstance().queryErrorMsg(SDKActivityManager.getInstance().getGameActivity(), mod.code));
                        FragmentCommonUtils.getInstance().goRealNameAuthFragment(SDKActivityManager.getInstance().getGameActivity(), bundle);
                    }
                } else {
                    // A success response with null data is shown as a failure UI for its code.
                    TipUtils.showFailUi(activity, mod.code);
                }
            }

            @Override
            public void onFail(ResponseMod<UserDetailEntity> mod) {
                // On failure only the process view is dismissed; no UI or game callback is
                // produced here.
                TipUtils.getInstance().dismissProcessView(activity);
            }
        });
    }

    /**
     * 打开客服界面
     */
    public void openCustomerService(Activity activity, String player_name,
                                    String player_uid, final long player_create_time) {
        MyLog.d("player_name: " + player_name + " player_uid: " + player_uid + " player_create_time: " + player_create_time);
        // The player's IP is fetched first. On failure the customer service page still opens, with
        // an empty IP.
        CommonManager.getInstance().getIP(new FCallBack<IPEntity>() {
            @Override
            public void onSuccess(ResponseMod<IPEntity> mod) {
                MyLog.d("ip:" + mod.data.getIp());
                // activity is checked only inside the callbacks, which run after the request
                // completes.
                if (activity == null) {
                    return;
                }
                goCustomerService(activity, player_name, player_uid, player_create_time, mod.data.getIp());
            }

            @Override
            public void onFail(ResponseMod<IPEntity> mod) {
                MyLog.d("ip: fail");
                if (activity == null) {
                    return;
                }
                goCustomerService(activity, player_name, player_uid, player_create_time, "");
            }
        });
    }

    /**
     * 打开客服界面
     */
    public void goCustomerService(Activity activity, String player_name,
                                  String player_uid,
                                  long player_create_time,
                                  String ip) {
        // The AiHelp service URL takes priority. An empty one falls back to cs_url from the
        // Android params.
        String url = OSdkConfigManager.getInstance().getAiHelp().getServiceURL();
        if (TextUtils.isEmpty(url)) {
            url = SDKConfigManager.getAndroidParams().getCs_url();
        }
        // A DisplayType of Browser, in any letter case, opens the URL in an external viewer
        // started from the game activity. Any other value opens SdkWebviewActivity from the given
        // activity.
        if ("Browser".equalsIgnoreCase(OSdkConfigManager.getInstance().getAiHelp().getDisplayType())) {
            try {
                String serviceURL = CommonManager.getInstance().getCustomerServiceUrl
                        (activity, url, ip, player_name, player_uid, player_create_time);
                Uri uri = Uri.parse(serviceURL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                SDKActivityManager.getInstance().getGameActivity().startActivity(intent);
            } catch (Exception e) {
                // Errors in building or launching the browser intent are only logged, so the
                // player sees nothing.
                MyLog.d(e.getMessage());
            }
        } else {
            Intent intent = new Intent(activity, SdkWebviewActivity.class);
            // Here the title extra is the literal text title and orientation is fixed at 2,
            // whereas showWebView takes both from its caller.
            intent.putExtra("sdk_title", "title");
            intent.putExtra("sdk_url",
                    CommonManager.getInstance().getCustomerServiceUrl
                            (activity, url, ip, player_name, player_uid, player_create_time));
            intent.putExtra("orientation", 2);
            intent.putExtra("sdk_hiddenNavgation", true);
            activity.startActivity(intent);
            // Passing 0, 0 turns off the enter and exit animation for the web activity.
            activity.overridePendingTransition(0, 0);
        }
    }


    /**
     * 是否有新的客服消息
     */
    public void queryCSTicket(final Activity activity, final String player_uid) {
        MyLog.d("player_uid: " + player_uid);
        if (!InitManager.isInit()) {
            return;
        }
        // Without a player uid the wrapped device id is used, so the ticket query always has an
        // identifier.
        String uid = player_uid;
        if (TextUtils.isEmpty(player_uid)) {
            uid = DeviceUtils.getWrapDeviceId(activity);
        }
        // The map is built and given R_MSG before the request, so each callback only adds R_CODE
        // and NEW_TICKET and then sends the same map.
        final HashMap<String, Object> mapResult = ToUnityResult.buildQueryCSTicketResult();
        mapResult.put("R_MSG", " success ");
        CommonManager.getInstance().queryCSTicket(uid, new FCallBack<RedPointEntity>() {
            @Override
            public void onSuccess(ResponseMod<RedPointEntity> mod) {
                RedPointEntity redPointEntity = mod.data;
                mapResult.put("R_CODE", 0);
                mapResult.put("NEW_TICKET", redPointEntity.NEW_TICKET);
                OfficialSDK.getCallBack().onCallBack(mapResult);
            }

            @Override
            public void onFail(ResponseMod<RedPointEntity> mod) {
                // A failed query reports NEW_TICKET false with R_CODE -1.
                mapResult.put("NEW_TICKET", false);
                mapResult.put("R_CODE", -1);
                OfficialSDK.getCallBack().onCallBack(mapResult);
            }
        });
    }

    /**
     * 打开网页
     *
     * @param openType        0=自定义 其他=默认浏览器
     */
    public void showWebView(Activity activity, boolean hiddenNavgation, int orientation, int openType,
                            String title, String url) {
        MyLog.d("openType: " + openType + " hiddenNavgation: " + hiddenNavgation + " title: " + title + " url: " + url);
        // A null activity or empty url returns with only a log line and no callback.
        if (activity == null || TextUtils.isEmpty(url)) {
            MyLog.d("activity or url is null");
            return;
        }
        // openType 0 opens the in-app webview through the overload below. Any other value, for
        // example 1, goes to CommonUtil.openBrowser.
        if (openType == 0) {
            showWebView(activity, hiddenNavgation, orientation, title, url);
        } else {
            CommonUtil.openBrowser(activity, url);
        }
    }


    /**
     * 打开网页 自定义方式
     *
     * @param hiddenNavgation true：隐藏导航栏
     * @param title           标题
     */
    public void showWebView(Activity activity, boolean hiddenNavgation,
                            int orientation, String title, String url) {
        MyLog.d("hiddenNavgation: " + hiddenNavgation + " title: " + title + " url: " + url);
        if (activity == null || TextUtils.isEmpty(url)) {
            MyLog.d("activity or url is null");
            return;
        }
        Intent intent = new Intent(activity, SdkWebviewActivity.class);
        // Concatenating with an empty string turns a null title into the text null instead of a
        // null extra.
        intent.putExtra("sdk_title", "" + title);
        intent.putExtra("sdk_url", url);
        intent.putExtra("sdk_hiddenNavgation", hiddenNavgation);
        intent.putExtra("orientation", orientation);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }


    /**
     * 进入账号中心
     *
     * @param hiddenNavgation true：隐藏导航栏
     */
    public void goAccount(final Activity mActivity, final boolean hiddenNavgation,
                          final int orientation, final int openType, final String title,
                          String url, String AuthPID) {
        // The token request carries the target url and AuthPID. The page actually opened is the
        // login URL returned by the server, not url.
        TipUtils.getInstance().showProcessView(mActivity);
        GetTokenReq getTokenReq = new GetTokenReq();
        getTokenReq.AuthPID = AuthPID;
        getTokenReq.URL = url;
        UserManager.getInstance().genToken(new FCallBack<GenTokenEntity>() {
            @Override
            public void onSuccess(ResponseMod<GenTokenEntity> mod) {
                TipUtils.getInstance().dismissProcessView(mActivity);
                try {
                    // Exceptions while opening, such as missing response data, are logged and
                    // shown as a failure UI for the response code.
                    SdkManager.getInstance().showWebView(mActivity, hiddenNavgation, orientation, openType, title, mod.data.getLoginURL());
                } catch (Exception e) {
                    MyLog.d(e.getMessage());
                    TipUtils.showFailUi(mActivity, mod.code);
                }
            }

            @Override
            public void onFail(ResponseMod<GenTokenEntity> mod) {
                // On failure only the process view is dismissed.
                TipUtils.getInstance().dismissProcessView(mActivity);
            }
        }, getTokenReq);
    }

    /**
     * Adds the logged-in user's ids, channel and pid to the caller's event parameters and forwards
     * them to TraceManager. An empty event name, an empty or null map, or an uninitialised SDK
     * drops the event silently.
     */
    public void eventUpload(final Activity mActivity, String eventName,
                            final HashMap<String, String> hashMap) {
        MyLog.d("eventUpload  eventName:" + eventName + " hashMap: " + hashMap);
        if (TextUtils.isEmpty(eventName) || hashMap == null || hashMap.isEmpty()) {
            return;
        }
        if (!InitManager.isInit()) {
            return;
        }
        MyLog.d("eventName: " + eventName + " hashMap: " + hashMap);
        // The caller's own map is modified: the four passsdk_ keys are written into it and
        // overwrite any entries with the same names.
        HashMap<String, String> updateGameResult = hashMap;
        if (hashMap == null) {
            updateGameResult = new HashMap<>();
        }
        String yid = "";
        String uid = "";
        UserConfig userConfig = DataManager.getInstance().getCurrLoginedUser();
        if (userConfig != null) {
            // Appending to an empty string gives string values whatever type the getters return.
            // With no logged-in user, both ids are sent as empty strings.
            yid = yid + userConfig.getYid();
            uid = uid + userConfig.getUid();
        }
        updateGameResult.put("passsdk_passport_id", yid);
        updateGameResult.put("passsdk_sdk_uid", uid);
        updateGameResult.put("passsdk_sdk_channel_id", SDKConfigManager.getChannel());
        updateGameResult.put("passsdk_sdk_pid", SDKConfigManager.getPid());
        TraceManager.getInstance().userEventUpload(eventName, updateGameResult);
    }


    /**
     * 获取当前用户信息
     */
    public void getCurrentUserInfo(Activity activity) {
        if (!InitManager.isInit()) {
            return;
        }
        HashMap<String, Object> currentUserInfo = ToUnityResult.buildGetUserInfoResult();
        UserConfig currUserConfig = DataManager.getInstance().getCurrLoginedUser();
        // Reports at once through the callback. With a stored user it sends R_CODE 0 with the uid,
        // the nickname as USER_NAME, the token and the login time; otherwise it sends R_CODE -1
        // with only a failure message.
        if (currUserConfig != null) {
            currentUserInfo.put("R_MSG", "success");
            currentUserInfo.put("R_CODE", 0);
            currentUserInfo.put("UID", currUserConfig.getUid());
            currentUserInfo.put("USER_NAME", currUserConfig.getNickName());
            currentUserInfo.put("ACCESS_TOKEN", currUserConfig.getToken());
            currentUserInfo.put("LAST_LOGIN_TIME", currUserConfig.getLoginTime());
        } else {
            currentUserInfo.put("R_MSG", "getUserInfo failed");
            currentUserInfo.put("R_CODE", -1);
        }
        OfficialSDK.getCallBack().onCallBack(currentUserInfo);
    }


    /**
     * 打开问卷调查
     */
    public void showSurvey(final Activity mActivity, final String activityId,
                           final String gameId, String notifyUrl) {
        MyLog.d("activityId: " + activityId + " gameId: " + gameId + " notifyUrl: " + notifyUrl);
        // Missing ids, a null activity or an uninitialised SDK all return without any callback. A
        // null notifyUrl is still passed on.
        if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(gameId)) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (!InitManager.isInit()) {
            return;
        }
        TipUtils.getInstance().showProcessView(mActivity);
        UserManager.getInstance().openUserSurvey(activityId, gameId, notifyUrl, new FCallBack<UserSurveyEntity>() {
                    @Override
                    public void onSuccess(ResponseMod<UserSurveyEntity> mod) {
                        TipUtils.getInstance().dismissProcessView(mActivity);
                        UserSurveyEntity userSurveyEntity = mod.data;
                        // The survey opens in the in-app webview with the navigation bar visible,
                        // orientation 0 and a title from the user_survey resource. The open event
                        // is traced only after the page is launched.
                        SdkManager.getInstance().showWebView(mActivity, false, 0,
                                ResourceUtils.getString(mActivity, R.string.user_survey),
                                userSurveyEntity.getURL());
                        TraceManager.getInstance().eventUserOpenSurvey(activityId);
                    }

                    @Override
                    public void onFail(ResponseMod<UserSurveyEntity> mod) {
                        TipUtils.getInstance().dismissProcessView(mActivity);
                    }
                }
        );
    }

    /**
     * 切换账号
     */
    public void switchAccount(int code, String msg) {
        if (!InitManager.isInit()) {
            return;
        }
        MyLog.w("switchAccount_code: " + code + " msg: " + msg);
        UserConfig curLoginedUser = DataManager.getInstance().getCurrLoginedUser();
        if (curLoginedUser != null) {
            MyLog.w("switchAccount_user: " + curLoginedUser.getUid());
        }
        // Background timers and payment polling are stopped first. After that the stored user is
        // cleared, all fragments are closed and auto login is turned off.
        UserInfoReported.getInstance().stopCurTimer();
        RLevelHelp.getInstance().stopAllTimer();
        PayManager.getInstance().stopPollingPayResult();
        RNRule.getInstance().stopLocalTime();
        DataManager.getInstance().clearCurrLoginedUser();
        BackgroundAct.Holder.getInstance().closeAllFragment();
        // Writes false under autoLogin in preferences, so getAutoLogin returns false afterwards.
        setAutoLogin(false);
        HashMap<String, Object> switchAccount = ToUnityResult.buildLogoutAccountResult();
        switchAccount.put("R_MSG", msg);
        // R_CODE is 0 whatever code is passed. The code argument is only logged, while msg is
        // passed through as R_MSG.
        switchAccount.put("R_CODE", 0);
        OfficialSDK.getCallBack().onCallBack(switchAccount);
    }


    /**
     * Returns the appropriate-age message as JSON with the single key APPROPRIATE_AGE_MSG. Before
     * initialisation it returns an empty string instead of JSON.
     */
    public String getCADPA() {
        if (!InitManager.isInit()) {
            return "";
        }
        HashMap<String, String> APPROPRIATE_AGE = new HashMap();
        APPROPRIATE_AGE.put("APPROPRIATE_AGE_MSG", OSdkConfigManager.getInstance().getAppropriateAge_Msg());
        return GsonUtils.gsonToString(APPROPRIATE_AGE);
    }

    /**
     * 清理设备缓存
     */
    public void clearDeviceCache(Activity activity) {
        if (!InitManager.isInit()) {
            return;
        }
        final HashMap<String, Object> mapResult = ToUnityResult.buildClearDevicesCacheResult();
        // Auto login is turned off, the current and all saved users are removed, the error-code
        // table and SDK config are cleared, and privacy consent is reset. An exception in any step
        // still sends a callback, with R_CODE -1, and steps already done are not undone.
        try {
            setAutoLogin(false);
            DataManager.getInstance().clearCurrLoginedUser();
            DataManager.getInstance().removeLoginedAllUser(activity);
            DbManager.getInstance().cleanErrorTAB(activity);
            OSdkConfigManager.getInstance().clearSdkConfig();
            OSdkConfigManager.setAgreeUserPrivacy(false);
            mapResult.put("R_MSG", " success ");
            mapResult.put("R_CODE", 0);
            OfficialSDK.getCallBack().onCallBack(mapResult);
        } catch (Exception e) {
            e.printStackTrace();
            mapResult.put("R_MSG", "发生异常");
            mapResult.put("R_CODE", -1);
            OfficialSDK.getCallBack().onCallBack(mapResult);
        }
    }


    /**
     * 游戏角色信息上传
     */
    public void roleInfoUpload(Activity activity, GameRole gameRole) {
        MyLog.d("gameRole: " + gameRole);
        // A null role is ignored. Otherwise the role is stored on UserManager first and then
        // eventRoleInfoUpload is traced.
        if (gameRole == null) {
            return;
        }
        UserManager.getInstance().setGameRole(gameRole);
        TraceManager.getInstance().eventRoleInfoUpload();
    }

    /**
     * 游戏分享
     */
    public void share(Activity activity, ShareInfo shareInfo, boolean isNativeShare) {
        try {
            MyLog.d("shareInfo: " + shareInfo);
            if (!InitManager.isInit()) {
                return;
            }
            // The native-share flag is stored before any check, so ShareManager keeps it even if
            // the share fails below.
            ShareManager.getInstance().setNativeShare(isNativeShare);
            MyLog.d("shareInfo: " + shareInfo.toString());
            // Three cases fail with 431150 and the share_enabled message: no share config, an
            // empty or null share order, or no channel left after filtering. Each also shows a
            // failure UI.
            SettingEntity.Share sdkShareConfig = OSdkConfigManager.getInstance().getShare();
            if (sdkShareConfig == null) {
                ShareManager.getInstance().shareFailed(431150,
                        ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.share_enabled));
                TipUtils.showFailUi(SDKActivityManager.getInstance().getGameActivity(), 431150);
                return;
            }
            List<String> shareSort = ShareManager.getInstance().getShareSort();
            if (shareSort == null || shareSort.isEmpty()) {
                ShareManager.getInstance().shareFailed(431150,
                        ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.share_enabled));
                TipUtils.showFailUi(SDKActivityManager.getInstance().getGameActivity(), 431150);
                return;
            }
            //判断是否开启分享渠道
            if (sdkShareConfig.getWeiXin() == null || !sdkShareConfig.getWeiXin().isEnabled()) {
                shareSort.remove("WeiXin");
            }
            if (sdkShareConfig.getPengYouQuan() == null || !sdkShareConfig.getPengYouQuan().isEnabled()) {
                shareSort.remove("PengYouQuan");
            }
            if (sdkShareConfig.getQQ() == null || !sdkShareConfig.getQQ().isEnabled()) {
                shareSort.remove("QQ");
            }
            if (sdkShareConfig.getQzone() == null || !sdkShareConfig.getQzone().isEnabled()) {
                shareSort.remove("Qzone");
            }
            if (sdkShareConfig.getWeibo() == null || !sdkShareConfig.getWeibo().isEnabled()) {
                shareSort.remove("Weibo");
            }
            // Without native share, the WeiXin and PengYouQuan channels are removed whatever the
            // config says. For example, [WeiXin, QQ] with both enabled becomes [QQ].
            if (!isNativeShare) {
                shareSort.remove("WeiXin");
                shareSort.remove("PengYouQuan");
            }
            if (shareSort.isEmpty()) {
                ShareManager.getInstance().shareFailed(431150,
                        ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.share_enabled));
                TipUtils.showFailUi(SDKActivityManager.getInstance().getGameActivity(), 431150);
                return;
            }
            TraceManager.getInstance().eventUserShareIntention(shareInfo);
            FragmentCommonUtils.getInstance().goShareActivityDialog(activity, shareInfo, (ArrayList) shareSort);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示适龄协议弹框
     */
    public void showCADPA(Activity activity) {
        if (!InitManager.isInit()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The dialog content is the same appropriate-age message that getCADPA returns, passed
        // under capda_content.
        bundle.putString("capda_content", OSdkConfigManager.getInstance().getAppropriateAge_Msg());
        FragmentCommonUtils.getInstance().goCADPAAgreementFragment(activity, bundle);
    }

    /**
     * @description 网络状态检测界面
     */
    public void showNetworkTest(Activity activity, String gameUrl) {
        MyLog.d("gameUrl: " + gameUrl);
        // An empty URL or a null activity returns without opening the network-check fragment.
        if (TextUtils.isEmpty(gameUrl)) {
            return;
        }
        if (activity == null) {
            return;
        }
        MyLog.d("gameUrl: " + gameUrl);
        Bundle bundle = new Bundle();
        bundle.putString("gameUrl", (gameUrl == null ? "" : gameUrl));
        FragmentCommonUtils.getInstance().goCheckNetFragment(activity, bundle);
    }

    /**
     * 设置是否自动登录
     */
    public void setAutoLogin(boolean isAutoLogin) {
        // Stored in the user-config preferences under autoLogin. switchAccount and
        // clearDeviceCache both set it to false.
        SpUtils.getUserConfigInstance().putBoolean("autoLogin", isAutoLogin);
    }

    /**
     * 获取是否自动登录
     */
    public boolean getAutoLogin() {
        // Returns false when nothing has been stored yet.
        return SpUtils.getUserConfigInstance().getBoolean("autoLogin", false);
    }

    /**
     * 获取错误码类型
     */
    public String queryErrorType(Context context, int code) {
        MyLog.d("queryErrorType errorCode: " + code);
        // The code is looked up as a string, for example 110150 becomes "110150". A code not in
        // the table returns an empty string rather than null.
        ErrorCodeEntity.DataBean errerCodeDB = DbManager.getInstance().queryErrorMsg(context, code + "");
        if (errerCodeDB == null) {
            return "";
        }
        return errerCodeDB.getType();
    }

    /**
     * 获取错误码描述
     */
    public String queryErrorMsg(Context context, int code) {
        MyLog.d("queryErrorMsg errorCode: " + code);
        // Same table lookup as queryErrorType, but it returns the value text, which showUserCenter
        // uses as the real-name prompt message.
        ErrorCodeEntity.DataBean errerCodeDB = DbManager.getInstance().queryErrorMsg(context, code + "");
        if (errerCodeDB == null) {
            return "";
        }
        return errerCodeDB.getValue();
    }

    /**
     * 显示协议弹框，单个或多个
     */
    public void showAgreement(Activity activity, String[] typeArray) {
        MyLog.d("typeArray: " + typeArray);
        // A null or empty array, or an uninitialised SDK, returns without showing anything.
        if (typeArray == null || typeArray.length == 0) {
            return;
        }
        if (!InitManager.isInit()) {
            return;
        }
        // 单独显示协议
        if (typeArray.length == 1) {
            showSingleAreement(activity, typeArray);
        } else {//多个协议同时显示
            showMultipleAreement(activity, typeArray);
        }
    }

    /**
     * Passes the only element twice: in the bundle under action and as a separate argument to the
     * fragment helper.
     */
    private void showSingleAreement(Activity activity, String[] typeArray) {
        Bundle bundle = new Bundle();
        bundle.putString("action", typeArray[0]);
        FragmentCommonUtils.getInstance().goAgreementWebFragment(activity, bundle, typeArray[0]);
    }

    /**
     * Passes the whole array under typeArray for the multi-agreement fragment.
     */
    private void showMultipleAreement(Activity activity, String[] typeArray) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("typeArray", typeArray);
        FragmentCommonUtils.getInstance().goMultiAgreementFragmentWeb(activity, bundle);
    }

    /**
     * 查询文本合法性
     */
    public void queryTextLegality(Activity activity, final String message) {
        if (!InitManager.isInit()) {
            return;
        }
        // SOURCE_TEXT is set before the request so both outcomes report the text that was checked.
        // Success adds LEGALITY from IsSafe with R_CODE 0, and failure passes the server code and
        // message through.
        final HashMap<String, Object> mapResult = ToUnityResult.buildCheckTextResult();
        mapResult.put("SOURCE_TEXT", message);
        CommonManager.getInstance().queryTextLegality(message, new FCallBack<CheckTextEntity>() {
                    @Override
                    public void onSuccess(ResponseMod<CheckTextEntity> mod) {
                        CheckTextEntity checkTextEntity = mod.data;
                        mapResult.put("R_MSG", "success");
                        mapResult.put("R_CODE", 0);
                        mapResult.put("LEGALITY", checkTextEntity.IsSafe);
                        OfficialSDK.getCallBack().onCallBack(mapResult);
                    }

                    @Override
                    public void onFail(ResponseMod<CheckTextEntity> mod) {
                        mapResult.put("R_CODE", mod.code);
                        mapResult.put("R_MSG", mod.msg);
                        OfficialSDK.getCallBack().onCallBack(mapResult);
                    }
                }
        );
    }

    /**
     * 更新游戏
     */
    public void updateGame(Activity activity) {
        // Only cancellation sends a result from this method, with R_CODE 451100. No other update
        // outcome is reported here.
        final HashMap<String, Object> mapResult = ToUnityResult.buildTapTapUpdateGameResult();
        TapTapHelp.getInstance().updateGame(activity, new TapTapUpdateCallback() {
            @Override
            public void onCancel() {
                MyLog.d("取消更新...");
                mapResult.put("R_MSG", "取消更新");
                mapResult.put("R_CODE", 451100);
                OfficialSDK.getCallBack().onCallBack(mapResult);
            }
        });
    }

    /**
     * 网页关闭通知
     */
    public void buildWebViewClosedNotify() {
        // Sends the same fixed success result, R_CODE 0, through the game callback on every call.
        HashMap<String, Object> webViewClosedNotify = ToUnityResult.buildWebViewClosedNotify();
        webViewClosedNotify.put("R_MSG", "success");
        webViewClosedNotify.put("R_CODE", 0);
        OfficialSDK.getCallBack().onCallBack(webViewClosedNotify);
    }

    /**
     * 设置本地通知
     *
     * @param identifier  标识
     * @param text        标题
     * @param subText     内容描述
     * @param relFireDate 触发时间，毫秒时间戳
     */
    public void buildLocalNotification(Activity activity, int identifier, String text, String subText, long relFireDate) {
        if (!InitManager.isInit()) {
            return;
        }
        HashMap<String, Object> localNotification = ToUnityResult.buildLocalNotificationResult();
        localNotification.put("IDENTIFIER", identifier);
        // A result of 0 becomes R_CODE 0 with a success message. Any other value, for example -2,
        // is passed through as R_CODE with a failure message. IDENTIFIER echoes the id in both
        // cases.
        int result = LocalNotifyManager.addLocalNotification(activity.getApplicationContext(), identifier, text, subText, relFireDate);
        if (result == 0) {
            localNotification.put("R_MSG", "success");
            localNotification.put("R_CODE", 0);
            OfficialSDK.getCallBack().onCallBack(localNotification);
        } else {
            localNotification.put("R_CODE", result);
            localNotification.put("R_MSG", "添加本地通知失败");
            OfficialSDK.getCallBack().onCallBack(localNotification);
        }
    }

    /**
     * 删除本地通知
     */
    public void deleteLocalNotification(Activity activity, int[] identifiers) {
        if (!InitManager.isInit()) {
            return;
        }
        if (identifiers == null || identifiers.length == 0) {
            return;
        }
        // Each id is removed separately, and no result is reported back to the game.
        for (int identifier : identifiers) {
            LocalNotifyManager.removeLocalNotification(activity.getApplicationContext(), identifier);
        }
    }

    /**
     * 获取设备追踪 ID
     */
    public String fetchDeviceTrackingID() {
        // Returns whatever UdataHelp returns; no initialisation check is made here.
        return UdataHelp.getInstance().fetchDeviceTrackingID();
    }

}
