package com.sollatro.core.plugin;

import android.app.Activity;

import com.sollatro.core.beans.model.GameRole;
import com.sollatro.core.beans.model.PayParams;
import com.sollatro.core.beans.model.ShareContent;

import java.util.HashMap;

/**
 * Channel-independent operations. Every method except queryErrorMsg, queryInterface, getCADPA and
 * fetchDeviceTrackingID returns void, so any other result has to reach the caller by another path.
 * queryInterface takes a method name and reports whether it is implemented, so callers can check
 * before calling. buildLocalNotification takes id, title, content, time in that order, and title
 * and content must not be empty. showAgreement selects documents by index: 0 is the user
 * agreement, 1 the privacy agreement, 2 the children's agreement. deleteLocalNotification removes
 * notifications by the same ids used when building them.
 */
public interface CommonPlugin {

    /**
     * 初始化CP信息
     *
     * @param activity
     * @param appId
     * @param appKey
     */
    void init(Activity activity, String appId, String appKey);

    /**
     * 登录
     *
     * @param activity
     */
    void login(Activity activity);

    /**
     * 切换账号
     *
     * @param activity
     */
    void switchAccount(Activity activity);

    /**
     * 内购
     *
     * @param activity
     * @param payParams
     */
    void pay(Activity activity, PayParams payParams);

    /**
     * 角色信息上报
     *
     * @param activity
     * @param gameRole
     */
    void roleInfoUpload(Activity activity, GameRole gameRole);


    /**
     * 呼出SDK的分享面板，用户在分享面板上完成分享后会返回一个is_share的标志位
     * true:被点击的平台SDK支持并完成了分享。false,点击的平台SDK不支持，或没有点击任何按钮直接关闭了面板
     *
     * @param activity
     * @param args
     */
    void share(Activity activity, ShareContent args);

    /**
     * 用户行为上报
     *
     * @param activity
     * @param data
     */
    void userEventUpload(Activity activity, String type, HashMap<String, String> data);

    /**
     * 显示标题为title的全屏webview
     *
     * @param activity
     * @param fullScreen 是否全屏，即弹窗方式显示
     * @param left
     * @param right
     * @param title
     * @param target     模式,有如下几种 _blank :webview向新页面加载(多页面情况，后续可能不适用) _self :webview为自身页面内加载
     * @param url
     */
    void showWebView(Activity activity, boolean fullScreen, int left, int right,
                     String title, String target, String url);


    /**
     * 获取渠道sdk返回的错误码对应信息
     *
     * @param activity
     * @param code
     * @return
     */
    String queryErrorMsg(Activity activity, int code);


    /**
     * 查询base中是否实现此接口
     * 需要外界传入需要查询的合法接口名称
     *
     * @param methodName
     * @return
     */
    boolean queryInterface(String methodName);

    /**
     * 检测userid，roleodi，rolename是否合法
     *
     * @param activity
     * @param str
     */
    void queryTextLegality(Activity activity, String str);


    /**
     * 调起隐私协议，用来单独查看包含，用户协议，用户隐私协议
     *
     * @param activity
     * @param args     0：用户协议 1：用户隐私协议 2:儿童协议等
     */
    void showAgreement(Activity activity, String[] args);


    /**
     * 本地通知接入功能
     *
     * @param activity
     * @param time     通知持续时间
     * @param id       每个未来通知的id
     * @param content  通知栏内容（不可为空）
     * @param title    通知栏标题（不可为空）
     */
    void buildLocalNotification(Activity activity, int id, String title, String content, long time);


    /**
     * 调起调查问卷
     *
     * @param activity
     * @param activity_id
     * @param activity_name
     * @param activity_url
     */
    void showSurvey(Activity activity, String activity_id, String activity_name, String activity_url);


    /**
     * 删除指定id本地通知接入功能
     *
     * @param activity
     * @param args
     */
    void deleteLocalNotification(Activity activity, int[] args);


    /**
     * 显示个人信息收集清单回调
     *
     * @param activity
     */
    void showCADPA(Activity activity);


    /**
     * 获取个人信息收集清单回调
     *
     * @return
     */
    String getCADPA();

    /**
     * 获取设备追踪ID
     */
    String fetchDeviceTrackingID(Activity activity);


}
