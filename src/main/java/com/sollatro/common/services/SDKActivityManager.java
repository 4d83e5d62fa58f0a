/*
 * Keeps one shared instance that holds the Application, a list of activities in the order they
 * were added, and a separately set game activity, and picks one of them to act on. getGameActivity
 * prefers the set game activity. getForgroundActivity prefers the newest listed one.
 */
package com.sollatro.common.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SDKActivityManager {

	//创建单例
	private static volatile SDKActivityManager activityManager = new SDKActivityManager();


	// 所有的activity
	private List<Activity> activities = new ArrayList<Activity>();
	// 正在运行的activity
	private Activity gameActivity;
	private Application app;


	public static SDKActivityManager getInstance() {
        return activityManager;
    }

	public Application getApp() {
		return app;
	}

	public void setApp(Application app) {
		this.app = app;
	}

    /**
     * Returns the same object as getApp, typed as Context, so it is null before setApp runs.
     */
    public Context getApplicationContext() {
        return app;
    }

	/**
	 * Falls back to the last added activity when no game activity was set, and returns null when
	 * the list is empty too.
	 */
	public Activity getGameActivity(){
		Activity target = null;
		if(gameActivity != null){
			target = gameActivity;
		}else{
			if(activities.size()>0){
				target = activities.get(activities.size()-1);
			}else{
				target = null;
			}
		}
		return target;
	}

	/**
	 * Takes the opposite priority to getGameActivity: the newest listed activity wins, and only an
	 * empty list falls back, which then yields the game activity or null.
	 */
	public Activity getForgroundActivity(){
		Activity target = null;
		if(activities.size()>0){
			target = activities.get(activities.size()-1);
		}else{
			target = getGameActivity();
		}
		return target;
	}

	public void setGameActivity(Activity activity){
		this.gameActivity = activity;
	}

	/**
	 * Duplicates are not checked, so an activity added twice needs two removals.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Removes the first match by equals; an activity that was never added leaves the list
	 * unchanged.
	 */
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
