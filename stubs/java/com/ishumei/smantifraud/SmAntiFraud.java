// Stand-in for the ishumei device-fingerprint SDK (not served by any registry): accepts its options and has no device id (empty).
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.Set;

public class SmAntiFraud {

    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setNotCollect(Set<String> notCollect) {
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String boxId);

        void onError(int errCode);
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
    }

    /** No fingerprint service here, so the SDK does not start. */
    public static boolean create(Context context, SmOption option) {
        return false;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static String getDeviceId() {
        return "";
    }
}
