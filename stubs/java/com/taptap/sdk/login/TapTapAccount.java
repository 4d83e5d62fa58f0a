// Stand-in for the TapTap SDK (not served by any registry): a logged-in TapTap account.
package com.taptap.sdk.login;

public class TapTapAccount {
    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
