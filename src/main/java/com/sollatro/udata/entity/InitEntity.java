package com.sollatro.udata.entity;

/**
 * The result of UData's daq/init request as handed to Component: a code, a status and the
 * server time (the device time when the request failed).
 */
public class InitEntity extends BaseEntity {
    private int status;
    private long timestamp;

    public InitEntity(int code, int status) {
        this.code = code;
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
