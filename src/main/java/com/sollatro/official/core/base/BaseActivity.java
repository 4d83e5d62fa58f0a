/*
 * Base activity that fixes the setup order for subclasses: set the layout, then initDatas, then
 * initViews. It also swallows the back key for every subclass except SdkWebviewActivity. Its
 * nested listener drops repeated clicks that come too close together.
 */
package com.sollatro.official.core.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.sollatro.common.ui.CommonActivity;
import com.sollatro.official.core.ui.activity.SdkWebviewActivity;

public abstract class BaseActivity extends CommonActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is initialised before views, so initViews can bind data that is already loaded.
        setContentView(getContentLayoutId());
        initDatas();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (!(this instanceof SdkWebviewActivity)){
                // Returning true consumes the back key, so pressing back does nothing in these
                // screens.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract int getContentLayoutId();  // 加载的子View的layoutID

    protected abstract void initDatas();  // 数据初始化

    protected abstract void initViews();


    /**
     * Each listener instance keeps its own timer, so debouncing applies per instance, not across
     * all buttons.
     */
    public abstract static class OnSingleClickListener implements View.OnClickListener {

        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;

        public abstract void onSingleClick(View v);

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first click always goes through. Clicks at 5000,
            // 5600 and 6000 ms run, drop and run, because a dropped click does not reset the
            // timer.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }
    }


}
