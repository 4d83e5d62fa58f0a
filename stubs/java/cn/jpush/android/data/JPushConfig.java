// Stand-in for the JPush/JCore SDK (not served by any registry): the app key given at init.
package cn.jpush.android.data;

public class JPushConfig {
    public void setjAppKey(String appKey) {
    }
}
