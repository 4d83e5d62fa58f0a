/*
 * Config bean filled by Gson from the Adjust JSON; Gson matches JSON keys to these exact
 * capitalized field names, and fields left unset stay false or null.
 */
package com.sollatro.plugin.adjust.bean;

import java.util.HashMap;

public class Adjust {
    private boolean Debug;
    private boolean Enable;
    private String AppID;

    public HashMap<String, String> getEventTokens() {
        return EventTokens;
    }

    public void setEventTokens(HashMap<String, String> eventTokens) {
        EventTokens = eventTokens;
    }

    /**
     * Maps the event names passed to track to Adjust event tokens; it is null when the JSON omits
     * it, which makes track return.
     */
    private HashMap<String, String> EventTokens;

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public boolean isDebug() {
        return Debug;
    }

    public void setDebug(boolean debug) {
        Debug = debug;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }


}
