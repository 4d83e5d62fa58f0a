/*
 * OkHttp interceptor that logs each request and its response, or the IOException thrown instead,
 * with the elapsed milliseconds. intercept logs the request, calls chain.proceed, then logs the
 * response, and it rethrows any IOException after logging it. Exceptions from the two log builders
 * are caught and logged, so a logging error never changes the request or response the chain sees.
 */
package com.sollatro.udata.net;

import com.sollatro.udata.util.MessageDigestUtils;
import com.sollatro.udata.util.ULog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求日志拦截器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        // Wall-clock milliseconds, despite the variable name. Both the error path and the response
        // path subtract it to get the cost.
        long startNs = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException ioe) {
            long exCost = System.currentTimeMillis() - startNs;
            ULog.e("<<< 请求异常 url=" + request.url() + " cost=" + exCost + "ms ex=" + ioe.getClass().getSimpleName() + " msg=" + ioe.getMessage());
            // Rethrown unchanged, so callers and outer interceptors still see the original
            // failure.
            throw ioe;
        }
        logResponse(request, response, (System.currentTimeMillis() - startNs));
        return response;
    }

    private void logRequest(Request request) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("\n**************************** Start ********************************\n");
            sb.append(">>> Request ").append(request.method()).append(" ").append(request.url()).append("\n");
            Headers headers = request.headers();
            sb.append("--- Headers ---\n");
            for (int i = 0, size = headers.size(); i < size; i++) {
                sb.append(headers.name(i)).append(": ").append(headers.value(i)).append("\n");
            }
            RequestBody body = request.body();
            if (body == null) {
                sb.append("--- Body: (empty) ---");
            } else if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                sb.append("--- FormBody ---\n");
                for (int i = 0; i < form.size(); i++) {
                    sb.append(form.name(i)).append(" = ").append(form.value(i)).append("\n");
                }
            } else {
                // Non-form bodies are serialized into a separate Buffer and read as UTF-8. The
                // size comes from contentLength, and the MD5 of the text matches the hash that
                // CoreService logs for track uploads.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String bodyStr = buffer.readString(StandardCharsets.UTF_8);
                sb.append("--- Body (").append(body.contentLength()).append(" bytes, hash=")
                        .append(MessageDigestUtils.md5(bodyStr)).append(") ---\n").append(bodyStr);
            }
            ULog.i(sb.toString());
        } catch (Exception e) {
            ULog.e("LoggingInterceptor logRequest error: " + e.getMessage());
        }
    }

    private void logResponse(Request request, Response response, long costMS) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("\n<<< Response ").append(response.code()).append(" ").append(request.url())
                    .append(" cost=").append(costMS).append("ms\n");
            Headers headers = response.headers();
            sb.append("--- Headers ---\n");
            for (int i = 0, size = headers.size(); i < size; i++) {
                sb.append(headers.name(i)).append(": ").append(headers.value(i)).append("\n");
            }
            ResponseBody body = response.body();
            if (body != null) {
                BufferedSource source = body.source();
                // Asks the source to buffer the entire response body, so the full body text can be
                // logged.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = StandardCharsets.UTF_8;
                long size = buffer.size();
                sb.append("--- Body (").append(size).append(" bytes) ---\n");
                // Reading a clone leaves the buffered bytes unconsumed, so the body returned down
                // the chain is still complete for the caller.
                sb.append(buffer.clone().readString(charset));
            } else {
                sb.append("--- Body: (null) ---");
            }
            sb.append("\n**************************** end ********************************");
            ULog.i(sb.toString());
        } catch (Exception e) {
            ULog.e("LoggingInterceptor logResponse error: " + e.getMessage());
        }
    }
}
