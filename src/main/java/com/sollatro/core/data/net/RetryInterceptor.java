/*
 * Sends the request, then resends it while the response is unsuccessful, making up to maxRetry
 * extra attempts, and returns the last response.
 */
package com.sollatro.core.data.net;

import com.sollatro.common.log.MyLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc: 拦截器并重试
 */
public class RetryInterceptor implements Interceptor {
    /**
     * 重试最大次数
     */
    private int maxRetry;

    //初始化传入想要的最大值
    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 重试的核心方法-------------
        Response response = chain.proceed(request);
        int retryNum = 0;
        StringBuilder logBuilder = new StringBuilder();
        // With maxRetry 2 and constant failure, the request goes out three times; a maxRetry of 0
        // or less never resends.
        while (response == null || !response.isSuccessful()) {
            if (retryNum >= this.maxRetry) {
                break;
            }
            retryNum++;

            logBuilder.append("      Retry: ").append(retryNum).append("  ").append(request.url()).append("   ")
                    .append(response.isSuccessful()).append("  ").append(response.code()).append("\n");

            // Closes the failed response before the next attempt.
            response.close();
            response = chain.proceed(request);
        }
        MyLog.d(logBuilder.toString());
        // 重试用尽后仍失败时，原样返回最后一次的 response
        return response;
    }
}
