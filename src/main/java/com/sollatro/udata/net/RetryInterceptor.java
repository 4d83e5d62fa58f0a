/*
 * OkHttp interceptor that repeats a request while its response is not successful, up to
 * maxAttempts calls. An IOException is never retried: it is logged and rethrown at once. After the
 * attempts run out, the last unsuccessful response is returned.
 */
package com.sollatro.udata.net;

import com.sollatro.udata.util.ULog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    private final int maxAttempts;

    public RetryInterceptor(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        String url = request.url().toString();
        int attempt = 0;

        // With maxAttempts 3 and replies 500, 500, 200, it returns the 200 after the third call.
        // Three 500s return the third 500. A maxAttempts of zero or less never enters the loop.
        while ((response == null || !response.isSuccessful()) && attempt < maxAttempts) {

            // The previous unsuccessful response is closed before proceeding again, releasing its
            // body and connection.
            if (response != null) {
                response.close();
            }

            attempt++;
            boolean isRetry = attempt > 1;
            String attemptMark = ((attempt - 1) + " 次");
            try {
                if (isRetry) {
                    ULog.i("重试第 " + attemptMark + " url=" + url + " attempt=" + attempt + "/" + maxAttempts);
                }
                response = chain.proceed(request);
                if (isRetry) {
                    if (response.isSuccessful()) {
                        ULog.i("重试第 " + attemptMark + "成功 url=" + url + " code=" + response.code());
                    } else {
                        ULog.w("重试第 " + attemptMark + "非 200 url=" + url + " code=" + response.code());
                    }
                }
            } catch (IOException e) {
                ULog.e((isRetry ? "重试第 " + attemptMark : "首次请求") + "异常 url=" + url + " attempt=" + attempt + "/" + maxAttempts + " ex=" + e.getClass().getSimpleName() + " msg=" + e.getMessage());
                throw e;
            }
        }
        // Reached only when no attempt ran, because maxAttempts was zero or less.
        if (response == null) {
            ULog.e("尝试次数耗尽且均异常 url=" + url + " attempts=" + attempt + "/" + maxAttempts + " lastEx=null");
            throw new IOException("RetryInterceptor exhausted with no attempt, maxAttempts=" + maxAttempts);
        }
        if (!response.isSuccessful()) {
            ULog.e("尝试次数耗尽仍失败 url=" + url + " attempts=" + attempt + "/" + maxAttempts + " code=" + response.code());
        }
        return response;
    }

}
