/*
 * Runs the SDK start-up sequence: fetch remote settings, spread them across config and plugin
 * helpers, ask for privacy consent, then start third-party SDKs and report to the game. init
 * drives the sequence and shows a progress view. getSetting performs the settings request and
 * calls its callback's onSuccess only after consent; it calls onFail on a bad response, an
 * exception or a refusal. init's success path ends inside the UData init listener, where the
 * progress view is dismissed and the game callback receives the result map. Its failure path
 * either forwards code 101100 to the game or opens the init-failed screen.
 */
package com.sollatro.official.core.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollatro.common.listener.ISDKCheckPrivacyListener;
import com.sollatro.common.listener.ISDKProcessCallback;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.udata.UDataConfigImpl;
import com.sollatro.common.udata.UDataLogImpl;
import com.sollatro.common.udata.UDataOaidFactoryHelper;
import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.core.beans.BaseResposeEntity;
import com.sollatro.core.beans.request.AgreementReq;
import com.sollatro.core.beans.request.NoBodyReq;
import com.sollatro.core.beans.response.AgreementEntity;
import com.sollatro.core.beans.response.ErrorCodeEntity;
import com.sollatro.core.beans.response.SettingEntity;
import com.sollatro.core.data.net.AbstractCallBack;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.core.data.net.api.SDKServiceApi;
import com.sollatro.official.core.OfficialSDK;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.db.DbManager;
import com.sollatro.official.core.http.net.ErrorCodeInfo;
import com.sollatro.official.core.http.net.HttpCallBack;
import com.sollatro.official.core.http.net.HttpCallBackNoErrorCode;
import com.sollatro.official.core.http.net.NetClientManager;
import com.sollatro.official.core.listener.ISDKOneLoginCallback;
import com.sollatro.official.core.third.login.AliOneKeyLoginHelp;
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils;
import com.sollatro.official.core.utils.TipUtils;
import com.sollatro.official.core.utils.ToUnityResult;
import com.sollatro.plugin.adjust.AdjustHelp;
import com.sollatro.plugin.adjust.AdjustManager;
import com.sollatro.plugin.alisdk.ALiLogHelp;
import com.sollatro.plugin.alisdk.AliNetUtilsHelp;
import com.sollatro.plugin.jpush.JPushBean;
import com.sollatro.plugin.jpush.JPushHelp;
import com.sollatro.plugin.taptap.TapTapHelp;
import com.sollatro.plugin.udata.UdataBean;
import com.sollatro.plugin.udata.UdataHelp;
import com.sollatro.plugin.wechat.WxPayHelp;
import com.sollatro.udata.Interface.UDataInitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InitManager {
    /**
     * Set true once settings are stored and consent is given, and again when UData finishes; set
     * false on any getSetting failure. Read through isInit.
     */
    private static boolean mSdkInitFlag;

    /**
     * Logs an error on every check made before a successful init, then returns the flag.
     */
    public static boolean isInit() {
        if (!mSdkInitFlag) {
            MyLog.e("SDK未初始化");
        }
        return mSdkInitFlag;
    }

    private InitManager() {

    }

    private static InitManager initManager;

    /**
     * Double-checked locking: the instance is created under the class lock only while it is still
     * null.
     */
    public static InitManager getInstance() {
        if (initManager == null) {
            synchronized (InitManager.class) {
                if (initManager == null) {
                    initManager = new InitManager();
                }
            }
        }
        return initManager;
    }

    /**
     * The progress view shown here stays up until UData's initComplete or the failure branch
     * dismisses it. The Ali log and network helpers are set up before the settings request is
     * sent, and runAll gets the current time in milliseconds as a string. The network helper is
     * initialised a second time, with false, once settings arrive.
     */
    public void init(final Activity mContext, final ISDKProcessCallback isdkProcessCallback) {
        MyLog.i("sdk init start...");
        final TipUtils tipUtil = TipUtils.getInstance();
        tipUtil.showProcessView(mContext);
        ALiLogHelp.getInstance().init(mContext, SDKConfigManager.getAliLogParams());
        AliNetUtilsHelp.getInstance().initSdk(mContext, true, SDKConfigManager.getAliNetInitParams());
        AliNetUtilsHelp.getInstance().runAll(System.currentTimeMillis() + "");
        getSetting(new FCallBack<HashMap<String, Object>>() {
            @Override
            public void onSuccess(ResponseMod<HashMap<String, Object>> initResultMod) {
                mSdkInitFlag = true;
                MyLog.i("InitManager_init_onSuccess msg: " + initResultMod.msg);
                // The TapTap debug flag follows channelConfig.getDebug(): 1 means debug and any
                // other value means not. The default true is replaced whenever a TapTap section
                // exists.
                boolean isDebug = true;
                SettingEntity.ChannelConfig channelConfig = OSdkConfigManager.getInstance().getChannelConfig();
                if (channelConfig != null && channelConfig.getTaptap() != null) {
                    String clientID = channelConfig.getTaptap().getClientID();
                    String clientToken = channelConfig.getTaptap().getClientToken();
                    if (channelConfig.getDebug() == 1) {
                        isDebug = true;
                    } else {
                        isDebug = false;
                    }
                    // TapTap starts only when both the client ID and the token are non-empty.
                    if (!TextUtils.isEmpty(clientID) && !TextUtils.isEmpty(clientToken)) {

                        TapTapHelp.TapTapParams tapTapParams = new TapTapHelp.TapTapParams(clientID, clientToken, isDebug);
                        TapTapHelp.getInstance().initSDK(mContext, tapTapParams);
                        MyLog.i("TapTap_SDK_initialized with Client ID: " + clientID);
                    }
                }
                // Runs after getSetting has passed the detection address to this helper.
                AliNetUtilsHelp.getInstance().initSdk(mContext, false, SDKConfigManager.getAliNetInitParams());
                JPushHelp.getInstance().setChannel(mContext, SDKConfigManager.getChannel());
                JPushHelp.getInstance().setDebugMode();
                MyLog.w("getSetting_initJpush");
                // Channel and debug mode are set before init; the key was passed in earlier
                // through setJPush in getSetting.
                JPushHelp.getInstance().init(mContext);

                // One-key login starts only if the configured enable list includes it; its outcome
                // is only logged.
                if (OSdkConfigManager.getInstance().isEnableListContainsOneKey()) {
                    AliOneKeyLoginHelp.getInstance().init(new ISDKOneLoginCallback() {
                        @Override
                        public void initSuccess() {
                            MyLog.d("一键登录 ：initSuccess ");
                        }

                        @Override
                        public void initFailed(int code, String msg) {
                            MyLog.d("一键登录 ： " + msg);
                        }
                    });
                }
                MyLog.w("getSetting_initAdjust");
                // The app ID is read back from AdjustManager, which getSetting configured from the
                // Adjust section when one was present.
                AdjustHelp.getInstance()
                        .init(mContext,
                              AdjustManager.getInstance().getAdjustBean().getAppID(),
                              MyLog.isShowLog());
                SettingEntity.Udata udata = OSdkConfigManager.getInstance().getChannelConfig().getUdata();
                // Missing UData fields fall back to empty strings, so UData is still initialised.
                // For example, a null udata gives "" for the URL, the data source ID, the key and
                // the MSUA key.
                String udataHostUrl = udata != null && udata.getURL() != null ? udata.getURL() : "";
                String gdtDataSourceId = udata != null && udata.getTxDataSourceID() != null ? udata.getTxDataSourceID() : "";
                String gdtSecretKey = udata != null && udata.getTxSDKKey() != null ? udata.getTxSDKKey() : "";
                MyLog.i("udataHostUrl :" + udataHostUrl + ",    gdtDataSourceId" + gdtDataSourceId);
                UdataHelp.getInstance().init(mContext,
                                             new UDataConfigImpl(SDKConfigManager.getPid(), SDKConfigManager.getChannel(), gdtDataSourceId, gdtSecretKey, udataHostUrl),
                                             new UDataLogImpl(),
                                             UDataOaidFactoryHelper.getUDataOaidProviderFactory().createUDataOaid(mContext, udata != null ? udata.getMSUAKey() : ""),
                                             new UDataInitListener() {
                                                 @Override
                                                 public void initComplete(boolean isSuccess, String msg) {
                                                     MyLog.w("InitManager_UData_initComplete isSuccess: " + isSuccess + " msg: " + msg);
                                                     tipUtil.dismissProcessView(mContext);
                                                     mSdkInitFlag = true;
                                                     isdkProcessCallback.onProcessNext();
                                                     OfficialSDK.getCallBack()
                                                             .onCallBack(initResultMod.data);
                                                     TraceManager.getInstance().eventInit();
                                                     DbManager.getInstance().cleanProductTAB(SDKActivityManager.getInstance().getGameActivity());
                                                 }
                                             });
            }

            @Override
            public void onFail(ResponseMod<HashMap<String, Object>> initResultMod) {
                MyLog.i("InitManager_init_onFail initResultMod: " + GsonUtils.gsonToString(initResultMod));
                mSdkInitFlag = false;
                tipUtil.dismissProcessView(mContext);
                if (initResultMod.code == 101100) {
                    OfficialSDK.getCallBack()
                            .onCallBack(initResultMod.data);
                } else {
                    reInit(initResultMod.code, initResultMod.msg);
                }
            }
        });
    }

    /**
     * Passes the failure code and message to the init-failed fragment under the keys code and msg,
     * on the game activity.
     */
    private void reInit(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        FragmentCommonUtils.getInstance()
                .goInitFailedFragment(SDKActivityManager.getInstance().getGameActivity(), bundle);
    }

    /**
     * Each call starts from a fresh result map built by ToUnityResult. Its R_CODE and R_MSG are
     * overwritten with 0/success or with the failure code and message before the map is passed on.
     * The request body is empty, and the auth header is computed from its JSON form.
     */
    public void getSetting(final FCallBack<HashMap<String, Object>> callBack) {
        MyLog.i("InitManager_getSetting SDK 获取配置信息...");
        final HashMap mapResult = ToUnityResult.buildInitResult();
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        NoBodyReq noBodyReq = new NoBodyReq();
        sdkServiceApi.initAiriSdk(NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(noBodyReq)), noBodyReq).enqueue(new HttpCallBackNoErrorCode<BaseResposeEntity<SettingEntity>>() {
            @Override
            public void onResponse(BaseResposeEntity response) {
                try {
                    MyLog.d("InitManager_getSetting_onResponse : " + response.Code);
                    // Only a body Code of 200 counts as success; any other code goes to onFailure
                    // with the server's message. Any exception while applying settings, such as a
                    // missing app or channel section, goes to onFailure with -1.
                    if (response.Code == 200) {
                        SettingEntity settingEntity = (SettingEntity) response.Data;
                        OSdkConfigManager.getInstance().setSettingEntity(settingEntity);

                        // Settings are copied into OSdkConfigManager before anything reads them,
                        // because later steps here and in init fetch the channel config back from
                        // it.
                        boolean isDebug = settingEntity.getChannelConfig().getDebug() == 1;
                        MyLog.setShowLog(isDebug);
                        boolean isCbt = settingEntity.getAppConfig().isCBT();
                        DeviceUtils.setCbt(isCbt);
                        MyLog.w("getSetting_isDebug:" + isDebug + ",  isCbt:" + isCbt);
                        OSdkConfigManager.getInstance().setOneKeyLoginSecret(settingEntity.getChannelConfig().getOneKeyLoginSecret());
                        OSdkConfigManager.getInstance().setAppropriateAge_Level(settingEntity.getAppConfig().getAppropriateAge().getLevel());
                        OSdkConfigManager.getInstance().setAppropriateAge_Msg(settingEntity.getAppConfig().getAppropriateAge().getMsg());
                        OSdkConfigManager.getInstance().setAppConfig(settingEntity.getAppConfig());
                        OSdkConfigManager.getInstance().setAiHelp(settingEntity.getChannelConfig().getAiHelp());
                        OSdkConfigManager.getInstance().setChannelConfig(settingEntity.getChannelConfig());

                        // Adjust is configured from the JSON of its section plus its event tokens,
                        // and only when that section is present.
                        if (settingEntity.getChannelConfig().getAdjust() != null) {
                            MyLog.w("getSetting_initAdjust");
                            AdjustManager.getInstance()
                                    .initAdjust(GsonUtils.gsonToString(
                                            settingEntity.getChannelConfig()
                                                    .getAdjust()));
                            AdjustManager.getInstance()
                                    .setAdjustEventtokens(
                                            settingEntity.getChannelConfig()
                                                    .getAdjust()
                                                    .getEventTokens());
                        }
                        SettingEntity.JPush jPush = OSdkConfigManager.getInstance().getChannelConfig().getJPush();
                        if (jPush != null) {
                            JPushBean jPushBean = new JPushBean(jPush.isDebug(), jPush.getKey());
                            JPushHelp.getInstance().setJPush(jPushBean);
                        }
                        SettingEntity.Udata udata = OSdkConfigManager.getInstance().getChannelConfig().getUdata();
                        if (udata != null) {
                            UdataBean udataBean = new UdataBean(udata.isEnable());
                            UdataHelp.getInstance().setUdataBean(udataBean);
                        }
                        AliNetUtilsHelp.getInstance().setDetectionAddress(GsonUtils.gsonToString(settingEntity.getAppConfig().getDetectionAddress()));
                        // With SLS present, the log switch follows its enable flag and the access
                        // keys are saved. The next statement sets the switch again from the same
                        // test, which turns logging off when SLS is absent.
                        SettingEntity.SLS sls = settingEntity.getAppConfig().getSLS();
                        if (sls != null) {
                            ALiLogHelp.getInstance().setOpenLog(sls.isENABLE());
                            SDKConfigManager.saveAliAccessKey(sls.getAccessKeyID(), sls.getAccessKeySecret());
                        }

                        ALiLogHelp.getInstance().setOpenLog(settingEntity.getAppConfig().getSLS() != null && settingEntity.getAppConfig().getSLS().isENABLE());
                        WxPayHelp.getInstance().setWechatAppid(OSdkConfigManager.getInstance()
                                                                       .getWechatAppID());
                        // When a pull is needed, the error-code request runs alongside this flow
                        // and records the version itself on success. Otherwise the stored version
                        // is marked current right after the consent check starts.
                        final boolean needPullErrorCode = OSdkConfigManager.getInstance().isNeedPullErrorCode();
                        if (needPullErrorCode) {
                            initAllErrorMsg();
                        }
                        mapResult.put("R_MSG", "success");
                        mapResult.put("R_CODE", 0);

                        // 步骤一.  判断并弹用户隐私弹框
                        alertPrivacy(settingEntity, new ISDKCheckPrivacyListener() {
                            // A refusal is reported as code 101100 with the locally stored message
                            // for that code. It goes through onFailure to init's onFail and on to
                            // the game.
                            @Override
                            public void onDisAgree() {
                                MyLog.i("getSetting_onDisAgree");
                                OSdkConfigManager.setAgreeUserPrivacy(false);
                                String s = SdkManager.getInstance().queryErrorMsg(SDKActivityManager.getInstance()
                                                                                          .getGameActivity(), 101100);
                                onFailure(101100, s);
                            }

                            @Override
                            public void onAgree() {
                                MyLog.i("getSetting_onAgree");
                                OSdkConfigManager.setAgreeUserPrivacy(true);
                                OSdkConfigManager.getInstance().setPrivacyAgreement();
                                OSdkConfigManager.getInstance().setUserAgreement();
                                OSdkConfigManager.getInstance().setChilePrivacyAgreement();
                                callBack.onSuccess(new ResponseMod<>(0, " success ", mapResult));
                            }
                        });
                        // Runs as soon as alertPrivacy returns, which may be before the user has
                        // answered a consent screen.
                        if (!needPullErrorCode) {
                            MyLog.i("getSetting_setErrorCodeVersion");
                            OSdkConfigManager.getInstance().setErrorCodeVersion();
                        }
                    } else {
                        onFailure(response.Code, response.Msg);
                    }
                } catch (Exception e) {
                    MyLog.w("InitManager_getSetting_onResponse error: " + e.getMessage());
                    onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                MyLog.w("InitManager_getSetting_onResponse_onFailure: " + "code=" + code + " message=" + message);
                mapResult.put("R_CODE", code);
                mapResult.put("R_MSG", message);
                callBack.onFail(new ResponseMod<HashMap<String, Object>>(code, message, mapResult));
            }
        });
    }

    /**
     * Registers a wrapper with FragmentCommonUtils that forwards both answers to the given
     * listener; with a null listener both answers do nothing.
     */
    public void checkPrivacy(final ISDKCheckPrivacyListener checkPrivacyListener) {
        FragmentCommonUtils.getInstance().setCheckPrivacyListener(new ISDKCheckPrivacyListener() {
            @Override
            public void onDisAgree() {
                if (checkPrivacyListener != null) {
                    checkPrivacyListener.onDisAgree();
                }
            }

            @Override
            public void onAgree() {
                if (checkPrivacyListener != null) {
                    checkPrivacyListener.onAgree();
                }
            }
        });
    }

    /**
     * When isNewDevice() returns false, the flag is set and the consent screen opens. Otherwise
     * the screen opens only if the user, privacy or Chile privacy agreement still needs showing.
     * If none does, onAgree runs at once, synchronously inside the caller. In the two screen cases
     * the listener is answered later from the fragment.
     */
    public void alertPrivacy(SettingEntity settingEntity, ISDKCheckPrivacyListener listener) {
        if (!OSdkConfigManager.getInstance().isNewDevice()) {
            checkPrivacy(listener);
            OSdkConfigManager.getInstance().setNewDevice(true);
            FragmentCommonUtils.getInstance().goInitPrivacyFragment();
        } else if (OSdkConfigManager.getInstance().isNeedShowUserAgreement() || OSdkConfigManager.getInstance()
                .isNeedShowPrivacyAgreement() || OSdkConfigManager.getInstance()
                .isNeedChilePrivacyAgreement()) {
            checkPrivacy(listener);
            FragmentCommonUtils.getInstance().goInitPrivacyFragment();
        } else {
            if (listener != null) {
                listener.onAgree();
            }
        }
    }

    /**
     * Downloads the full error-code table and replaces the local database copy. The version is
     * recorded only when both the HTTP status and the body Code are 200. An empty body returns
     * quietly and failures are only logged, so init goes on either way.
     */
    public void initAllErrorMsg() {
        MyLog.i("InitManager_initAllErrorMsg 拉取所有错误码信息...");
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        NoBodyReq noBodyReq = new NoBodyReq();
        sdkServiceApi.getClientCode(NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(noBodyReq)), noBodyReq).enqueue(new AbstractCallBack<BaseResposeEntity<ErrorCodeEntity>>() {
            @Override
            public void onResponse(Call<BaseResposeEntity<ErrorCodeEntity>> call, Response<BaseResposeEntity<ErrorCodeEntity>> response) {
                try {
                    BaseResposeEntity body = response.body();
                    if (body == null) {
                        return;
                    }
                    if (response.code() == 200 && (body.Code == 200)) {
                        ErrorCodeEntity errorCodeEntity = (ErrorCodeEntity) body.Data;
                        ArrayList<ErrorCodeEntity.DataBean> data = errorCodeEntity.getData();
                        DbManager.getInstance().replaceSdkErrorMsg(SDKActivityManager.getInstance().getGameActivity(), data);
                        OSdkConfigManager.getInstance().setErrorCodeVersion();
                    } else {
                        MyLog.w("InitManager_initAllErrorMsg failed code: " + response.code() + " bodyCode: " + body.Code);
                    }
                } catch (Exception e) {
                    MyLog.w("InitManager_initAllErrorMsg error: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResposeEntity<ErrorCodeEntity>> call, Throwable t) {
                MyLog.w("InitManager_initAllErrorMsg onFailure: " + (t != null ? t.getMessage() : ""));
            }
        });
    }

    /**
     * A null type list is sent as an empty list. On success the response Data is passed on with
     * code 0; on error the ErrorCodeInfo code and message are passed on with null data.
     */
    public void getUserAgreement(List<String> type, final FCallBack<AgreementEntity> callBack) {
        AgreementReq noBodyReq = new AgreementReq();
        if (type == null) {
            type = new ArrayList<String>();
        }
        noBodyReq.setType(type);
        NetClientManager.getInstance().getSDKServiceApi().getUserAgreement(NetClientManager.getInstance()
                                                                                   .getHeaderAuth(GsonUtils.gsonToString(noBodyReq)), noBodyReq)
                .enqueue(new HttpCallBack<BaseResposeEntity<AgreementEntity>>() {
                    @Override
                    public void onResponse(BaseResposeEntity response) {
                        AgreementEntity callbackData = (AgreementEntity) response.Data;
                        callBack.onSuccess(new ResponseMod<AgreementEntity>(0, " success ", callbackData));
                    }

                    @Override
                    public void onError(ErrorCodeInfo errorCodeInfo) {
                        callBack.onFail(new ResponseMod<AgreementEntity>(errorCodeInfo.errorCode, errorCodeInfo.errorMsg, null));
                    }
                });
    }
}
