/*
 * Carries a single LoginURL string through a getter and a setter.
 */
package com.sollatro.core.beans.response;

public class GenTokenEntity {
    private String LoginURL;

    public String getLoginURL() {
        return LoginURL;
    }

    public void setLoginURL(String loginURL) {
        LoginURL = loginURL;
    }
}
