/*
 * Holds the JPush settings that JPushHelp reads: a debug flag that is passed to the SDK's debug
 * mode, and the app key that is set at initialisation.
 */
package com.sollatro.plugin.jpush;

public class JPushBean {
    private boolean Debug;
    private String Key = "";

    public JPushBean() {}

    public JPushBean(boolean Debug, String Key) {
        this.Debug = Debug;
        this.Key = Key;
    }



    public boolean isDebug() {
        return Debug;
    }

    public void setDebug(boolean debug) {
        Debug = debug;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }
}
