/*
 * Reports one piece of user information as a single Key string and Value string.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 上报用户信息参数
 */
public class UserInfoReq {
    private String Key;

    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
