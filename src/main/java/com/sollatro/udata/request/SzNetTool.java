/*
 * Keeps one shared OkHttpClient and sends SzRequest objects as asynchronous GET or JSON POST
 * calls. Each outcome reaches a CallBack<String> as a ResponseMod whose code is 0 on success or a
 * numeric failure code on error. doGet and doPost build an OkHttp Request from the SzRequest URL
 * and head value, enqueue it, and turn IO errors, HTTP codes and body text into ResponseMod
 * values. doPost passes results through the private send helpers, which skip a null callback,
 * while doGet calls the callback directly. Callbacks for enqueued calls run on OkHttp's dispatcher
 * thread, not the caller's.
 */
package com.sollatro.udata.request;

import android.text.TextUtils;

import com.sollatro.udata.UDataApplication;
import com.sollatro.udata.net.CallBack;
import com.sollatro.udata.net.LoggingInterceptor;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.udata.net.RetryInterceptor;
import com.sollatro.udata.util.NetUtils;
import com.sollatro.udata.util.ULog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求管理类
 */
public class SzNetTool {
    public static final String AUTHORIZATION = "Authorization";
    /**
     * Value in seconds, used as the connect, read and write timeout and as the ping interval.
     */
    public static final int TIME_OUT = 10;
    /**
     * Volatile, so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile SzNetTool mNetTool = null;
    /**
     * The constructor reads this once and passes it to RetryInterceptor, so changing it later does
     * not affect the built client.
     */
    private int MAX_TIMES = 3;
    private final OkHttpClient mClient;

    private SzNetTool() {
        // OkHttp runs application interceptors in the order they are added, so RetryInterceptor
        // wraps LoggingInterceptor and the network call beneath it.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .pingInterval(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new RetryInterceptor(MAX_TIMES))
                .addInterceptor(new LoggingInterceptor())
                .build();
    }

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from building two clients.
     */
    public static SzNetTool getInstance() {
        if (mNetTool == null) {
            synchronized (SzNetTool.class) {
                if (mNetTool == null) {
                    mNetTool = new SzNetTool();
                }
            }
        }
        return mNetTool;
    }

    // get请求
    public void doGet(final SzRequest request, final CallBack<String> callBack) {
        final String url = request.getUrl();
        // The SzRequest head value is sent as the Authorization header. The two-argument SzRequest
        // constructor sets it to an empty string.
        Request req = new Request
                .Builder()
                .url(url)
                .header(AUTHORIZATION, request.getHead())
                .build();
        ULog.i("doGet 开始请求 url=" + url);
        mClient.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Timeouts and other IO errors differ only in the log. Both reach the callback as
                // code 100404, with the exception message and an empty data string.
                boolean isTimeout = e instanceof SocketTimeoutException;
                ULog.e("doGet 请求失败 url=" + url + (isTimeout ? " [TIMEOUT]" : " [IO]")
                        + " ex=" + e.getClass().getSimpleName() + " msg=" + e.getMessage());
                callBack.onFail(new ResponseMod<String>(100404, e.getMessage(), ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // Only exactly 200 counts as success here, while doPost accepts any 2xx code. For
                // example, 204 is reported as 100404 with message "httpCode: 204".
                if (code != 200) {
                    ULog.e("doGet 响应非 200 url=" + url + " code=" + code);
                    // Closing the unread response releases its connection before the callback
                    // runs.
                    response.close();
                    callBack.onFail(new ResponseMod<String>(100404, "httpCode: " + code, ""));
                    return;
                }
                String resStr = response.body().string();
                ULog.i("doGet 请求成功 url=" + url + " bytes=" + (resStr != null ? resStr.length() : 0));
                callBack.onSuccess(new ResponseMod<String>(0, "success", resStr));
            }
        });
    }

    // Post 请求
    public void doPost(SzRequest request, final CallBack<String> callBack) {
        // A null request or an empty URL fails on the calling thread before any call is made, with
        // code 100406 and null data.
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            sendFailState(callBack, new ResponseMod<String>(100406, "请求url不能为空", null));
            return;
        }
        final String url = request.getUrl();
        String jsonBody = request.getJsonParams();
        int bodyBytes = jsonBody == null ? 0 : jsonBody.length();
        // A null JSON string is sent as an empty body. bodyBytes counts string characters, not
        // encoded bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody == null ? "" : jsonBody);
        // The User-Agent header is removed and then added, so the request carries the single value
        // that NetUtils builds.
        Request req = new Request.Builder()
                .url(url)
                .header(AUTHORIZATION, request.getHead())//add token
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .removeHeader("User-Agent")
                .addHeader("User-Agent", NetUtils.getUserAgent(UDataApplication.getInstance()))
                .build();
        ULog.i("doPost 开始请求 url=" + url + " bytes=" + bodyBytes);
        mClient.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                boolean isTimeout = e instanceof SocketTimeoutException;
                ULog.e("doPost 请求失败 url=" + url + (isTimeout ? " [TIMEOUT]" : " [IO]")
                        + " ex=" + e.getClass().getSimpleName() + " msg=" + e.getMessage());
                // A SocketTimeoutException maps to 100407 with "request time out". Any other
                // IOException maps to 100404 with a message such as "ConnectException: <message>".
                int code = isTimeout ? 100407 : 100404;
                String msg = isTimeout ? "request time out" : e.getClass().getSimpleName() + ": " + e.getMessage();
                sendNetErrorState(code, msg, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful() accepts codes 200 to 299. Any other code is reported as 100400,
                // for example with message "http response code:500".
                if (!response.isSuccessful()) {
                    ULog.e("doPost 响应非 200 url=" + url + " code=" + response.code());
                    response.close();
                    sendNetErrorState(100400, "http response code:" + response.code(), callBack);
                    return;
                }
                ResponseBody respBody = response.body();
                // A missing body becomes an empty string, so the logged length and the success
                // payload are never null.
                String requestResult = (respBody != null) ? respBody.string() : "";
                ULog.i("doPost 请求成功 url=" + url + " bytes=" + requestResult.length());
                // The code here is always 0, so sendState always takes the success branch on this
                // path.
                ResponseMod mod = new ResponseMod(0, "success", requestResult);
                sendState(callBack, mod);
            }
        });
    }

    /**
     * 网络错误反馈
     *
     * @param callBack
     */
    private void sendNetErrorState(final int code, String message, final CallBack<String> callBack) {
        if (callBack != null) {
            callBack.onFail(new ResponseMod<String>(code, message, null));
        }
    }

    /**
     * A result code of 0 goes to onSuccess and any other code goes to onFail. Both helpers ignore
     * a null callback.
     */
    private void sendState(CallBack callBack, ResponseMod<String> result) {
        if (result.code == 0) {
            sendSuccessState(callBack, result);
        } else {
            sendFailState(callBack, result);
        }
    }

    private void sendSuccessState(CallBack<String> callBack, ResponseMod<String> result) {
        if (callBack != null) {
            callBack.onSuccess(result);
        }
    }

    private void sendFailState(CallBack<String> callBack, ResponseMod<String> result) {
        if (callBack != null) {
            callBack.onFail(result);
        }
    }
}
