// Stand-in for the Aliyun SLS log producer (not served by any registry): keeps every record given to it; nothing is uploaded.
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogProducerClient {

    /** Every record added through any client, in order. */
    public static final List<Log> LOGS = Collections.synchronizedList(new ArrayList<>());
    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
    }

    public void addLog(Log log) {
        LOGS.add(log);
    }
}
