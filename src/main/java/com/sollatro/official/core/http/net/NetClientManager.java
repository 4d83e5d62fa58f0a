/*
 * Builds the signed JSON authorization header for requests through a process-wide singleton. The
 * header map collects app, device and session fields and is serialized with Gson. That JSON is
 * joined to the request body and signed by AiriSgClient. The result wraps the map as Head and the
 * signature as Sign.
 */
package com.sollatro.official.core.http.net;

import android.text.TextUtils;

import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.core.data.net.AbstractNetClientManager;
import com.sollatro.core.sign.AiriSgClient;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.utils.ApkUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class NetClientManager extends AbstractNetClientManager {

    private static NetClientManager mNetClientManager = new NetClientManager();

    private NetClientManager() {

    }

    public static NetClientManager getInstance() {
        return mNetClientManager;
    }

    /**
     * Uses the stored logged-in user if there is one; otherwise it passes uid 0 and an empty
     * token, which leaves UID and Token out of the header.
     */
    public String getHeaderAuth(String body) {
        UserConfig currentUserConfig = DataManager.getInstance().getCurrLoginedUser();
        if (currentUserConfig != null) {
            return getHeaderAuth(currentUserConfig.getUid(), currentUserConfig.getToken(), body);
        }
        return getHeaderAuth(0L, "", body);
    }

    public String getHeaderAuth(long uid, String token, String body) {
        // LinkedHashMap keeps insertion order, and the signature covers the exact serialized text,
        // so reordering these puts changes the signed bytes.
        Map<String, Object> headerMap = new LinkedHashMap<>();
        headerMap.put("PID", SDKConfigManager.getPid());
        headerMap.put("Channel", SDKConfigManager.getChannel());
        headerMap.put("Platform", "android");
        headerMap.put("Lang", DeviceUtils.getSystemLanguage());
        // Device fields are sent as the literal "blank" until the user has accepted the privacy
        // terms.
        headerMap.put("DeviceID",OSdkConfigManager.isAgreeUserPrivacy() ? DeviceUtils.getWrapDeviceId(SDKActivityManager.getInstance().getGameActivity()) : "blank");
        headerMap.put("Version", "1.16.1");
        headerMap.put("GVersionNo", ApkUtils.getVersionCode(SDKActivityManager.getInstance().getGameActivity()) + "");
        headerMap.put("GBuildNo", "");
        headerMap.put("DeviceModel", OSdkConfigManager.isAgreeUserPrivacy() ? DeviceUtils.getSystemDeviceName() : "blank");
        // A fresh random RID on each call means two headers for the same body differ in RID and
        // therefore in signature.
        headerMap.put("RID", UUID.randomUUID().toString());
        if (!TextUtils.isEmpty(token)) {
            headerMap.put("UID", uid);
            headerMap.put("Token", token);
        }
        // Unix time in whole seconds, e.g. 12345678 ms becomes 12345.
        headerMap.put("Time", System.currentTimeMillis() / 1000);
        String headerJson = GsonUtils.gsonToString(headerMap);
        // The signed input is the header JSON followed directly by the body string, with no
        // separator.
        String sign = AiriSgClient.sign((headerJson + body).getBytes(), 0);
        // The order of the outer map does not affect signing, since only the inner header JSON is
        // signed.
        Map<String, Object> header = new HashMap<>();
        header.put("Head", headerMap);
        header.put("Sign", sign);
        return GsonUtils.gsonToString(header);
    }

}
