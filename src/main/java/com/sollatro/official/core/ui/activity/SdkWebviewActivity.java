/*
 * Shows a web page for the SDK in its own activity. initDatas reads title, url, orientation and a
 * title-bar flag from the intent; initViews wires the views, registers the WebView with WebManager
 * and lets WebViewWrapper load the page. The wrapper callbacks go back, close, or uncover the page
 * when loading completes. Both the back key and the back button step back through history before
 * closing, and pause, resume and activity results are passed on to the wrapper. onDestroy notifies
 * SdkManager, unregisters the WebView and cancels the pending keyboard task.
 */
package com.sollatro.official.core.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sollatro.common.listener.ISDKWebViewCallback;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.WebManager;
import com.sollatro.common.utils.WebviewKeyboardUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BaseActivity;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.WebViewWrapper;

public class SdkWebviewActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar progressBar;
    private String url, title;
    //转屏 1 横 2 竖 0不设置
    private int orientation = 0;
    /**
     * True hides the title bar; read from extra sdk_hiddenNavgation, default false.
     */
    private boolean hiddenNavgation;
    private WebViewWrapper webViewWrapper;
    private ImageView iv_close, iv_back;
    private TextView tv_title;
    private ViewGroup title_layout, root_layout;
    //加载完成前覆盖在webview上的view
    private View bankView;
    /**
     * Kept as fields so onDestroy can cancel the keyboard task if the activity closes within 1.5
     * s.
     */
    private Handler keyboardHandler;
    private Runnable keyboardRunnable;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is requested on every API level except 26 and 27; 1 requests landscape, 2
        // portrait, 0 leaves it as is, and only values already set at this point take effect.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            if (orientation == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // On API 28 and later, content may extend into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Only in portrait, the WebView margins follow the cutout safe insets; for example, a top
        // cutout of 80 px gives margins 0, 80, 0, 0.
        if (orientation == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                root_layout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        if (insets == null) {
                            return null;
                        }
                        DisplayCutout displayCutout = null;
                        displayCutout = insets.getDisplayCutout();
                        if (displayCutout != null) {
                            int left = displayCutout.getSafeInsetLeft();
                            int top = displayCutout.getSafeInsetTop();
                            int right = displayCutout.getSafeInsetRight();
                            int bottom = displayCutout.getSafeInsetBottom();
                            final ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) mWebView.getLayoutParams();
                            final int finalLeft = left;
                            final int finalTop = top;
                            final int finalRight = right;
                            final int finalBottom = bottom;
                            SdkWebviewActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    topLayoutParams.setMargins(finalLeft, finalTop, finalRight, finalBottom);
                                }
                            });
                        }
                        // Returns the insets with system window insets marked consumed.
                        return insets.consumeSystemWindowInsets();
                    }
                });
            }
        } else {
            MyLog.d(".....");
        }
        keyboardHandler = new Handler();
        keyboardRunnable = new Runnable() {
            @Override
            public void run() {
                WebviewKeyboardUtils.assistActivity(SdkWebviewActivity.this);
            }
        };
        // The keyboard helper from WebviewKeyboardUtils is attached 1.5 s after creation.
        keyboardHandler.postDelayed(keyboardRunnable, 1500);
    }


    @Override
    public void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("sdk_title");
            url = intent.getStringExtra("sdk_url");
            // Missing orientation defaults to 0, meaning no change.
            orientation = intent.getIntExtra("orientation", 0);
            hiddenNavgation = intent.getBooleanExtra("sdk_hiddenNavgation", false);
        }
    }

    @Override
    public void initViews() {
        iv_close = findViewById(R.id.iv_close);
        mWebView = findViewById(R.id.webview);
        tv_title = findViewById(R.id.title);
        title_layout = findViewById(R.id.title_layout);
        root_layout = findViewById(R.id.rootLayout);
        bankView = findViewById(R.id.bank_view);
        iv_back = findViewById(R.id.iv_back);
        // Registered globally in WebManager until onDestroy clears it.
        WebManager.getInstance().setmWebview(mWebView);
        if (hiddenNavgation) {
            title_layout.setVisibility(View.GONE);
        }
        progressBar = findViewById(R.id.progress_bar);
        // complete removes the bankView cover and shows the WebView, so the page appears only
        // after loading finishes.
        webViewWrapper = new WebViewWrapper(this, mWebView, progressBar, new ISDKWebViewCallback() {
            @Override
            public void goBack() {
                webViewWrapper.goBack();
            }

            @Override
            public void close() {
                finish();
            }

            @Override
            public void complete() {
                if (bankView != null) {
                    bankView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through page history when possible, otherwise closes; with no wrapper
                // the click does nothing.
                if (webViewWrapper != null) {
                    if (webViewWrapper.canGoBack()) {
                        webViewWrapper.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (title != null) {
            tv_title.setText("" + title);
        }
        // Without a url there is nothing to show, so the activity closes at once.
        if (url != null) {
            webViewWrapper.loadUrl(url);
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the page has history; otherwise default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webViewWrapper != null) {
                if (webViewWrapper.canGoBack()) {
                    webViewWrapper.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewWrapper != null) {
            webViewWrapper.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewWrapper != null) {
            webViewWrapper.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // SdkManager is notified first, and WebManager is cleared before the wrapper is destroyed,
        // so nothing can reach the WebView through the manager after that.
        SdkManager.getInstance().buildWebViewClosedNotify();
        if (keyboardHandler != null) {
            keyboardHandler.removeCallbacks(keyboardRunnable);
        }
        if (webViewWrapper != null) {
            WebManager.getInstance().setmWebview(null);
            webViewWrapper.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewWrapper != null) {
            // Every activity result also goes to the wrapper, after the default handling.
            webViewWrapper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
