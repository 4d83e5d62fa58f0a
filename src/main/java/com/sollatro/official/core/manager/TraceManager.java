/*
 * Builds analytics events as string maps and sends each one to both Udata and Adjust. Each event
 * method merges the SDK version field and the user fields, and for payment events the order fields
 * too, then adds its own keys and passes the map to userEventUpload. User and payment fields come
 * either from the current session, through DataManager, UserManager and PayManager, or, in the
 * StartGame variants, from an OrderAllInfo passed in. The field maps use distinct keys, so the
 * order of the putAll calls does not change the result. userEventUpload drops every event until
 * InitManager reports init and otherwise uploads on a worker thread.
 */
package com.sollatro.official.core.manager;

import android.text.TextUtils;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.OrderInfo;
import com.sollatro.common.model.bean.PayInfo;
import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ThreadUtils;
import com.sollatro.core.beans.model.GameRole;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.model.OrderAllInfo;
import com.sollatro.plugin.adjust.AdjustHelp;
import com.sollatro.plugin.udata.UdataHelp;

import java.util.HashMap;

public class TraceManager {

    private static TraceManager instance;

    /**
     * Lazily creates the single instance, with a second null check under the class lock against
     * two threads creating it at once.
     */
    public static TraceManager getInstance() {
        if (instance == null) {
            synchronized (TraceManager.class) {
                if (instance == null) {
                    instance = new TraceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用户发起分享
     *
     * @param shareInfo
     */
    public void eventUserShareIntention(ShareInfo shareInfo) {
        // Unlike eventShare there is no null guard here, so shareInfo must not be null.
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addUserCommonFiled());
        map.putAll(addCommonFiled());
        map.put("passsdk_open_type", "click");
        map.put("passsdk_content_type", ShareManager.getInstance().convertType(shareInfo.getType()));
        map.put("passsdk_link", shareInfo.getWebUrl());
        // "game" is reported when the share came from native code, "web" when it came from the web
        // layer.
        map.put("passsdk_interface_type", ShareManager.getInstance().isNativeShare() ? "game" : "web");
        userEventUpload("passsdk_user_share_intention", map);
    }

    /**
     * 清除缓存
     */
    public void eventClearCache() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        userEventUpload("passsdk_clear_cache", map);
    }

    /**
     * 退出登录
     */
    public void eventUserSwitchAccount() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        userEventUpload("passsdk_user_switch_account", map);
    }

    /**
     * 用户打开问卷
     *
     * @param surveyId
     */
    public void eventUserOpenSurvey(String surveyId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        map.put("passsdk_survey_id", surveyId);
        userEventUpload("passsdk_user_open_survey", map);
    }

    /**
     * 初始化sdk
     */
    public void eventInit() {
        // Carries only the version field; it is dropped like any other event if InitManager is not
        // yet initialized when it is called.
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        userEventUpload("passsdk_init", map);
    }

    /**
     * 抛错信息
     */
    public void eventErr(String errMsg) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Concatenating with "" turns a null message into the text "null" instead of storing null.
        map.put("passsdk_err_msg", errMsg + "");
        map.putAll(addCommonFiled());
        userEventUpload("passsdk_err", map);
    }

    public void eventRoleInfoUpload() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        userEventUpload("passsdk_role_info_upload", map);
    }

    /**
     * 用户登陆
     */
    public void eventUserLogin(String loginType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addUserCommonFiled());
        map.putAll(addCommonFiled());
        // An empty login type or "mobile" is reported as "phonecode"; any other value, for example
        // "wechat", is passed through unchanged.
        map.put("passsdk_login_type", (TextUtils.isEmpty(loginType) || "mobile".equals(loginType)) ? "phonecode" : loginType);
        userEventUpload("passsdk_user_login", map);
    }

    /**
     * 支付方式选择
     */
    public void eventUserPayCheckout() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        map.putAll(addPayCommonFiled());
        userEventUpload("passsdk_user_pay_checkout", map);
    }

    /**
     * 绑定操作
     */
    public void eventUserBindAccount(String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        // An empty type or "mobile" becomes "phone" and "email" becomes "recovery_email"; any
        // other value is sent unchanged.
        if (TextUtils.isEmpty(type) || "mobile".equals(type)) {
            type = "phone";
        } else if ("email".equals(type)) {
            type = "recovery_email";
        }
        map.put("passsdk_bind_type", type );
        userEventUpload("passsdk_account_bind", map);
    }

    /**
     * 支付方式选择
     */
    public void eventUserPayCheckoutStartGame(OrderAllInfo orderAllInfo) {
        // Reads user, role and order data from the supplied OrderAllInfo instead of the logged-in
        // session; a null argument sends nothing.
        if(orderAllInfo==null){
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiledStarGame(orderAllInfo));
        map.putAll(addPayCommonFiledStartGame(orderAllInfo.getPayInfo(), orderAllInfo.getOrderInfo()));
        userEventUpload("passsdk_user_pay_checkout", map);
    }

    /**
     * 用户付费等级（该信息由开发者传入）
     *
     * @param orderAllInfo
     * @param paidLevel
     */
    public void eventUserPaidLevelStartGame(String paidLevel, OrderAllInfo orderAllInfo) {
        // Both the level and the order info are required; if either is missing, no event is sent.
        if(TextUtils.isEmpty(paidLevel)
        ||orderAllInfo==null){
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiledStarGame(orderAllInfo));
        map.put("passsdk_paid_level", paidLevel);
        userEventUpload("passsdk_user_paid_level", map);
    }

    /**
     * 用户支付失败
     */
    public void eventUserPayFailed() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        map.putAll(addPayCommonFiled());
        userEventUpload("passsdk_user_pay_failed", map);
    }

    /**
     * 用户支付取消
     */
    public void eventUserPayCancel() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        map.putAll(addPayCommonFiled());
        userEventUpload("passsdk_user_pay_canceled", map);
    }

    /**
     * 用户分享
     *
     * @param shareInfo
     * @param shareChannel
     */
    public void eventShare(ShareInfo shareInfo, String shareChannel) {
        // No event is recorded without share info, which covers shareSuccess being called before
        // any share was stored.
        if(shareInfo==null){
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addUserCommonFiled());
        map.putAll(addCommonFiled());
        map.put("passsdk_open_type", "click");
        // The channel is the mapped name from ShareManager.shareSuccess, for example "qq_zone",
        // and may be "".
        map.put("passsdk_share_type", shareChannel);
        map.put("passsdk_content_type", ShareManager.getInstance().convertType(shareInfo.getType()));
        map.put("passsdk_link", shareInfo.getWebUrl());
        map.put("passsdk_interface_type", ShareManager.getInstance().isNativeShare() ? "game" : "web");
        userEventUpload("passsdk_user_share", map);

    }

    /**
     * 删除账号
     */
    public void eventDelAccount() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        userEventUpload("passsdk_del_account", map);
    }

    /**
     * 创建账号
     */
    public void eventAccountCreate(String sdkuid, String createType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        // The supplied sdkuid is used only when no logged-in user with a uid exists.
        map.putAll(addUserCommonFiled(sdkuid));
        // An empty type or "mobile" is recorded as "phonecode"; any other value such as "email" is
        // kept.
        if (TextUtils.isEmpty(createType) || "mobile".equals(createType)) {
            createType = "phonecode";
        }
        map.put("passsdk_create_type", TextUtils.isEmpty(createType) ? "mobile" : createType);
        userEventUpload("passsdk_account_create", map);
    }

    /**
     * 用户点击删除账号
     */
    public void eventDelAccountIntention() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        userEventUpload("passsdk_del_account_intention", map);
    }


    /**
     * 用户发起支付
     */
    public void eventUserPayIntention() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        map.putAll(addPayCommonFiled());
        userEventUpload("passsdk_user_pay_intention",map);
    }

    /**
     * 用户付费等级（该信息由开发者传入）
     * @param paidLevel
     */
    public void eventUserPaidLevel( String paidLevel) {
        if(TextUtils.isEmpty(paidLevel)
        ){
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        map.put("passsdk_paid_level", paidLevel);
        userEventUpload("passsdk_user_paid_level",map);
    }

    /**
     * 根据开发者传入的事件进行通用的打点
     *
     * @param eventName 打点事件名称
     */
    public void eventUserEventLevel( String eventName) {
        // The caller's name becomes the upload event name directly, and the map also carries the
        // configured channel id.
        if (TextUtils.isEmpty(eventName)
        ) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(addCommonFiled());
        map.putAll(addUserCommonFiled());
        map.put("passsdk_sdk_channel_id", SDKConfigManager.getChannel());
        userEventUpload(eventName, map);
    }

    public void userEventUpload(final String eventName, final HashMap<String, String> hashMap) {
        // Events raised before InitManager reports init are discarded, not queued.
        if (!InitManager.isInit()) {
            return;
        }
        // Work runs on the executor from ThreadUtils, and both trackers receive the same map
        // object, so the caller must not change it after this call.
        ThreadUtils.getNewFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Udata is called first; if it throws, the catch skips Adjust for this event.
                    UdataHelp.getInstance().track(SDKActivityManager.getInstance().getApplicationContext(),
                            eventName, hashMap);
                    AdjustHelp.getInstance().track(eventName,  hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLog.e("userEventUpload error = " + GsonUtils.gsonToString(e));
                }
            }
        });
    }



    /**
     * Returns a new map holding only the SDK version, a fixed string in this code.
     */
    public HashMap<String,String> addCommonFiled(){
        HashMap<String,String> hashMap = new HashMap<>();
        // sdk版本
        hashMap.put("passsdk_sdk_version", "1.16.1");
        return hashMap;
    }

    /**
     * orderAllInfo must not be null; a missing role gives empty role id and role name.
     */
    public HashMap<String,String> addUserCommonFiledStarGame( OrderAllInfo orderAllInfo) {
        HashMap<String,String> hashMap = new HashMap<>();
        GameRole gameRole=orderAllInfo.getGameRole();
        long sdkuid=orderAllInfo.getSdkuid();
        long yid=orderAllInfo.getyId();
        // The numeric ids are turned into text by concatenation, so an id of 0 is sent as "0".
        hashMap.put("passsdk_sdk_uid", "" + sdkuid);
        hashMap.put("passsdk_passport_id", "" + yid);
        // 角色id
        hashMap.put("sdk_role_id", gameRole==null?"":"" + gameRole.getRoleID());
        // 角色名
        hashMap.put("sdk_role_name", gameRole==null?"":"" +gameRole.getRoleName());

        return hashMap;
    }

    /**
     * Each field defaults to "" when its source object is null, so every key is present; the
     * currency is always "CNY".
     */
    public HashMap<String,String> addPayCommonFiledStartGame(PayInfo payInfo, OrderInfo orderInfo) {
        HashMap<String,String> hashMap = new HashMap<>();
        String orderNo = "";
        String payType = "";
        String gameObjID = "";
        String amount = "";
        String gameObjDesc = "";
        if (orderInfo != null) {
            orderNo = "" + orderInfo.getOrderNo();
            amount = "" + orderInfo.getAmount();
            // payType is copied without concatenation, so a null pay type is stored as null in the
            // map.
            payType = orderInfo.getPayType();
        }
        if (payInfo != null) {
            gameObjID = "" + payInfo.getGameProductID();
            // An empty or null description is sent as "".
            gameObjDesc = TextUtils.isEmpty(payInfo.getProductDesc())?"":payInfo.getProductDesc();
        }
        hashMap.put("passsdk_order_no", orderNo);
        hashMap.put("passsdk_amount", amount);
        hashMap.put("passsdk_product_id", gameObjID);
        hashMap.put("passsdk_product_name", gameObjDesc);
        hashMap.put("passsdk_partner", payType);
        hashMap.put("passsdk_currency", "CNY");

        return hashMap;
    }

    /**
     * Uses an empty sdkuid, so passsdk_sdk_uid is "" when no user is logged in.
     */
    public HashMap<String,String> addUserCommonFiled() {
        return addUserCommonFiled("");
    }
    public HashMap<String,String> addUserCommonFiled(String sdkuid) {
        HashMap<String,String> hashMap = new HashMap<>();
        // The role is only read when a user is logged in; without one, passport id, uid, role id
        // and role name all stay empty.
        UserConfig userConfig = DataManager.getInstance().getCurrLoginedUser();
        String yid = "";
        String uid = "";
        GameRole gameRole = null;
        String roleId = "";
        String roleName = "";
        if (userConfig != null) {
            yid = "" +userConfig.getYid();
            uid = "" +userConfig.getUid();

            gameRole = UserManager.getInstance().getGameRole();
            if (gameRole != null) {
                roleId = "" + gameRole.getRoleID();
                roleName = "" + gameRole.getRoleName();
            }
        }
        // 已登录用户的uid优先，否则使用传入的sdkuid
        sdkuid = !TextUtils.isEmpty(uid)?uid:sdkuid;
        // With a logged-in uid "123" and sdkuid "456" the map gets "123"; with no user it gets
        // "456".
        hashMap.put("passsdk_passport_id", yid);
        hashMap.put("passsdk_sdk_uid", sdkuid);
        hashMap.put("sdk_role_id", roleId);
        hashMap.put("sdk_role_name", roleName);


        return hashMap;
    }

    public HashMap<String,String> addPayCommonFiled() {
        // Reads whatever pay and order info PayManager currently holds and reuses the same field
        // builder as the StartGame path.
        PayInfo payInfo = PayManager.getInstance().getPayInfo();
        OrderInfo orderInfo = PayManager.getInstance().getOrderInfo();
        return addPayCommonFiledStartGame(payInfo,orderInfo);
    }

}
