// Stand-in for the ByteDance (Ocean Engine) convert SDK (not served by any registry): event reports are dropped (nothing is sent).
package com.bytedance.ads.convert.event;

import org.json.JSONObject;

public class ConvertReportHelper {
    public static void onEventV3(String eventName, JSONObject params) {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
    }
}
