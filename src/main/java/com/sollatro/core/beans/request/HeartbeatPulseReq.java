/*
 * Heartbeat request with one public PI string, null until it is set.
 */
package com.sollatro.core.beans.request;

/**
 * 心跳包
 */
public class HeartbeatPulseReq {

    /**
     * PI : TestPI
     */

    public String PI;

    public String getPI() {
        return PI;
    }

    public void setPI(String PI) {
        this.PI = PI;
    }
}
