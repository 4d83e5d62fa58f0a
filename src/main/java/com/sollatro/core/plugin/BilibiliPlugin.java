package com.sollatro.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sollatro.core.beans.model.GameRole;

import java.util.HashMap;

/**
 * Channel-specific calls. Every method returns void, so login, real-name and share outcomes cannot
 * come back through these signatures. The lifecycle hooks accept either an Activity or the
 * Application. onAppCreate takes the Application itself. For shareForBilibili, url, cover, content
 * and title are all required, plus audio_url or video_url depending on the type.
 */
public interface BilibiliPlugin {

    /**
     * 判断是否已登录b站账号
     *
     * @param activity
     */
    void isLogin(Activity activity);

    /**
     * 判断是否已实名认证
     *
     * @param activity
     */
    void isRealNameAuth(Activity activity);

    /**
     * 哔哩哔哩游戏内分享
     *
     * @param activity
     * @param type     url,image,music,video
     * @param args     Map<String,Object>()
     *                 - url:视频跳转url，必传
     *                 - cover：自定义分享封面，必传
     *                 - content：分享内容，必传
     *                 - title：分享标题，必传
     *                 <p>
     *                 -type=MUSIC
     *                 - audio_url：视频音频音频url，必传
     *                 <p>
     *                 -type=VIDEO
     *                 - video_url：视频url，必传
     */
    void shareForBilibili(Activity activity, String type, HashMap<String, Object> args);

    /**
     * 实名创建角色上报
     *
     * @param activity
     * @param role
     */
    void createRole(Activity activity, GameRole role);

    /**
     * 删除客户端缓存b站账号
     *
     * @param activity
     */
    void deleteAccount(Activity activity, String name, String password);

    /**
     * 离开游戏
     *
     * @param activity
     */
    void exit(Activity activity);

    /***
     * 切后台
     * @param context Activity或Application 切后台
     */
    void onStop(Context context);


    /***
     * 切回前台
     * @param context Activity或Application 切回前台
     */
    void onResume(Context context);

    /***
     * 调用生命周期
     * @param context Activity或Application 退出
     */
    void onDestroy(Context context);

    /***
     * 接入BiliBili生命周期回调
     * @param oApplication  oApplication
     */
    void onAppCreate(Application oApplication);
}
