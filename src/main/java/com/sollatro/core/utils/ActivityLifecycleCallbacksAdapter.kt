/*
 * Registered as the application's activity lifecycle callbacks, it keeps SDKActivityManager's
 * activity list in step with activities being created and destroyed. Each lifecycle event can also
 * be written to MyLog.
 */
package com.sollatro.core.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.sollatro.common.log.MyLog
import com.sollatro.common.services.SDKActivityManager

class ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {

    /**
     * Gates the MyLog call in every callback; it starts false, so nothing is logged unless it is
     * set to true.
     */
    private var isShowLog: Boolean = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (isShowLog) {
            MyLog.i("onActivityCreated: $activity")
        }
        // Each created activity is registered with the manager; the matching removal happens in
        // onActivityDestroyed.
        SDKActivityManager.getInstance().addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (isShowLog) {
            MyLog.i("onActivityStarted: $activity")
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (isShowLog) {
            MyLog.i("onActivityResumed: $activity")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (isShowLog) {
            MyLog.i("onActivityPaused: $activity")
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (isShowLog) {
            MyLog.i("onActivityStopped: $activity")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (isShowLog) {
            MyLog.i("onActivitySaveInstanceState: $activity")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (isShowLog) {
            MyLog.i("onActivityDestroyed: $activity")
        }
        // Unregisters the activity so the manager stops holding one that has been destroyed.
        SDKActivityManager.getInstance().removeActivity(activity)
    }
}
