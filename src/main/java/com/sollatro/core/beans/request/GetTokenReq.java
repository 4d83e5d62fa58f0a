/*
 * Request for an unbind token, holding an AuthPID and a URL as public fields that also have
 * accessors.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 获取解绑token
 */
public class GetTokenReq
{
    public String AuthPID;

    public String URL;

    public String getAuthPID() {
        return AuthPID;
    }

    public void setAuthPID(String authPID) {
        AuthPID = authPID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
