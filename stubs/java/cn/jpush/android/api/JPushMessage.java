// Stand-in for the JPush/JCore SDK (not served by any registry): a tag/alias operation result.
package cn.jpush.android.api;

public class JPushMessage {
}
