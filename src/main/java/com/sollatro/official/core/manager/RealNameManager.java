/*
 * Fetches a minor's remaining play duration and sends a heartbeat report for a pi value, both as
 * asynchronous calls on the SDK service API. Each call builds a request object and signs it with a
 * header that getHeaderAuth derives from the request's Gson string, then enqueues it. The outcome
 * is translated into a ResponseMod that goes to the caller's FCallBack. The duration query fills a
 * result map from ToUnityResult and leaves status checks to HttpCallBack, while the heartbeat
 * checks the HTTP status and the body Code itself. Callers reach both methods through the lazily
 * created singleton.
 */
package com.sollatro.official.core.manager;

import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.BaseResposeEntity;
import com.sollatro.core.beans.request.HeartbeatPulseReq;
import com.sollatro.core.beans.request.NoBodyReq;
import com.sollatro.core.beans.response.DurationEntity;
import com.sollatro.core.beans.response.HeartBeatPulseEntity;
import com.sollatro.core.data.net.AbstractCallBack;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.core.data.net.api.SDKServiceApi;
import com.sollatro.official.core.R;
import com.sollatro.official.core.http.net.ErrorCodeInfo;
import com.sollatro.official.core.http.net.HttpCallBack;
import com.sollatro.official.core.http.net.NetClientManager;
import com.sollatro.official.core.utils.ToUnityResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class RealNameManager {
    private static RealNameManager realNameManager;

    private RealNameManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from each constructing one.
     */
    public static RealNameManager getInstance() {
        if (realNameManager == null) {
            synchronized (RealNameManager.class) {
                if (realNameManager == null) {
                    realNameManager = new RealNameManager();
                }
            }
        }
        return realNameManager;
    }

    /**
     * 查询剩余时长
     *
     * @param callBack
     */
    public void querySurplusTime(FCallBack<HashMap<String, Object>> callBack) {
        // The map is built once and captured by the callback, so success adds DURATION_SURPLUS and
        // failure adds R_CODE and R_MSG to the same base map before it is handed back.
        final HashMap<String, Object> mapResult = ToUnityResult.buildGetDurationResult();
        SDKServiceApi api = NetClientManager.getInstance().getSDKServiceApi();
        NoBodyReq req = new NoBodyReq();
        // The auth header is computed from the JSON of the same req that is sent as the body, so
        // the two must describe identical content.
        Call<BaseResposeEntity<DurationEntity>> durationCall = api.getDuration(NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(req)), req);
        durationCall.enqueue(new HttpCallBack<BaseResposeEntity<DurationEntity>>() {
            @Override
            public void onResponse(BaseResposeEntity resp) {
                // The parameter is a raw BaseResposeEntity, so Data has to be cast back to the
                // DurationEntity this call was typed for.
                DurationEntity durationEntity = (DurationEntity) resp.Data;
                // 未成年剩余时长
                long surplus = durationEntity.getSurplus();
                mapResult.put("DURATION_SURPLUS", surplus);
                // Success is always reported with code 0 and the " success " message, whatever
                // code the server body held.
                callBack.onSuccess(new ResponseMod<>(0, " success ", mapResult));
            }

            @Override
            public void onError(ErrorCodeInfo baseRespose) {
                // Failure copies the error code and message into the map and also into the
                // ResponseMod, so the caller can read them from either.
                mapResult.put("R_CODE", baseRespose.errorCode);
                mapResult.put("R_MSG", baseRespose.errorMsg);
                callBack.onFail(new ResponseMod<>(baseRespose.errorCode, baseRespose.errorMsg, mapResult));
            }

            @Override
            public boolean isHandleErrorCode(int errorCode) {
                // Returns false for exactly these four codes and true for every other; for example
                // 110150 gives false while 110100 gives true.
                if (errorCode == 110170 || errorCode == 110150 || errorCode == 110120 || errorCode == 110180) {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 实名心跳上报
     *
     * @param callBack
     */
    public void UserInfoReported(String pi, FCallBack<HeartBeatPulseEntity> callBack) {
        SDKServiceApi api = NetClientManager.getInstance().getSDKServiceApi();
        HeartbeatPulseReq req = new HeartbeatPulseReq();
        req.setPI(pi);

        // Same signing scheme as the duration query: the header is derived from the serialized
        // HeartbeatPulseReq that carries the pi value.
        Call<BaseResposeEntity<HeartBeatPulseEntity>> durationCall = api.heartbeatPulse(NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(req)), req);
        durationCall.enqueue(new AbstractCallBack<BaseResposeEntity<HeartBeatPulseEntity>>() {
            @Override
            public void onResponse(Call<BaseResposeEntity<HeartBeatPulseEntity>> call, Response<BaseResposeEntity<HeartBeatPulseEntity>> response) {
                try {
                    BaseResposeEntity<HeartBeatPulseEntity> body = response.body();
                    // A missing body is reported as code -1 with a fixed "unknown error" message
                    // and no data.
                    if (body == null) {
                        callBack.onFail(new ResponseMod<>(-1, "unknown error", null));
                    } else {
                        // Both checks must pass: HTTP 200 with body Code 500 goes to onFail with
                        // code 500 and the message SdkManager looks up for 500.
                        if (response.code() == 200 && body.Code == 200) {
                            callBack.onSuccess(new ResponseMod<>(body.Code, " success ", body.Data));
                        } else {
                            callBack.onFail(new ResponseMod<>(body.Code,
                                    SdkManager.getInstance().queryErrorMsg(SDKActivityManager.getInstance().getApplicationContext(), body.Code),
                                    null));
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this block, including one thrown from the caller's
                    // onSuccess, ends in a -1 "unknown error" failure.
                    e.printStackTrace();
                    callBack.onFail(new ResponseMod<>(-1, "unknown error", null));
                }
            }

            @Override
            public void onFailure(Call<BaseResposeEntity<HeartBeatPulseEntity>> call, Throwable t) {
                // Transport failures get the fixed code 101404 and the localized net_error string,
                // resolved against the game activity.
                callBack.onFail(new ResponseMod<>(101404,
                        ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.net_error),
                        null));
            }
        });
    }
}
