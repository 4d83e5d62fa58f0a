/*
 * Holds the one switch that UdataHelp.isOpenUdata reads to decide whether UData calls run; it
 * defaults to false.
 */
package com.sollatro.plugin.udata;

public class UdataBean {

    private boolean Enable;

    public UdataBean() {
    }

    public UdataBean(boolean enable) {
        Enable = enable;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable) {
        this.Enable = Enable;
    }
}
