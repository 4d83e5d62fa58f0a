// Stand-in for the Aliyun one-key login SDK (not served by any registry): receives the SDK's log lines.
package com.mobile.auth.gatewayauth;

public interface PnsLoggerHandler {
    void monitor(String msg);

    void verbose(String msg);

    void info(String msg);

    void debug(String msg);

    void warning(String msg);

    void error(String msg);
}
