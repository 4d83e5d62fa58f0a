/*
 * Acts as the single entry point a game calls into. It is a lazily created singleton whose methods
 * mostly pass their arguments straight to SdkManager, with UserManager and TraceManager used in a
 * few places. The share, web view, error-message, agreement and account-switch methods add logic
 * of their own: they normalise input, reject empty input, or choose which SdkManager call to make.
 * A callback set through setCallBack lives in a static field shared by the whole process; this
 * class only stores it and hands it back.
 */
package com.sollatro.official.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.core.beans.model.GameRole;
import com.sollatro.core.beans.model.ShareContent;
import com.sollatro.core.beans.model.ShareImage;
import com.sollatro.core.beans.model.ShareImageInfo;
import com.sollatro.core.beans.model.ShareUrl;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.TraceManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.common.utils.DialogUtils;

import java.util.HashMap;

public class OfficialSDK {

    /**
     * Gets its data as a key-to-value map. This class never invokes it; it only keeps the
     * registered instance for getCallBack to return.
     */
    public interface SdkCallBack {
        void onCallBack(HashMap<String, Object> callBackInfo);
    }


    private static OfficialSDK officialSDK;
    /**
     * Static, so there is one callback per process: a later setCallBack replaces the earlier one,
     * and passing null clears it.
     */
    private static SdkCallBack sdkCallBack;

    private OfficialSDK() {
    }


    public static OfficialSDK getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (officialSDK == null) {
            synchronized (OfficialSDK.class) {
                if (officialSDK == null) {
                    officialSDK = new OfficialSDK();
                }
            }
        }
        return officialSDK;
    }

    public static SdkCallBack getCallBack() {
        return sdkCallBack;
    }

    public static void setCallBack(SdkCallBack sdkCallBack) {
        OfficialSDK.sdkCallBack = sdkCallBack;
    }


    /**
     * 初始化游戏角色和SDK
     */
    public void init(@NonNull Activity context, @NonNull String akey, @NonNull String skey) {
        // The game role is set up before SdkManager.init runs, so the role exists by the time the
        // SDK starts.
        UserManager.getInstance().initGameRole();
        SdkManager.getInstance().init(context, akey, skey);
    }


    /**
     * 登录
     */
    public void login(@NonNull Activity context) {
        SdkManager.getInstance().login(context);
    }


    /**
     * 拉起支付
     *
     * @param context context
     * @param aKey    aKey
     * @param sKey    sKey
     * @param json    产品数据
     */
    public void pay(@NonNull Activity context, @NonNull String aKey,
                    @NonNull String sKey, @NonNull String json) {
        SdkManager.getInstance().pay(context, aKey, sKey, json);
    }


    /**
     * 显示用户中心
     */
    public void showUserCenter(@NonNull Activity context, @NonNull String akey, @NonNull String skey) {
        SdkManager.getInstance().showUserCenter(context, akey, skey);
    }


    /**
     * 游戏反馈.打开客服中心
     */
    public void openCustomerService(@NonNull Activity context, @NonNull String aKey,
                                    @NonNull String sKey, long uid) {
        SdkManager.getInstance().openCustomerService(context, aKey, sKey, uid);
    }


    public void queryCSTicket(@NonNull final Activity activity, final String json) {
        SdkManager.getInstance().queryCSTicket(activity, json);
    }

    /**
     * 清除缓存
     */
    public void clearDeviceCache(@NonNull Activity context) {
        SdkManager.getInstance().clearDeviceCache(context);
    }


    /**
     * 分享
     */
    public void share(@NonNull Activity context, @NonNull String json) {
        // If the JSON maps to no ShareInfo (null result), the method returns without sharing
        // anything.
        ShareInfo shareInfo = GsonUtils.gsonToBean(json, ShareInfo.class);
        if (shareInfo == null) {
            return;
        } else {
            // Each text field that came back null is replaced with an empty string, so SdkManager
            // always gets non-null strings; for example {"title":"Hi"} becomes webUrl "", title
            // "Hi", description "", imagePath "", type "".
            String extra = "";
            shareInfo.setWebUrl(shareInfo.getWebUrl() == null ? extra : shareInfo.getWebUrl());
            shareInfo.setTitle(shareInfo.getTitle() == null ? extra : shareInfo.getTitle());
            shareInfo.setDescription(shareInfo.getDescription() == null ? extra : shareInfo.getDescription());
            shareInfo.setImagePath(shareInfo.getImagePath() == null ? extra : shareInfo.getImagePath());
            shareInfo.setType(shareInfo.getType() != null ? shareInfo.getType() : extra);
        }
        SdkManager.getInstance().share(context, shareInfo, true);
    }

    /**
     * Builds a ShareInfo from typed share content and gives each subtype a fixed type string
     * instead of reading the type from JSON.
     */
    public void share(@NonNull Activity context, ShareContent sc) {

        if (sc == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        String extra = "";
        // Each branch fills only the fields its subtype has. A ShareUrl with url "u" and a null
        // title gives webUrl "u", title "" and type "webpage", while description and imagePath are
        // left unset.
        if (sc instanceof ShareImage) {
            ShareImage sharwImage = (ShareImage) sc;
            shareInfo.setImagePath(sharwImage.getImagePath() != null ? sharwImage.getImagePath() : extra);
            shareInfo.setType("image");
        } else if (sc instanceof ShareUrl) {
            ShareUrl shareText = (ShareUrl) sc;
            shareInfo.setWebUrl(shareText.getUrl() == null ? extra : shareText.getUrl());
            shareInfo.setTitle(shareText.getTitle() != null ? shareText.getTitle() : extra);
            shareInfo.setType("webpage");
        } else if (sc instanceof ShareImageInfo) {
            ShareImageInfo sharwImageInfo = (ShareImageInfo) sc;
            shareInfo.setTitle(sharwImageInfo.getTitle() == null ? extra : sharwImageInfo.getTitle());
            shareInfo.setDescription(sharwImageInfo.getDescription() == null ? extra : sharwImageInfo.getDescription());
            shareInfo.setImagePath(sharwImageInfo.getImagePath() == null ? extra : sharwImageInfo.getImagePath());
            shareInfo.setWebUrl(sharwImageInfo.getUrl() != null ? sharwImageInfo.getUrl() : extra);
            shareInfo.setType("media");
        } else {
            // Any other ShareContent subtype is dropped silently, so it is never shared.
            return;
        }
        SdkManager.getInstance().share(context, shareInfo, true);
    }


    /**
     * 显示游戏网页:游戏内内嵌webview 游戏活动页面
     */
    public void showWebView(@NonNull Activity context, boolean isPhone, int orientation, int isFill,
                            @NonNull String aKey, @NonNull String sKey, @NonNull String json) {
        // TextUtils.isEmpty is true for both null and "", so only a non-empty json takes the
        // goAccount path, which also receives the json.
        if (TextUtils.isEmpty(json)) {
            SdkManager.getInstance().showWebView(context, isPhone, orientation, isFill, aKey, sKey);
        } else {
            SdkManager.getInstance().goAccount(context, isPhone, orientation, isFill, aKey, sKey, json);
        }
    }


    /**
     * 游戏上报游戏事件或游戏统计数据
     *
     * @param context   mcontext
     * @param eventName name
     * @param eventVaLues values
     */

    public void userEventUpload(@NonNull Activity context, @NonNull String eventName, @NonNull HashMap<String, String> eventVaLues) {
        SdkManager.getInstance().eventUpload(context, eventName, eventVaLues);
    }

    /**
     * 查询用户信息
     */
    public void getUserInfo(@NonNull Activity context) {
        SdkManager.getInstance().getCurrentUserInfo(context);
    }


    /**
     * 申请问卷调查
     */
    public void showSurvey(@NonNull Activity context, @NonNull String akey,
                           @NonNull String skey, @NonNull String json) {
        SdkManager.getInstance().showSurvey(context, akey, skey, json);
    }


    /**
     * 切换账号
     */
    public void switchAccount(final Activity context) {
        // Asks for confirmation first. One listener only dismisses the dialog; the other also
        // performs the switch. The final false argument goes to DialogUtils as given.
        DialogUtils.showDialog(context, "您确定要切换账号吗？",
                "取消", "确定", false,
                (dialog, which) -> dialog.dismiss(),
                (DialogInterface.OnClickListener) (dialog, which) -> {
                    // The dialog is dismissed before the trace event and the switch run, so it is
                    // gone even if the switch starts other UI.
                    dialog.dismiss();
                    TraceManager.getInstance().eventUserSwitchAccount();

                    // The status code and message are fixed, because reaching this point means the
                    // user confirmed.
                    SdkManager.getInstance().switchAccount(0, "success");
                });
    }

    /**
     * 获取CADPA信息
     */
    public String getCADPA() {
        return SdkManager.getInstance().getCADPA();
    }

    /**
     * 显示cadpa信息
     */
    public void showCADPA(@NonNull Activity activity) {
        SdkManager.getInstance().showCADPA(activity);
    }


    /**
     * 游戏角色信息上传
     */
    public void roleInfoUpload(@NonNull Activity activity, @NonNull GameRole gameRole) {
        SdkManager.getInstance().roleInfoUpload(activity, gameRole);
    }

    /**
     * 显示网络测试
     */

    public void showNetworkTest(@NonNull Activity activity, @NonNull String json) {
        SdkManager.getInstance().showNetworkTest(activity, json);
    }


    /**
     * 得到错误详细信息
     */
    public String queryErrorMsg(Activity activity, int errorCode) {
        // A null activity short-circuits to an empty string after logging, so callers never get
        // null from this path.
        if (activity == null) {
            MyLog.d(" activity is null");
            return "";
        }
        return SdkManager.getInstance().queryErrorMsg(activity, errorCode);
    }


    /**
     * 协议信息
     */
    public void showAgreement(Activity activity, String[] key) {
        // Nothing is shown when the activity is missing or no agreement keys are given; an empty
        // array counts as missing.
        if (activity == null || key == null || key.length == 0) {
            return;
        }
        SdkManager.getInstance().showAgreement(activity, key);
    }


    /**
     * 文本合法性进行校验
     *
     * @param activity
     * @param content  内容
     */
    public void queryTextLegality(@NonNull Activity activity, String content) {
        SdkManager.getInstance().queryTextLegality(activity, content);
    }

    /**
     * 游戏的更新
     *
     * @param activity
     */
    public void updateGame(Activity activity) {

        if (activity == null) {
            MyLog.d(" activity is null");
        }
        SdkManager.getInstance().updateGame(activity);
    }

    /**
     * 本地推送
     *
     * @param context      context
     * @param notificationId notification id
     * @param title          title
     * @param content        content
     * @param time           time
     */
    public void buildLocalNotification(@NonNull Activity context, int notificationId, @NonNull String title, @NonNull String content, long time) {
        SdkManager.getInstance().buildLocalNotification(context, notificationId, title, content, time);
    }

    /**
     * 删除本地推送
     *
     * @param context         context
     * @param notificationIds notification ids
     */
    public void deleteLocalNotification(Activity context, int[] notificationIds) {
        SdkManager.getInstance().deleteLocalNotification(context, notificationIds);
    }

    /**
     * 获取设备跟踪ID
     *
     * @return 设备跟踪ID
     */
    public String fetchDeviceTrackingID() {
        return SdkManager.getInstance().fetchDeviceTrackingID();
    }
}
