// Stand-in for the Tencent GDT action SDK (not served by any registry): ad attribution stand-in; init and actions are dropped (nothing is sent).
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType channelType, String channelId) {
    }

    public static void logAction(String actionType) {
    }

    public static void logAction(String actionType, JSONObject actionParam) {
    }
}
