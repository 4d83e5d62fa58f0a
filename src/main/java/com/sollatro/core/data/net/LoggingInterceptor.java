/*
 * Logs each OkHttp call as one debug block: the URL, whether an Authorization header is present
 * (masked), the body of POST requests, the full response text and the time spent in the rest of
 * the chain. The request part is gathered before proceed. The response is read from a buffered
 * copy, so the caller still gets an unread body. When the response has no body, nothing is logged.
 */
package com.sollatro.core.data.net;

import com.sollatro.common.log.MyLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义日志拦截器（请求 body 超长时截断打印）
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Counted in chars of the decoded request body; a 12,000-char body is logged as its first
     * 10,000 chars plus "... [truncated]". The response text has no limit.
     */
    private static final int MAX_LOG_SIZE = 10_000; // 请求 body 最大打印长度

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(" \n");
        logBuilder.append("************** Start ******************").append("\n");
        logBuilder.append("Request: ").append(request.url()).append("\n");
        // 不打印授权凭据明文
        logBuilder.append("Authorization：").append(request.header("Authorization") == null ? "null" : "***").append("\n");
        if ("POST".equals(request.method())) {
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                logBuilder.append("FormBody: ");
                for (int i = 0; i < formBody.size(); i++) {
                    logBuilder.append(formBody.name(i)).append(" = ").append(formBody.value(i)).append(", ").append("\n");
                }
                // Drops the newline after the last field, so the next section follows on the same
                // line; with no fields it removes the label's trailing space instead.
                logBuilder.delete(logBuilder.length() - 1, logBuilder.length());
            } else {
                // 非表单，读取 body 内容
                try {
                    Buffer buffer = new Buffer();
                    if (requestBody != null) {
                        // The body is written into a separate Buffer, so the request itself is
                        // still sent by proceed. A read error is printed and the call goes ahead.
                        requestBody.writeTo(buffer);
                        String bodyStr = buffer.readString(StandardCharsets.UTF_8);
                        if (bodyStr.length() > MAX_LOG_SIZE) {
                            logBuilder.append("Body：").append(bodyStr.substring(0, MAX_LOG_SIZE)).append("... [truncated]").append("\n");
                        } else {
                            logBuilder.append("Body：").append(bodyStr).append("\n");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long t2 = System.currentTimeMillis();
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer.
        source.request(Long.MAX_VALUE); // Buffer the entire body
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        // 读取副本，不消耗原始 body
        String resStr = buffer.clone().readString(charset);
        logBuilder.append("Response: ").append(resStr).append("\n");

        logBuilder.append("************** End ").append((t2 - t1)).append(" 毫秒 ******************").append("\n");
        logBuilder.append(" ");
        MyLog.d(logBuilder.toString());

        return response;
    }
}
