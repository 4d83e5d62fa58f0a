/*
 * Pairs an on/off flag and a string with one Auto of address lists; toString nests Auto's own
 * text.
 */
package com.sollatro.common.model.params;

public class DetectionAddress {

    /**
     * False until setEnabled is called; isEnable reads it.
     */
    private boolean Enable;
    private String Internet ;
    private Auto Auto;

    public boolean isEnable() {
        return Enable;
    }

    public void setEnabled(boolean enabled) {
        Enable = enabled;
    }

    public String getInternet() {
        return Internet;
    }

    public void setInternet(String internet) {
        Internet = internet;
    }

    public com.sollatro.common.model.params.Auto getAuto() {
        return Auto;
    }

    public void setAuto(com.sollatro.common.model.params.Auto auto) {
        Auto = auto;
    }

    @Override
    public String toString() {
        return "DetectionAddress{" +
                "Enable=" + Enable +
                ", Internet='" + Internet + '\'' +
                ", Auto=" + Auto +
                '}';
    }
}
