/*
 * Keeps the host Application and turns its activity lifecycle into analytics events. Foreground
 * and background switches send start or end events and a flush, but only once Component has
 * finished init. A resume of the app's launcher activity calls DataComponentHelper.startAppEvent.
 * The launcher activity name is looked up through PackageManager on first use and then cached.
 */
package com.sollatro.udata;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.sollatro.udata.component.DataComponentHelper;
import com.sollatro.udata.dataanalytics.SzDataAnalyticsService;
import com.sollatro.udata.util.DataFactory;
import com.sollatro.udata.util.DurationUtils;
import com.sollatro.udata.util.LifeCycleCallback;

public class UDataApplication {

    /**
     * Stays null until setInstance gets a non-null Application.
     */
    private static Application application;


    public static Application getInstance() {
        return application;
    }


    /**
     * A null argument is ignored. Each non-null call stores the Application and registers a new
     * lifecycle callback.
     */
    public static void setInstance(Application application) {
        if (application == null) {
            return;
        }
        UDataApplication.application = application;
        application.registerActivityLifecycleCallbacks(new LifeCycleCallback(new LifeCycleCallback.OnAppStatusListener() {
            @Override
            public void onFront(Activity activity) {
                // backgroundStage is set on the first background switch and is not cleared in this
                // class, so every later return to the foreground sets the flag.
                if (backgroundStage) {
                    DataFactory.isResumeBackground = true;
                }
                if (Component.getInstance().isInit()){//如果初始化完成，回到前台时需要上报stat
                    // The duration timer restarts before the start event is added, then the flush
                    // is scheduled.
                    DurationUtils.begin();
                    SzDataAnalyticsService.addAppStarEvent(activity, DataFactory.getPresetData(activity));
                    Component.getInstance().checkEvent();
                }
            }

            @Override
            public void onResume(Activity activity) {
                checkAndLogLauncherActivity(activity);
            }

            @Override
            public void onBackGround(Activity activity) {
                backgroundStage = true;
                if (Component.getInstance().isInit()){
                    SzDataAnalyticsService.addAppEndEvent(activity, DataFactory.getPresetData(activity));
                    Component.getInstance().checkEvent();
                }
            }

            @Override
            public void onPaused(Activity activity) {

            }
        }));
    }


    // 入口 Activity 的名称
    private static String launcherActivityName;
    /**
     * Written in onBackGround and read in onFront.
     */
    private static boolean backgroundStage;

    // 获取应用的入口 Activity
    private static String getLauncherActivityName() {
        // Only a found name is cached; a null result is looked up again on the next call.
        if (launcherActivityName != null) {
            return launcherActivityName;
        }

        if (application == null) {
            return null;
        }

        try {
            PackageManager packageManager = application.getPackageManager();
            // A MAIN plus LAUNCHER intent limited to this package finds the activity shown in the
            // home-screen launcher.
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setPackage(application.getPackageName());

            // 查找入口 Activity
            ResolveInfo resolveInfo = packageManager.resolveActivity(launchIntent, 0);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                launcherActivityName = resolveInfo.activityInfo.name;
            }
        } catch (Exception e) {
            Log.e("UDataApplication", "获取入口 Activity 名称时出错", e);
        }

        return launcherActivityName;
    }

    // 判断并记录入口 Activity 的恢复
    private static void checkAndLogLauncherActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        String entryActivityName = getLauncherActivityName();
        // 检查是否是入口 Activity
        if (entryActivityName != null && entryActivityName.equals(activity.getClass().getName())) {
            Log.d("UDataApplication", "入口 Activity 已恢复: " + entryActivityName);
            DataComponentHelper.getInstance().startAppEvent();
        }
    }
}
