// Stand-in for the TapTap SDK (not served by any registry): a TapTap login token.
package com.taptap.sdk.login;

public class AccessToken {
    private String kid;
    private String macKey;

    public String getKid() {
        return kid;
    }

    public String getMacKey() {
        return macKey;
    }
}
