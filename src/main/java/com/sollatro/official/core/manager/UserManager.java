package com.sollatro.official.core.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.common.utils.SpUtils;
import com.sollatro.core.beans.BaseResposeEntity;
import com.sollatro.core.beans.model.Captcha;
import com.sollatro.core.beans.model.GameRole;
import com.sollatro.core.beans.request.AuthSendCodeReq;
import com.sollatro.core.beans.request.AuthVerifyCodeReq;
import com.sollatro.core.beans.request.BindAccountReq;
import com.sollatro.core.beans.request.DestroyUserReq;
import com.sollatro.core.beans.request.DeviceListReq;
import com.sollatro.core.beans.request.GetTokenReq;
import com.sollatro.core.beans.request.NoBodyReq;
import com.sollatro.core.beans.request.RealNameReq;
import com.sollatro.core.beans.request.RelinkCheckReq;
import com.sollatro.core.beans.request.RemoveDeviceReq;
import com.sollatro.core.beans.request.SendEmailReq;
import com.sollatro.core.beans.request.SendSMSReq;
import com.sollatro.core.beans.request.UserInfoReq;
import com.sollatro.core.beans.request.UserSurveyReq;
import com.sollatro.core.beans.response.AuthSendCodeEntity;
import com.sollatro.core.beans.response.AuthVerifyCodeEntity;
import com.sollatro.core.beans.response.BindAccountEntity;
import com.sollatro.core.beans.response.CancelDestroyUserEntity;
import com.sollatro.core.beans.response.DestroyUserEntity;
import com.sollatro.core.beans.response.DeviceListEntity;
import com.sollatro.core.beans.response.GenTokenEntity;
import com.sollatro.core.beans.response.RealNameEntity;
import com.sollatro.core.beans.response.RemoveDeviceEntity;
import com.sollatro.core.beans.response.SendEmailEntity;
import com.sollatro.core.beans.response.SendSMSEntity;
import com.sollatro.core.beans.response.UploadIdCardEntity;
import com.sollatro.core.beans.response.UserDetailEntity;
import com.sollatro.core.beans.response.UserInfoEntity;
import com.sollatro.core.beans.response.UserSurveyEntity;
import com.sollatro.core.data.net.AbstractCallBack;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.core.data.net.api.SDKServiceApi;
import com.sollatro.official.core.OfficialSDK;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.http.net.ErrorCodeHandleCallback;
import com.sollatro.official.core.http.net.ErrorCodeHandler;
import com.sollatro.official.core.http.net.ErrorCodeInfo;
import com.sollatro.official.core.http.net.HttpCallBack;
import com.sollatro.official.core.http.net.NetClientManager;
import com.sollatro.official.core.listener.ISmsCodeCallback;
import com.sollatro.official.core.utils.CountDownTimerUtils;
import com.sollatro.official.core.utils.KeybordUtils;
import com.sollatro.official.core.utils.TipUtils;
import com.sollatro.official.core.utils.ToUnityResult;
import com.sollatro.plugin.jpush.JPushHelp;
import com.sollatro.res.R;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One process-wide instance is reached through getInstance; the private constructor leaves that
 * method as the only way to obtain it.
 */
public class UserManager {


    /**
     * Shared-preference keys under which saveGameRole writes, and initGameRole reads back, the
     * role name, role ID and creation time; both methods must use the same three keys.
     */
    public static final String ROLE_PLAYER_NAME = "role_player_name";
    public static final String ROLE_PLAYER_ID = "role_player_id";
    public static final String ROLE_PLAYER_CREATETIME = "role_player_createtime";

    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static UserManager userManager;
    /**
     * Starts as a default-constructed role; replaced later by setGameRole, or by initGameRole from
     * stored preferences.
     */
    private GameRole gameRole = new GameRole();
    private String userId = " ";

    private UserManager() {

    }

    /**
     * Captcha values copied into the generic, SMS and email code requests at the moment each
     * request is built; set by callers through the setters and reset to empty strings by
     * clearTicket.
     */
    private String randstr;
    private String ticket;

    /**
     * Returns an empty string instead of null, so the Captcha bean built for a code request never
     * receives null from this getter.
     */
    public String getRandstr() {
        return randstr == null ? "" : randstr;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public String getTicket() {
        return ticket == null ? "" : ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Sets both captcha values to empty strings rather than null, so requests built afterwards
     * carry empty captcha fields until new values are set.
     */
    public void clearTicket() {
        this.ticket = "";
        this.randstr = "";
    }

    public GameRole getGameRole() {
        return gameRole;
    }

    /**
     * A null role is replaced by an empty role with creation time 0, so saveGameRole has an object
     * to read and the stored preferences are overwritten with empty name, empty ID and 0.
     */
    public void setGameRole(GameRole role) {
        if (null == role) {
            gameRole = new GameRole("", "", 0L);
        } else {
            gameRole = role;
        }
        saveGameRole();
    }

    /**
     * Writes each role field under its own key through the default SpUtils instance; initGameRole
     * reads the same keys back, so a key renamed here must be renamed there too.
     */
    private void saveGameRole() {
        SpUtils.getDefaultInstance().putString(ROLE_PLAYER_NAME, gameRole.getRoleName());
        SpUtils.getDefaultInstance().putString(ROLE_PLAYER_ID, gameRole.getRoleID());
        SpUtils.getDefaultInstance().putLong(ROLE_PLAYER_CREATETIME, gameRole.getCreateTime());


    }

    /**
     * Rebuilds the role from preferences, falling back to empty strings and 0 when nothing has
     * been saved; the constructor takes the ID before the name, the reverse of the order the
     * values are read here.
     */
    public void initGameRole() {


        String roleName = SpUtils.getDefaultInstance().getString(ROLE_PLAYER_NAME, "");
        String roleId = SpUtils.getDefaultInstance().getString(ROLE_PLAYER_ID, "");
        Long createTime = SpUtils.getDefaultInstance().getLong(ROLE_PLAYER_CREATETIME, 0L);
        gameRole = new GameRole(roleId, roleName, createTime);

    }

    /**
     * The outer null check skips the lock once the instance exists; the second check inside the
     * class lock stops a thread that waited on the lock from creating a second instance.
     */
    public static UserManager getInstance() {
        if (null == userManager) {
            synchronized (UserManager.class) {
                if (null == userManager)
                    userManager = new UserManager();
            }
        }

        return userManager;
    }


    /**
     * Sends one key/value pair to the user-info endpoint; on success the raw response Data is cast
     * to UserInfoEntity and passed on with code 0, on error the ErrorCodeInfo code and message go
     * to onFail with null data.
     */
    public void setUserInfo(String key, String value, final FCallBack<UserInfoEntity> callBack) {
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        UserInfoReq req = new UserInfoReq();
        req.setKey(key);
        req.setValue(value);
        // getHeaderAuth receives this serialized body and the same req object is then sent, so any
        // change to req has to happen before this line.
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.setUserInfo(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<UserInfoEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                callBack.onSuccess(new ResponseMod<UserInfoEntity>(0, " success ", (UserInfoEntity) (postEntity.Data)));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<UserInfoEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });

    }


    /**
     * Requests account deletion with ID card number and real name, plus the delete and recover
     * notify URLs taken from OSdkConfigManager at call time. The result is reported twice: first
     * to the global OfficialSDK callback as the ToUnityResult destroy map, then to the caller's
     * FCallBack.
     */
    public void destroyUser(String IDCard, String realName, final FCallBack<DestroyUserEntity> callBack) {

        final HashMap<String, Object> mapResult = ToUnityResult.buildDestroyUserResult();
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        DestroyUserReq req = new DestroyUserReq();
        req.IDCard = IDCard;
        req.RealName = realName;
        req.DeleteNotifyURL = OSdkConfigManager.getInstance().getDelete_notify_url();
        req.RecoverNotifyURL = OSdkConfigManager.getInstance().getRecovered_notify_url();
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.destroyUser(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<DestroyUserEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                // R_CODE 0 and R_MSG success mark the map as successful; the error branch fills
                // the same two keys with the server code and message, and the global callback runs
                // before the caller's on both paths.
                mapResult.put("R_CODE", 0);
                mapResult.put("R_MSG", "success");
                OfficialSDK.getCallBack().onCallBack(mapResult);
                callBack.onSuccess(new ResponseMod<DestroyUserEntity>(0, " success ", (DestroyUserEntity) (postEntity.Data)));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                mapResult.put("R_CODE", errorInfo.errorCode);
                mapResult.put("R_MSG", errorInfo.errorMsg);
                OfficialSDK.getCallBack().onCallBack(mapResult);
                callBack.onFail(new ResponseMod<DestroyUserEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }


    /**
     * Carries no data, but NoBodyReq is still serialized so getHeaderAuth has a body string to
     * build the header from.
     */
    public void cancelDestroyUser(final FCallBack<CancelDestroyUserEntity> callBack) {
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        NoBodyReq req = new NoBodyReq();
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.cancelDestroyUser(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<CancelDestroyUserEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                callBack.onSuccess(new ResponseMod<CancelDestroyUserEntity>(0, " success ", (CancelDestroyUserEntity) (postEntity.Data)));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<CancelDestroyUserEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });

    }


    /**
     * Sends the raw image bytes as a multipart part named Picture with file name n.png; the auth
     * header is built from an empty NoBodyReq serialization because the multipart body itself is
     * not JSON.
     */
    public void uploadIdCard(byte[] bytes, final FCallBack<UploadIdCardEntity> callBack) {

        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        NoBodyReq req = new NoBodyReq();
        String jsonObject = GsonUtils.gsonToString(req);
        MultipartBody.Part part = MultipartBody.Part.createFormData("Picture", "n.png",
                RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
        sdkServiceApi.uploadIdCard(NetClientManager.getInstance().getHeaderAuth(jsonObject), part).enqueue(new HttpCallBack<BaseResposeEntity<UploadIdCardEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                callBack.onSuccess(new ResponseMod<UploadIdCardEntity>(0, " success ", (UploadIdCardEntity) (postEntity.Data)));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<UploadIdCardEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }

    /**
     * On success the identity from the response is written to DataManager before the caller is
     * notified, so DataManager already holds the new identity when onSuccess runs.
     */
    public void authRealName(String IDCard, String realName, int type, final FCallBack<RealNameEntity> callBack) {
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        RealNameReq req = new RealNameReq();
        req.IDCard = IDCard;
        req.RealName = realName;
        req.Type = type;
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.authRealName(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<RealNameEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                DataManager.getInstance().upDateIdentity(((RealNameEntity) postEntity.Data).getIdentity());
                callBack.onSuccess(new ResponseMod<RealNameEntity>(0, " success ", (RealNameEntity) (postEntity.Data)));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<RealNameEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }

    /**
     * CHANGE_BIND routes to reBindAccount and BIND to bindAccount; any other bindType, null
     * included, sends nothing and never calls callBack.
     */
    public void bindAccountWays(String bindType, String type, String openId, String token, String userName, FCallBack<BindAccountEntity> callBack) {

        if (TextUtils.equals(bindType, "CHANGE_BIND")) {
            reBindAccount(type, openId, token, userName, callBack);
        } else if (TextUtils.equals(bindType, "BIND")) {
            bindAccount(type, openId, token, userName, callBack);
        }
    }

    /**
     * Secret is sent as an empty string and the other fields come straight from the arguments;
     * bindAccount and reBindAccount build identical requests and differ only in the endpoint they
     * call.
     */
    public void bindAccount(String type, String openId, String token, String userName, final FCallBack<BindAccountEntity> callBack) {
        BindAccountReq req = new BindAccountReq();
        req.setOpenID(openId);
        req.setSecret("");
        req.setType(type);
        req.setToken(token);
        req.setUserName(userName);
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.bindAccount(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<BindAccountEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                BindAccountEntity bindAccountEntity = (BindAccountEntity) postEntity.Data;
                callBack.onSuccess(new ResponseMod<BindAccountEntity>(0, " success ", bindAccountEntity));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<BindAccountEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }

    /**
     * Same request as bindAccount, sent to the rebind endpoint and answered the same way.
     */
    public void reBindAccount(String type, String openId, String token, String userName, final FCallBack<BindAccountEntity> callBack) {
        BindAccountReq req = new BindAccountReq();
        req.setOpenID(openId);
        req.setSecret("");
        req.setType(type);
        req.setToken(token);
        req.setUserName(userName);
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.reBindAccount(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<BindAccountEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                BindAccountEntity bindAccountEntity = (BindAccountEntity) postEntity.Data;
                callBack.onSuccess(new ResponseMod<BindAccountEntity>(0, " success ", bindAccountEntity));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<BindAccountEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }

    /**
     * Sends the code as an int together with its type and the ID card number; the response Data is
     * cast to AuthVerifyCodeEntity and passed on unchanged.
     */
    public void authVerifyCode(String type, int code, String IDCard, final FCallBack<AuthVerifyCodeEntity> callBack) {
        AuthVerifyCodeReq req = new AuthVerifyCodeReq();
        req.setCode(code);
        req.setType(type);
        req.setIDCard(IDCard);
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.authVerifyCode(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<AuthVerifyCodeEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                AuthVerifyCodeEntity authVerifyCodeEntity = (AuthVerifyCodeEntity) postEntity.Data;
                callBack.onSuccess(new ResponseMod<AuthVerifyCodeEntity>(0, " success ", authVerifyCodeEntity));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<AuthVerifyCodeEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }

    /**
     * Takes a raw FCallBack and reports both outcomes as ResponseMod<String> with an empty string
     * as data; the response body is ignored on success.
     */
    public void relinkCheck(String verifyCode, final FCallBack fCallBack) {
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        RelinkCheckReq req = new RelinkCheckReq(verifyCode);
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.relinkCheck(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<Object>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                fCallBack.onSuccess(new ResponseMod<String>(0, " success ", ""));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                fCallBack.onFail(new ResponseMod<String>(errorInfo.errorCode, errorInfo.errorMsg, ""));
            }
        });
    }


    /**
     * Does nothing when textView is null, and iSmsCodeCallback is then never called. Otherwise it
     * starts the three-argument authSendCode from the UI thread and applies the shared success
     * handling: notify the callback, grey the text, show the keyboard on editText, start the
     * countdown on textView and toast.
     */
    public void authSendCode(final Activity mContext, final String mode, final EditText editText, final TextView textView, final ISmsCodeCallback iSmsCodeCallback) {
        if (null != textView) {

            // The request is only enqueued here; the view changes happen later, inside the
            // response callback.
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    authSendCode(mContext, mode, new FCallBack<HashMap<String, Object>>() {
                        @Override
                        public void onSuccess(ResponseMod<HashMap<String, Object>> mod) {

                            iSmsCodeCallback.onSuccess();
                            textView.setTextColor(ResourceUtils.getColor(mContext, R.color.disable_text));
                            KeybordUtils.showSoftInput(mContext, editText);
                            // 60000 ms total with a 1000 ms interval, so the timer on textView
                            // steps about 60 times.
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(textView, 60000L, 1000L);
                            countDownTimerUtils.start();

                            TipUtils.showToast(mContext, "验证码已发送");
                        }

                        @Override
                        public void onFail(ResponseMod<HashMap<String, Object>> mod) {
                            // Only a fixed message reaches iSmsCodeCallback; the server code and
                            // message carried in mod are not passed on.
                            iSmsCodeCallback.onFailed("验证码发送失败");
                        }
                    });
                }
            });


        }

    }

    /**
     * @brief 发送邮箱或短信验证码
     */
    public void authSendCode(Activity activity, String mode, final FCallBack<HashMap<String, Object>> cb) {
        // The result map starts from ToUnityResult.buildSendEmailResult, the same base
        // sendEmailCode uses. The code type comes from mode, and the captcha values are read from
        // this singleton when the request is built.
        final HashMap<String, Object> mapResult = ToUnityResult.buildSendEmailResult();
        SDKServiceApi mSDKServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        AuthSendCodeReq req = new AuthSendCodeReq();
        req.Type = mode;
        Captcha captcha = new Captcha();
        captcha.setRandstr(UserManager.getInstance().getRandstr());
        captcha.setTicket(UserManager.getInstance().getTicket());
        req.setCaptcha(captcha);
        String jsonObject = GsonUtils.gsonToString(req);
        mSDKServiceApi.authSendCode(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<AuthSendCodeEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                // The same mapResult object is the data on both paths, carrying R_CODE and R_MSG
                // for callers that forward it as a map.
                mapResult.put("R_MSG", "success");
                mapResult.put("R_CODE", 0);
                cb.onSuccess(new ResponseMod<HashMap<String, Object>>(0, " success ", mapResult));
            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                mapResult.put("R_CODE", errorInfo.errorCode);
                mapResult.put("R_MSG", errorInfo.errorMsg);
                cb.onFail(new ResponseMod<HashMap<String, Object>>(errorInfo.errorCode, errorInfo.errorMsg, mapResult));
            }
        });
        return;

    }

    /**
     * email routes to reqEmailCode and mobile to reqSmsCode; any other loginMode does nothing and
     * never calls iSmsCodeCallback.
     */
    public void reqSmsOrEmailCode(Activity activity, String account, EditText editText, TextView textView, String loginMode, ISmsCodeCallback iSmsCodeCallback) {
        if (TextUtils.equals(loginMode, "email")) {
            reqEmailCode(activity, account, editText, textView, iSmsCodeCallback, loginMode);
        } else if (TextUtils.equals(loginMode, "mobile")) {
            reqSmsCode(activity, account, editText, textView, iSmsCodeCallback, loginMode);
        }

    }

    /**
     * An empty address only shows the illegal_phone toast and returns without calling
     * iSmsCodeCallback; a null textView also returns without sending. Otherwise it runs the same
     * success and failure handling as reqSmsCode, through sendEmailCode.
     */
    public void reqEmailCode(final Activity mContext, final String phone_email, final EditText editText, final TextView textView, final ISmsCodeCallback iSmsCodeCallback, String loginMode) {

        if (TextUtils.isEmpty(phone_email)) {
            TipUtils.showToast(mContext, com.sollatro.official.core.R.string.illegal_phone);
            return;
        }
        if (null != textView) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendEmailCode(phone_email, new FCallBack<HashMap<String, Object>>() {
                        @Override
                        public void onSuccess(ResponseMod<HashMap<String, Object>> mod) {

                            iSmsCodeCallback.onSuccess();
                            textView.setTextColor(ResourceUtils.getColor(mContext, R.color.disable_text));
                            KeybordUtils.showSoftInput(mContext, editText);
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(textView, 60000L, 1000L);
                            countDownTimerUtils.start();

                            TipUtils.showToast(mContext, "验证码已发送");


                        }

                        @Override
                        public void onFail(ResponseMod<HashMap<String, Object>> mod) {
                            iSmsCodeCallback.onFailed("验证码发送失败");
                        }
                    });

                }
            });

        }

    }

    /**
     * Same flow as reqEmailCode but through sendSMsCode; the toast appears before the countdown
     * starts instead of after it.
     */
    public void reqSmsCode(final Activity mContext, final String phoneNum, final EditText editText, final TextView textView, final ISmsCodeCallback iSmsCodeCallback, String loginMode) {
        if (TextUtils.isEmpty(phoneNum)) {
            TipUtils.showToast(mContext, com.sollatro.official.core.R.string.illegal_phone);
            return;
        }

        if (null != textView) {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    sendSMsCode(phoneNum, new FCallBack<HashMap<String, Object>>() {
                        @Override
                        public void onSuccess(ResponseMod<HashMap<String, Object>> mod) {

                            iSmsCodeCallback.onSuccess();
                            textView.setTextColor(ResourceUtils.getColor(mContext, R.color.disable_text));
                            KeybordUtils.showSoftInput(mContext, editText);
                            TipUtils.showToast(mContext, "验证码已发送");
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(textView, 60000L, 1000L);
                            countDownTimerUtils.start();


                        }

                        @Override
                        public void onFail(ResponseMod<HashMap<String, Object>> mod) {
                            iSmsCodeCallback.onFailed("验证码发送失败");
                        }
                    });

                }
            });
        }
    }

    /**
     * @brief 发送邮箱验证码
     */
    public void sendEmailCode(String emailText, final FCallBack<HashMap<String, Object>> cb) {
        // Scene is fixed to verify. The randstr and ticket are read from the singleton at call
        // time, so setRandstr and setTicket must run before this call for the captcha to be
        // included; otherwise empty strings are sent.
        final HashMap<String, Object> mapResult = ToUnityResult.buildSendEmailResult();
        SDKServiceApi mSDKServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        SendEmailReq req = new SendEmailReq();
        req.Email = emailText;
        req.Scene = "verify";
        Captcha captcha = new Captcha();
        captcha.setRandstr(UserManager.getInstance().getRandstr());
        captcha.setTicket(UserManager.getInstance().getTicket());
        req.setCaptcha(captcha);
        String jsonObject = GsonUtils.gsonToString(req);
        mSDKServiceApi.sendEmail(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<SendEmailEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                mapResult.put("R_MSG", "success");
                mapResult.put("R_CODE", 0);
                cb.onSuccess(new ResponseMod<HashMap<String, Object>>(0, " success ", mapResult));
            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                mapResult.put("R_CODE", errorInfo.errorCode);
                mapResult.put("R_MSG", errorInfo.errorMsg);
                cb.onFail(new ResponseMod<HashMap<String, Object>>(errorInfo.errorCode, errorInfo.errorMsg, mapResult));
            }
        });
        return;
    }

    /**
     * @param phoneNum
     * @param cb
     * @brief 发送短信验证码
     */
    public void sendSMsCode(String phoneNum, final FCallBack<HashMap<String, Object>> cb) {
        // Same shape as sendEmailCode, but it starts from the SMS result map, fills the phone
        // number field and calls the SMS endpoint.
        final HashMap<String, Object> mapResult = ToUnityResult.buildSendSMSResult();
        SDKServiceApi mSDKServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        SendSMSReq req = new SendSMSReq();
        req.PhoneNumber = phoneNum;
        req.Scene = "verify";
        Captcha captcha = new Captcha();
        captcha.setRandstr(UserManager.getInstance().getRandstr());
        captcha.setTicket(UserManager.getInstance().getTicket());
        req.setCaptcha(captcha);
        String jsonObject = GsonUtils.gsonToString(req);
        mSDKServiceApi.sendSMS(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<SendSMSEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                mapResult.put("R_MSG", "success");
                mapResult.put("R_CODE", 0);
                cb.onSuccess(new ResponseMod<HashMap<String, Object>>(0, " success ", mapResult));
            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                mapResult.put("R_CODE", errorInfo.errorCode);
                mapResult.put("R_MSG", errorInfo.errorMsg);
                cb.onFail(new ResponseMod<HashMap<String, Object>>(errorInfo.errorCode, errorInfo.errorMsg, mapResult));
            }
        });

    }

    /**
     * Type is fixed to wjx; the activity name, game UID and notify URL come from the arguments,
     * and the response Data is passed on as UserSurveyEntity.
     */
    public void openUserSurvey(String activity, String gameUID, String gameNotifyURL, final FCallBack<UserSurveyEntity> callBack) {
        UserSurveyReq req = new UserSurveyReq();
        req.setActivity(activity);
        req.setGameUId(gameUID);
        req.setType("wjx");
        req.setGameNotifyURL(gameNotifyURL);
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.openUserSurvey(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<UserSurveyEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                UserSurveyEntity userSurveyEntity = (UserSurveyEntity) postEntity.Data;
                callBack.onSuccess(new ResponseMod<UserSurveyEntity>(0, " success ", userSurveyEntity));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<UserSurveyEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }

    /**
     * 处理用户冷静期
     *
     * @return 是否处于冷静期内
     */
    public boolean handleCoolingOffPriod(UserDetailEntity userDetailEntity, Activity context) {
        // Null input returns false without showing anything.
        if (userDetailEntity == null || context == null) {
            return false;
        }

        // -1 means no state found; a positive destroy time from either the current or the pending
        // destroy record marks that record as present.
        int showErrorCode = -1;
        long deleteTime = -1;
        if (userDetailEntity.getDestroy() != null) {
            deleteTime = userDetailEntity.getDestroy().getDestroyAt();

        }
        long preDeleteTime = -1;
        if (userDetailEntity.getPassDestroy() != null) {
            preDeleteTime = userDetailEntity.getPassDestroy().getDestroyAt();

        }

        // Both records are checked first so the combined case wins: deleteTime 1700 with
        // preDeleteTime 1600 gives 101112, deleteTime 1700 alone gives 101110, preDeleteTime 1600
        // alone gives 101111, and two non-positive times leave -1 and return false.
        if (deleteTime > 0 && preDeleteTime > 0) {
            showErrorCode = 101112;
        } else if (deleteTime > 0) {
            showErrorCode = 101110;
        } else if (preDeleteTime > 0) {
            showErrorCode = 101111;
        }

        if (showErrorCode <= 0) {
            return false;
        }

        // Shows the UI for the chosen code, then returns true to tell the caller that a
        // cooling-off state was found.
        ErrorCodeHandler.showUiByErrorCode(context, showErrorCode, true);
        return true;
    }

    /**
     * @brief 查询用户详情
     */
    public void userDetailNoErrorCode(final int openUID, long uid, String token, final FCallBack<UserDetailEntity> callBack) {

        // Unlike userDetail, this uses AbstractCallBack and reads the raw Retrofit response
        // itself, so no error UI is shown and each failure path ends in callBack.onFail.
        String jsonObject = GsonUtils.gsonToString(new NoBodyReq());

        // Uses the getHeaderAuth overload that takes uid and token, so the request authenticates
        // with the credentials passed in rather than only the body.
        NetClientManager.getInstance().getSDKServiceApi().userDetail(NetClientManager.getInstance().getHeaderAuth(uid, token, jsonObject),
                new NoBodyReq()).enqueue(new AbstractCallBack<BaseResposeEntity<UserDetailEntity>>() {

            @Override
            public void onResponse(Call<BaseResposeEntity<UserDetailEntity>> call, Response<BaseResposeEntity<UserDetailEntity>> response) {
                try {
                    BaseResposeEntity<UserDetailEntity> postEntity = response.body();

                    // A missing body is reported as code -1 with the message unknown error.
                    if (null == postEntity) {
                        callBack.onFail(new ResponseMod<UserDetailEntity>(-1, "unknown error", null));

                        return;
                    }
                    // Both the HTTP status and the Code inside the body must be 200; for any other
                    // pair the message is looked up from the body Code through
                    // SdkManager.queryErrorMsg.
                    if (response.code() == 200 && postEntity.Code == 200) {
                        //通过后去info
                        UserDetailEntity userDetailEntity = postEntity.Data;
                        UserDetailEntity.User userInfo = userDetailEntity.getUser();

                        // A 200 response without a User is still a failure, reported with the body
                        // Code, which is 200 here, and the message userInfo is null.
                        if (null == userInfo) {
                            callBack.onFail(new ResponseMod<UserDetailEntity>(postEntity.Code, "userInfo is null", null));
                            return;
                        }

                        //上传登录信息设置 SetAlias
                        JPushHelp.getInstance().setAlias(SDKActivityManager.getInstance().getGameActivity(),
                                userInfo.getID() + "");

                        // The user is stored before onSuccess, so DataManager already holds it
                        // when the callback runs; unlike userDetail, the user state is not
                        // checked.
                        DataManager.getInstance().setCurrLoginedUser(SDKActivityManager.getInstance().getGameActivity(), userDetailEntity, openUID);
                        callBack.onSuccess(new ResponseMod<UserDetailEntity>(0, " success ", userDetailEntity));
                    } else {
                        callBack.onFail(new ResponseMod<UserDetailEntity>(postEntity.Code, SdkManager.getInstance().queryErrorMsg(SDKActivityManager.getInstance().getGameActivity(), postEntity.Code), null));
                    }
                } catch (Exception e) {
                    // Any exception thrown in this handler, including one from a null Data, is
                    // reported as code -1.
                    callBack.onFail(new ResponseMod<UserDetailEntity>(-1, "未知异常", null));
                }

            }


            @Override
            public void onFailure(Call<BaseResposeEntity<UserDetailEntity>> call, Throwable t) {
                // Transport failures map to code 101404 with the net_error string resource
                // resolved against the game activity.
                callBack.onFail(new ResponseMod<UserDetailEntity>(101404, ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.official.core.R.string.net_error), null));
            }
        });


    }

    /**
     * @brief 查询用户详情
     */
    public void userDetail(final int openUID, long uid, String token, final FCallBack<UserDetailEntity> callBack) {

        // Unlike userDetailNoErrorCode, this also checks the user state: only state 1 stores the
        // user and succeeds, while a missing User or any other state goes through handleError,
        // which shows failure UI and then reports via onError.
        String jsonObject = GsonUtils.gsonToString(new NoBodyReq());
        NetClientManager.getInstance().getSDKServiceApi().userDetail(NetClientManager.getInstance().getHeaderAuth(uid, token, jsonObject),
                new NoBodyReq()).enqueue(new HttpCallBack<BaseResposeEntity<UserDetailEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {

                //通过后去info
                UserDetailEntity userDetailEntity = (UserDetailEntity) postEntity.Data;
                UserDetailEntity.User userInfo = userDetailEntity.getUser();
                Activity activity = SDKActivityManager.getInstance().getGameActivity();

                if (null == userInfo) { //为空则失败
                    handleError(activity, -1);
                    return;
                }

                //上传登录信息设置 SetAlias
                JPushHelp.getInstance().setAlias(activity, userInfo.getID() + "");

                //用户状态正常
                if (userInfo.getState() == 1) {
                    DataManager.getInstance().setCurrLoginedUser(activity, userDetailEntity, openUID);
                    // Logs the whole entity as JSON at warning level once the user has been
                    // stored.
                    MyLog.w("userDetail_userDetailEntity : "+ GsonUtils.gsonToString(userDetailEntity));
                    callBack.onSuccess(new ResponseMod<UserDetailEntity>(0, " success ", userDetailEntity));
                    return;
                }

                //状态异常统一处理
                handleError(activity, 102403);
            }

            //错误码处理
            private void handleError(Activity context, int code) {
                // The ErrorCodeInfo passed to onHandle is forwarded to onError, so the caller's
                // onFail receives the code and message produced by the failure UI.
                TipUtils.showFailUi(context, code, new ErrorCodeHandleCallback() {
                    @Override
                    public void onHandle(ErrorCodeInfo errorCodeInfo) {
                        onError(errorCodeInfo);
                    }
                });
            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<UserDetailEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }

    /**
     * DeviceListReq is sent as constructed, with no fields set here; the response Data is passed
     * on as DeviceListEntity.
     */
    public void getDeviceList(final FCallBack<DeviceListEntity> callBack) {
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        DeviceListReq req = new DeviceListReq();
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.getDeviceList(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<DeviceListEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                DeviceListEntity deviceListEntity = (DeviceListEntity) postEntity.Data;
                callBack.onSuccess(new ResponseMod<DeviceListEntity>(0, " success ", deviceListEntity));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<DeviceListEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });

    }

    /**
     * The device is identified by both the record ID and the device ID, and both are sent; the
     * response Data is passed on unchanged.
     */
    public void removeDevice(long ID, String deviceID, final FCallBack<RemoveDeviceEntity> callBack) {
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        RemoveDeviceReq req = new RemoveDeviceReq();
        req.setID(ID);
        req.setDeviceID(deviceID);
        String jsonObject = GsonUtils.gsonToString(req);
        sdkServiceApi.removeDevice(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<RemoveDeviceEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                RemoveDeviceEntity removeDeviceEntity = (RemoveDeviceEntity) postEntity.Data;
                callBack.onSuccess(new ResponseMod<RemoveDeviceEntity>(0, " success ", removeDeviceEntity));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<RemoveDeviceEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }

    /**
     * 获取游戏角色登录Token
     */
    public void genToken(final FCallBack<GenTokenEntity> callBack, GetTokenReq req) {


        // The caller builds the GetTokenReq; it is serialized for the auth header and then sent as
        // given. The callback comes first in this method's parameter list, unlike the other
        // request methods.
        String jsonObject = GsonUtils.gsonToString(req);
        NetClientManager.getInstance().getSDKServiceApi().genToken(NetClientManager.getInstance().getHeaderAuth(jsonObject), req).enqueue(new HttpCallBack<BaseResposeEntity<GenTokenEntity>>() {

            @Override
            public void onResponse(BaseResposeEntity postEntity) {
                GenTokenEntity genTokenEntity = (GenTokenEntity) postEntity.Data;
                callBack.onSuccess(new ResponseMod<GenTokenEntity>(0, " success ", genTokenEntity));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<GenTokenEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));
            }
        });
    }


}
