/*
 * A process-wide singleton facade for the game. Nearly every method passes its arguments unchanged
 * to AiriSdkManager.instance and returns what that call returns. The two exceptions are
 * getExtData, which reads the channel string embedded in the APK with VasDolly's
 * ChannelReaderUtil, and log, which writes to MyLog. The result listener is static, so it is
 * shared by every caller and replaced whole by each setCallBack.
 */
package com.tech.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.sollatro.common.log.MyLog;
import com.sollatro.core.AiriSdkManager;
import com.sollatro.core.beans.model.GameRole;
import com.sollatro.core.beans.model.PayParams;
import com.sollatro.core.beans.model.ShareContent;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;

/**
 * The SDK's entry for the game: each call goes on to {@link AiriSdkManager}, and every result the
 * channel reports reaches the callback set with {@link #setCallBack}.
 */
public class TechSDK {

    /**
     * A single method carries every result as a key-value map, so the receiver tells results apart
     * by the map's contents.
     */
    public interface SdkCallBack {
        void onCallBack(HashMap<String, Object> map);
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    private static final TechSDK INSTANCE = new TechSDK();
    /**
     * Volatile so a callback set on one thread is seen by whatever thread later reads it through
     * getCallBack; it stays null until setCallBack is first called.
     */
    private static volatile SdkCallBack sdkCallBack;

    private TechSDK() {
    }

    public static TechSDK getInstance() {
        return INSTANCE;
    }

    public static void setCallBack(SdkCallBack callBack) {
        sdkCallBack = callBack;
    }

    public static SdkCallBack getCallBack() {
        return sdkCallBack;
    }

    /**
     * Read on each call rather than cached, so every method uses whatever AiriSdkManager.instance
     * holds at that moment.
     */
    private static AiriSdkManager sdk() {
        return AiriSdkManager.instance;
    }

    public void init(Activity activity, String pid, String gameServerUrl) {
        sdk().init(activity, pid, gameServerUrl);
    }

    public void login(Activity activity) {
        sdk().login(activity);
    }

    public void pay(Activity activity, PayParams payParams) {
        sdk().pay(activity, payParams);
    }

    public void userEventUpload(Activity activity, String eventName, HashMap<String, String> value) {
        sdk().userEventUpload(activity, eventName, value);
    }

    public void switchAccount(Activity activity) {
        sdk().switchAccount(activity);
    }

    public boolean queryInterface(String funcName) {
        return sdk().queryInterface(funcName);
    }

    public void showSurvey(Activity activity, String activityId, String gameId, String notifyUrl) {
        sdk().showSurvey(activity, activityId, gameId, notifyUrl);
    }

    public String getCADPA(Activity activity) {
        return sdk().getCADPA(activity);
    }

    public void showCADPA(Activity activity) {
        sdk().showCADPA(activity);
    }

    public void showWebView(Activity activity, boolean hiddenNavigation, int orientation, int openType,
                            String title, String url, String pid) {
        sdk().showWebView(activity, hiddenNavigation, orientation, openType, title, url, pid);
    }

    public void showAgreement(Activity activity, String[] typeArray) {
        sdk().showAgreement(activity, typeArray);
    }

    public void showUserCenter(Activity activity, String deleteNotifyUrl, String recoveredNotifyUrl) {
        sdk().showUserCenter(activity, deleteNotifyUrl, recoveredNotifyUrl);
    }

    public void share(Activity activity, ShareContent shareContent) {
        sdk().share(activity, shareContent);
    }

    public void clearDeviceCache(Activity activity) {
        sdk().clearDeviceCache(activity);
    }

    public String queryErrorMsg(Activity activity, int errorCode) {
        return sdk().queryErrorMsg(activity, errorCode);
    }

    public void showNetworkTest(Activity activity, String gameUrl) {
        sdk().showNetworkTest(activity, gameUrl);
    }

    public void showCS(Activity activity, String playerName, String playerUid, long playerCreateTime) {
        sdk().showCS(activity, playerName, playerUid, playerCreateTime);
    }

    public void queryCSTicket(Activity activity, String playerUid) {
        sdk().queryCSTicket(activity, playerUid);
    }

    public void roleInfoUpload(Activity activity, GameRole gameRole) {
        sdk().roleInfoUpload(activity, gameRole);
    }

    public void updateGame(Activity activity) {
        sdk().updateGame(activity);
    }

    public void buildLocalNotification(Activity activity, int identifier, String title, String content, long time) {
        sdk().buildLocalNotification(activity, identifier, title, content, time);
    }

    public void deleteLocalNotification(Activity activity, int[] identifiers) {
        sdk().deleteLocalNotification(activity, identifiers);
    }

    public String fetchDeviceTrackingID(Activity activity) {
        return sdk().fetchDeviceTrackingID(activity);
    }

    public void createRole(Activity activity, GameRole gameRole) {
        sdk().createRole(activity, gameRole);
    }

    public void deleteAccount(Activity activity, String notifyUrl, String gameRoleJson) {
        sdk().deleteAccount(activity, notifyUrl, gameRoleJson);
    }

    public void isLogin(Activity activity) {
        sdk().isLogin(activity);
    }

    public void exit(Activity activity) {
        sdk().exit(activity);
    }

    public void isRealNameAuth(Activity activity) {
        sdk().isRealNameAuth(activity);
    }

    public void queryTextLegality(Activity activity, String content) {
        sdk().queryTextLegality(activity, content);
    }

    /**
     * The package's ext_info: the channel string written into the APK (empty when there is none).
     */
    public String getExtData(Activity activity) {
        // Uses the application context, so the answer does not depend on which activity asks.
        String extInfo = ChannelReaderUtil.getChannel(activity.getApplicationContext());
        // TextUtils.isEmpty treats null and an empty string alike, so a package without a channel
        // yields an empty string rather than null.
        return TextUtils.isEmpty(extInfo) ? "" : extInfo;
    }

    /**
     * The game's own log line, written through the SDK log (which the log listener uploads).
     */
    public void log(Activity activity, String text) {
        // The activity argument is not used; only the text reaches MyLog.i.
        MyLog.i(text);
    }

    public void onResume(Activity activity) {
        sdk().onResume(activity);
    }

    public void onStop(Activity activity) {
        sdk().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        sdk().onDestroy(activity);
    }
}
