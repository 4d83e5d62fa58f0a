/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped, and reports the changes to one OnAppStatusListener. onActivityStarted raises the count
 * and reports onFront on the step from 0 to 1. onActivityStopped lowers it and reports
 * onBackGround when it reaches 0. Resume and pause events go to the listener for every activity.
 * The callbacks call the listener without a null check, so it must be supplied through the public
 * constructor.
 */
package com.sollatro.udata.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private OnAppStatusListener listener;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means the app is
     * in the background.
     */
    private int actCountInStack = 0;
    private LifeCycleCallback() {
    }

    public LifeCycleCallback(OnAppStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ULog.i("Created: "+activity.toString());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ULog.i("Started: "+activity.toString());

        actCountInStack++;
        activityStarted(activity);
    }
    /**
     * Fires onFront only on the first start: A starting (count 1) reports it, while B starting on
     * top of A (count 2) does not.
     */
    public void activityStarted(Activity activity){
        if (actCountInStack == 1){
            ULog.i("游戏 进入前台");
            listener.onFront(activity);
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {
        ULog.i("Resumed: "+activity.toString());

        listener.onResume(activity);
        isGameActivity(activity);
        ULog.i("actCountInStack: "+actCountInStack);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ULog.i("Paused: "+activity.toString());

        listener.onPaused(activity);
    }


    @Override
    public void onActivityStopped(Activity activity) {
        ULog.i("Stop: "+activity.toString());

        // When the user switches from A to B, B is started before A is stopped, so the count goes
        // 1, 2, 1 and nothing is reported; only stopping the last visible activity reaches 0.
        actCountInStack--;
        if (isRunningBackground()) {
            ULog.i("游戏 进入后台");
            listener.onBackGround(activity);
        }
        ULog.i("actCountInStack: "+actCountInStack);

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ULog.i("Destroy: "+activity.toString());

        if (isRunningBackground()&&isGameActivity(activity)) {
            listener.onBackGround(activity);
            ULog.i("游戏 退出");
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public boolean isRunningBackground() {
        return actCountInStack == 0;
    }

    private boolean isGameActivity(Activity activity){
        return false;
    }
    /**
     *  前后台回调接口
     */
    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBackGround(Activity activity);

        void onResume(Activity activity);

        void onPaused(Activity activity);
    }
}
