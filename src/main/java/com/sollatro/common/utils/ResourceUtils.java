/*
 * Thin wrappers over Resources that return a default instead of failing when the context is null:
 * null, "", 0 or 0f. The two view lookups have no such guard and call findViewById on the given
 * view directly, so that view must be non-null.
 */
package com.sollatro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

public class ResourceUtils {


    /**
     * 获取资源文件中drawable
     */
    public static Drawable getDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        // Passes the context theme so theme attributes in the drawable resolve; getColor below
        // reads the color without a theme.
        return ResourcesCompat.getDrawable(context.getResources(), resId, context.getTheme());
    }

    /**
     * 获取资源文件中String
     */
    public static String getString(Context context, int resId) {
        if (context == null) {
            return "";
        }
        return context.getResources().getString(resId);
    }

    /**
     * 获取资源文件中color
     */
    public static int getColor(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getColor(resId);
    }

    /**
     * 获取资源文件中dimen
     */
    public static float getDimenId(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimension(resId);
    }


    /**
     * 通过Id找到view
     */
    public static View getView(Activity activity, View rootView, int id) {

        return rootView.findViewById(id);
    }

    /**
     * 通过父view找到子view
     */
    public static View getViewByParent(View parentView, int childId) {

        return parentView.findViewById(childId);
    }


}
