/*
 * Builds a User-Agent string limited to printable ASCII, taken from the WebView default user
 * agent, then the http.agent system property, and otherwise set to "UN_KNOW".
 */
package com.sollatro.udata.util;

import android.content.Context;
import android.webkit.WebSettings;

public class NetUtils {

    public static String getUserAgent(Context context) {
        String userAgent = "";
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e){
            // If WebSettings throws, the JVM http.agent property is used instead; when that is
            // null the result is "UN_KNOW".
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        if (userAgent != null){
            // Non-printable and non-ASCII characters are escaped as \\uXXXX
            for (int i = 0, length = userAgent.length(); i < length; i ++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                    continue;
                }
                sb.append(c);
            }
        } else {
            sb.append("UN_KNOW");
        }
        return sb.toString() ;
    }

}
