// Stand-in for the Aliyun SLS log producer (not served by any registry): one log record.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> contents = new LinkedHashMap<>();

    public void putContents(Map<String, String> values) {
        contents.putAll(values);
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
