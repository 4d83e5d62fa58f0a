/*
 * Logs in by phone, sends "log hello" through the bridge, then searches the captured log records
 * for that line and checks that it carries the logged-in user's uid.
 */
package com.tech.sdk.events;

import static org.junit.Assert.assertTrue;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class LogRecordTest extends GameTest {
    @Test
    public void gameLogCarriesTheLoggedInUid() throws Exception {
        JSONObject login = loginByPhone("13800138000", "110101199003071233");
        game.run("log hello");
        String record = "";
        // Locks LOGS while iterating, so that a record added under the same lock cannot interleave
        // with the loop.
        synchronized (LogProducerClient.LOGS) {
            for (Log log : LogProducerClient.LOGS) {
                // If several records match, the last one wins; if none does, record stays empty
                // and the assertion below fails.
                if (log.toString().contains("] hello,")) record = log.toString();
            }
        }
        // The trailing comma stops a prefix from matching, so uid 1000 would not pass on a record
        // holding sdk_uid=10001; the record itself is the failure message.
        assertTrue(record, record.contains("sdk_uid=" + login.getString("LOGIN_UID") + ","));
    }
}
