// Stand-in for stealthcopter AndroidNetworkTools (not served by Maven Central): the LAN-device search; it never scans the subnet,
// so it always reports that no device was found.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.subnet.Device;

import java.util.ArrayList;

public class SubnetDevices {
    private volatile boolean cancelled;

    public interface OnSubnetDeviceFound {
        void onDeviceFound(Device device);

        void onFinished(ArrayList<Device> devicesFound);
    }

    public static SubnetDevices fromLocalAddress() {
        return new SubnetDevices();
    }

    public SubnetDevices setTimeOutMillis(int timeOutMillis) {
        return this;
    }

    public SubnetDevices setNoThreads(int noThreads) {
        return this;
    }

    public SubnetDevices findDevices(OnSubnetDeviceFound listener) {
        if (!cancelled) {
            listener.onFinished(new ArrayList<>());
        }
        return this;
    }

    public void cancel() {
        cancelled = true;
    }
}
