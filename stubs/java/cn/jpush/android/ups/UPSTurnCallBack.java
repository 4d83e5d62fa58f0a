// Stand-in for the JPush/JCore SDK (not served by any registry): receives a push-token operation result.
package cn.jpush.android.ups;

public interface UPSTurnCallBack {
    void onResult(TokenResult tokenResult);
}
