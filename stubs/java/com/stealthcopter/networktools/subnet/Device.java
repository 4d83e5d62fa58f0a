// Stand-in for stealthcopter AndroidNetworkTools (not served by Maven Central): a device found on the LAN.
package com.stealthcopter.networktools.subnet;

public class Device {
}
