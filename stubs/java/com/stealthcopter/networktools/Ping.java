// Stand-in for stealthcopter AndroidNetworkTools (not served by Maven Central): a ping that can be cancelled (none is ever started).
package com.stealthcopter.networktools;

public class Ping {
    public void cancel() {
    }
}
