package com.sollatro.core.plugin;

import android.app.Activity;

/**
 * Official-channel calls. All return void. showCS should receive the mute timestamp whenever the
 * user is muted. role_level defaults to level 1 when it is not passed.
 */
public interface OfficialPlugin {
    /**
     * 显示第三方用户信息
     *
     * @param roleid
     * @param role_level
     */
    void showUserCenter(Activity activity, String roleid, String role_level);


    /**
     * 清除设备缓存，一般游戏初始化的时候调用
     *
     * @param activity
     */
    void clearDeviceCache(Activity activity);


    /**
     * 调起官方客服中心
     *
     * @param activity
     * @param uid
     * @param role_level （传入角色等级，没传入默认是1级）
     * @param lock_end_time:（禁言回调，如果有禁言的情况请务必将禁言时间戳传进来）
     */
    void showCS(Activity activity, String uid, String role_level, long lock_end_time);

    /**
     * 更新游戏
     *
     * @param activity
     */
    void updateGame(Activity activity);


    /**
     * 查询游戏客服ticket
     *
     * @param activity
     * @param uid
     */
    void queryCSTicket(Activity activity, String uid);


    /**
     * 显示网络测试
     *
     * @param activity
     * @param host
     */
    void showNetworkTest(Activity activity, String host);
}
