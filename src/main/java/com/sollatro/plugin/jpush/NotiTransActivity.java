/*
 * Finishes itself as soon as it is created and disables the transition animation on pause, so it
 * sets no content of its own.
 */
package com.sollatro.plugin.jpush;

import android.app.Activity;
import android.os.Bundle;

/**
 * 点击通知时用于拉起应用的中转页，创建后立即关闭
 */
public class NotiTransActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //关闭切换动画
        overridePendingTransition(0, 0);
    }
}
