// Stand-in for the JPush/JCore SDK (not served by any registry): the result of a push-token operation.
package cn.jpush.android.ups;

public class TokenResult {
    private final String token;
    private final int returnCode;

    TokenResult(String token, int returnCode) {
        this.token = token;
        this.returnCode = returnCode;
    }

    @Override
    public String toString() {
        return "TokenResult{token=" + token + ", returnCode=" + returnCode + "}";
    }
}
