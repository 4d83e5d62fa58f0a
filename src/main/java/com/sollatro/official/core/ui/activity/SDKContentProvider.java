/*
 * Runs process-wide setup from a content provider's onCreate, which Android calls during app
 * startup. When the context is the Application, it hands it to SDKActivityManager, initializes
 * ToastUtils and registers activity lifecycle callbacks. A count of started minus stopped
 * activities drives AppListener: going from 0 to 1 starts UserInfoReported's timer once
 * InitManager reports init, and falling back to 0 stops it. The data methods serve nothing.
 */
package com.sollatro.official.core.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.NavigationBarUtils;
import com.sollatro.official.core.manager.InitManager;
import com.sollatro.official.core.realname.UserInfoReported;
import com.hjq.toast.ToastUtils;
import com.mobile.auth.gatewayauth.LoginAuthActivity;

public class SDKContentProvider extends ContentProvider {

    /**
     * app监听，监听是否切换到后台
     */
    private AppListener appListener;

    public AppListener getAppListener() {
        return appListener;
    }

    public void setAppListener(AppListener appListener) {
        this.appListener = appListener;
    }

    /**
     * 已启动的Activity数量
     */
    private int activityStartCount = 0;

    private Activity curActivity;

    private int appType = 0;

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        MyLog.w("lifecycle_provider_onCreate  context:" + context);
        // For any context other than the Application, none of the setup or tracking happens.
        if (context instanceof Application) {
            SDKActivityManager.getInstance().setApp((Application) context);
            ToastUtils.init((Application) context);
            // The listener is set before callbacks are registered, so the first onActivityStarted
            // already finds it.
            setAppListener(new SDKContentProvider.AppListener() {
                @Override
                public void onAppForeground() {
                    MyLog.i("onAppForeground");
                    // Coming to the foreground before SDK init starts no reporting; after init the
                    // timer restarts with argument 0.
                    if (!InitManager.isInit()) {
                        return;
                    }
                    UserInfoReported.getInstance().startTimer(0);
                }

                @Override
                public void onAppBackground() {
                    MyLog.d("onAppBackground");
                    UserInfoReported.getInstance().stopCurTimer();
                }
            });
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    // Login screens of type LoginAuthActivity get the navigation bar hidden as
                    // soon as they are created.
                    if (activity != null && activity instanceof LoginAuthActivity) {
                        NavigationBarUtils.hideNavigationBar(activity.getWindow());
                    }
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Example: A starts (1, foreground), B starts (2), A stops (1), B stops (0,
                    // background); switching activities keeps the count above zero because the
                    // next start comes before the previous stop.
                    activityStartCount++;
                    if (activityStartCount == 1 && appListener != null) {
                        appListener.onAppForeground();
                    }
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    curActivity = activity;

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    activityStartCount--;
                    if (activityStartCount == 0 && appListener != null) {
                        appListener.onAppBackground();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    if (activity != null && activity instanceof LoginAuthActivity) {
                        // Removes the transition animation when a LoginAuthActivity is destroyed.
                        activity.overridePendingTransition(0, 0);
                    }
                }
            });
        }
        return false;
    }

    /**
     * No data is exposed: query, insert and getType return null, while delete and update report 0
     * rows.
     */
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Callbacks fired on the 0-to-1 and 1-to-0 changes of the started-activity count.
     */
    public interface AppListener {
        void onAppForeground();

        void onAppBackground();
    }
}
