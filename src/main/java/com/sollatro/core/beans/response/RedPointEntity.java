/*
 * Holds one boolean flag that Gson maps from the JSON key "red_point".
 */
package com.sollatro.core.beans.response;

import com.google.gson.annotations.SerializedName;

public class RedPointEntity {
    /**
     * Gson uses this annotation to fill the field from the key "red_point". The initializer sets
     * it to false.
     */
    @SerializedName("red_point")
    public boolean NEW_TICKET = false;

    public boolean isNEW_TICKET() {
        return NEW_TICKET;
    }

    public void setNEW_TICKET(boolean NEW_TICKET) {
        this.NEW_TICKET = NEW_TICKET;
    }
}
