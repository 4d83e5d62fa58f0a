// Stand-in for the Aliyun SLS log producer (not served by any registry): the target logstore and the tags added to every record.
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final String logstore;
    final Map<String, String> tags = new LinkedHashMap<>();

    public LogProducerConfig(Context context, String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) {
        this.logstore = logstore;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }
}
