// Stand-in for the Aliyun SLS Android SDK (not served by any registry): the user fields attached to reports.
package com.aliyun.sls.android.core.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfo {
    public String uid;
    public String channel;
    private final Map<String, String> ext = new LinkedHashMap<>();

    public void addExt(String key, String value) {
        ext.put(key, value);
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", channel=" + channel + ", ext=" + ext + "}";
    }
}
