/*
 * Holds one Prov string, which is public and also has a getter and a setter.
 */
package com.sollatro.core.beans.response;

public class GEOIpEntity {
    public String Prov;

    public String getProv() {
        return Prov;
    }

    public void setProv(String prov) {
        Prov = prov;
    }
}
