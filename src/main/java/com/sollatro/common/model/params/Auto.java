/*
 * Groups five lists of strings under the names HTTP, PING, TCP, MTR and DNS; DetectionAddress
 * holds one of these. Each getter returns the stored list itself, so changes a caller makes to it
 * show through here.
 */
package com.sollatro.common.model.params;

import java.util.ArrayList;

public class Auto {

    /**
     * Every list is null until its setter runs, and toString then prints null for it.
     */
    private ArrayList<String> HTTP;
    private ArrayList<String> PING;
    private ArrayList<String> TCP;
    private ArrayList<String> MTR;
    private ArrayList<String> DNS;

    public ArrayList<String> getHTTP() {
        return HTTP;
    }

    public void setHTTP(ArrayList<String> HTTP) {
        this.HTTP = HTTP;
    }

    public ArrayList<String> getPING() {
        return PING;
    }

    public void setPING(ArrayList<String> PING) {
        this.PING = PING;
    }

    public ArrayList<String> getTCP() {
        return TCP;
    }

    public void setTCP(ArrayList<String> TCP) {
        this.TCP = TCP;
    }

    public ArrayList<String> getMTR() {
        return MTR;
    }

    public void setMTR(ArrayList<String> MTR) {
        this.MTR = MTR;
    }

    public ArrayList<String> getDNS() {
        return DNS;
    }

    public void setDNS(ArrayList<String> DNS) {
        this.DNS = DNS;
    }

    @Override
    public String toString() {
        return "Auto{" +
                "HTTP=" + HTTP +
                ", PING=" + PING +
                ", TCP=" + TCP +
                ", MTR=" + MTR +
                ", DNS=" + DNS +
                '}';
    }
}
