package com.sollatro.core.beans.response;

/**
 * The customer-service server's answer to api/open/ip: the caller's public IP address, JSON key
 * "ip".
 */
public class IPEntity {
    private String ip;

    public String getIp() {
        return ip;
    }
}
