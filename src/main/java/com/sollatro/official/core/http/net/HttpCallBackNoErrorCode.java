/*
 * Lighter Retrofit callback base that bypasses ErrorCodeHandler and the loading UI and reports
 * problems as a raw code plus a localized message. Success needs only HTTP 200. The body's
 * business Code is not inspected, so the subclass receives the entity whatever its Code holds.
 */
package com.sollatro.official.core.http.net;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.BaseResposeEntity;
import com.sollatro.core.data.net.AbstractCallBack;
import com.sollatro.official.core.R;
import com.sollatro.official.core.manager.TraceManager;

import retrofit2.Call;
import retrofit2.Response;

public abstract class HttpCallBackNoErrorCode<T> extends AbstractCallBack<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            int rspCode = response.code();
            // A non-200 status is passed through as responseCode, e.g. 503 arrives with the
            // UN_KNOW_ERROR text.
            if (rspCode == 200) {
                BaseResposeEntity entity = (BaseResposeEntity) response.body();
                onResponse(entity);
            } else {
                onFailure(rspCode, ResourceUtils.getString(SDKActivityManager.getInstance().getApplicationContext(),R.string.UN_KNOW_ERROR));
            }
        } catch (Exception e) {
            // Also catches exceptions from the subclass's onResponse and reports them with the
            // HTTP status, which may then be 200.
            onFailure(response.code(),ResourceUtils.getString(SDKActivityManager.getInstance().getApplicationContext(),R.string.UN_KNOW_ERROR));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        MyLog.d("msg: " + e.getMessage());
        // The subclass callback runs before the trace event is recorded.
        onFailure(101404, ResourceUtils.getString(SDKActivityManager.getInstance().getApplicationContext(),R.string.net_error));
        TraceManager.getInstance().eventErr(e.getMessage());
    }

    public abstract void onResponse(BaseResposeEntity entity);

    public abstract void onFailure(int responseCode,String message);
}
