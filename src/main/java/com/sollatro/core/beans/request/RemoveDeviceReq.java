/*
 * Names a device to remove by a long ID and a DeviceID string. ID is 0 and DeviceID null until
 * set.
 */
package com.sollatro.core.beans.request;

public class RemoveDeviceReq {

    /**
     * ID : 1
     * DeviceID : A115000S1103
     */

    private long ID;
    private String DeviceID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }
}
