/*
 * Base Retrofit callback that turns a raw response into either a successful BaseResposeEntity or
 * an ErrorCodeInfo for subclasses. Both Retrofit entry points first hide the loading UI. After
 * that, a transport failure, a non-200 HTTP status, a non-200 business Code or any exception is
 * sent to handleErrorCode. That method looks up the ErrorCodeInfo and, unless isHandleErrorCode
 * returns false, hands it to ErrorCodeHandler with the game activity, a uid and an onError
 * follow-up. Subclasses implement the two abstract methods and may override getRequestUid and
 * isHandleErrorCode.
 */
package com.sollatro.official.core.http.net;

import android.app.Activity;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.BaseResposeEntity;
import com.sollatro.core.data.net.AbstractCallBack;
import com.sollatro.official.core.R;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.TraceManager;
import com.sollatro.official.core.third.login.AliOneKeyLoginHelp;
import com.sollatro.official.core.utils.TipUtils;

import retrofit2.Call;
import retrofit2.Response;

public abstract class HttpCallBack<T> extends AbstractCallBack<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        hideLoadingUi();
        // Starts at the same code onFailure reports, so the catch-block log shows this value if
        // the body was never read.
        int busnessCode = 101404;
        int httpCode = -1;
        try {
            httpCode = response.code();
            // Any non-200 HTTP status is reported as code 101404 with fixed text; the server's
            // status message only reaches the log.
            if (httpCode != 200) {
                MyLog.w("onResponse_http_error httpCode: " + httpCode + ",msg: " + response.message());
                handleErrorCode(101404, "unknown error");
                return;
            }
            // Casts the body to BaseResposeEntity; a null body throws on entity.Code and lands in
            // the catch below.
            BaseResposeEntity entity = (BaseResposeEntity) response.body();
            busnessCode = entity.Code;
            MyLog.i("onResponse_http_success httpCode: " + httpCode  + "   busnessCode: " + busnessCode);
            // A 200 HTTP status can still carry a business failure, e.g. Code 500 forwards 500 and
            // the server's Msg to handleErrorCode.
            if (busnessCode != 200) {
                handleErrorCode(busnessCode, entity.Msg);
                return;
            }
            MyLog.i("HttpCallBack_onResponse " + GsonUtils.gsonToString(entity));
            // Exceptions thrown by the subclass's onResponse are caught below too and reported as
            // code -1.
            onResponse((BaseResposeEntity) entity);
        } catch (Exception e) {
            MyLog.w("onResponse_http_error httpCode: " + httpCode  + "   busnessCode: " + busnessCode + ",e:" + e.getMessage());
            handleErrorCode(-1, ResourceUtils.getString(SDKActivityManager.getInstance().getApplicationContext(),R.string.UN_KNOW_ERROR));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        // Runs before error handling so the loading views are hidden before any error UI appears.
        hideLoadingUi();
        MyLog.e("onFailure_http_error msg: " + e.getMessage());
        TraceManager.getInstance().eventErr(e.getMessage());
        // Network-level failures reuse code 101404 but carry the localized net_error text.
        handleErrorCode(101404, ResourceUtils.getString(SDKActivityManager.getInstance().getApplicationContext(),R.string.net_error));
    }

    /**
     * The message is only logged; what reaches onError is the ErrorCodeInfo looked up by code.
     */
    private void handleErrorCode(int code, String message) {
        //请求时，是否需要处理错误信息
        boolean isHandleErrorCode = isHandleErrorCode(code);
        ErrorCodeInfo codeInfo = ErrorCodeHandler.getCodeInfoByCode(code);
        MyLog.i("handleErrorCode_code: " + code + ", message: " + message + ", isHandleErrorCode: " + isHandleErrorCode);
        if (isHandleErrorCode) {
            UserConfig userConfig = DataManager.getInstance().getCurrLoginedUser();
            // Prefers the logged-in user's uid, falling back to getRequestUid (0 unless
            // overridden) when no user is stored.
            long uid = userConfig == null ? getRequestUid() : userConfig.getUid();
            // The lambda ignores its argument and passes the codeInfo looked up above to onError.
            ErrorCodeHandler.showUiByErrorCodeInfo(
                SDKActivityManager.getInstance().getGameActivity(),
                uid,
                codeInfo,
                info -> onError(codeInfo)
            );
        } else {
            onError(codeInfo);
        }
    }

    private void hideLoadingUi() {
        // Exceptions here are only logged, so a failure while hiding the views cannot stop the
        // response from being processed.
        try {
            Activity activity = SDKActivityManager.getInstance().getGameActivity();
            AliOneKeyLoginHelp.getInstance().hideLoginLoading();
            TipUtils.getInstance().dismissProcessView(activity);
        } catch (Exception e) {
            MyLog.e("hideLoadingUi_error msg: " + e.getMessage());
        }
    }

    public long getRequestUid() {
        return 0L;
    }

    /**
     * The default true sends every error code through ErrorCodeHandler's UI; an override returning
     * false sends codeInfo straight to onError.
     */
    public boolean isHandleErrorCode(int code) {
        return true;
    }

    public abstract void onResponse(BaseResposeEntity entity);

    public abstract void onError(ErrorCodeInfo errorCodeInfo);

}
