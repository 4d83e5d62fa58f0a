// Stand-in for the Tencent GDT action SDK (not served by any registry): game events are dropped (nothing is sent).
package com.qq.gdt.action;

public class ActionUtils {
    public static void onRegister(String method, boolean isSuccess) {
    }

    public static void onLogin(String method, boolean isSuccess) {
    }

    public static void onCreateRole(String roleName) {
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean isSuccess) {
    }

    public static void onQuestFinish(String id, String type, String name, int num, String desc, boolean isSuccess) {
    }
}
