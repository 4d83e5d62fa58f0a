/*
 * Shows a captcha page from a bundled asset in a WebView and passes the result back to the SDK.
 * initViews configures the WebView and exposes a bridge object to page JavaScript as "jsBridge".
 * The page calls showCaptcha to get the app id, which is pushed back by calling showCapt, and
 * later calls getData with a JSON result. A result with ret 0 stores randstr and ticket on
 * UserManager, closes the activity and notifies the callback held by FragmentCommonUtils; any
 * other result, or a parse failure, only closes the activity.
 */
package com.sollatro.official.core.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BaseActivity;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.listener.ISDKTencentCodeCallback;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.model.TencentCode;
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils;

/**
 * @tips 作用:    腾讯验证码
 */
public class CodeWebviewActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Public request code constant with value 1000; no code in this file reads it.
     */
    public final static int requestCode = 1000;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_code_webview;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        mWebView = (WebView) findViewById(R.id.code_webview);
        // Settings, the bridge and the client must be set before loadUrl, because the page reaches
        // the activity only through the bridge.
        initSetting();
        // Colour 0 is fully transparent ARGB, so the activity layout shows behind the captcha
        // page.
        mWebView.setBackgroundColor(0);
        mWebView.loadUrl("file:///android_asset/tencent_code.html");

    }
    /**
     * Enables JavaScript, file access and storage for the local page, turns off zoom and caching,
     * installs the bridge and sets a WebViewClient that logs errors and keeps navigation inside
     * this WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initSetting() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true); //支持js
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWebSettings.setAllowFileAccess(true); //设置可以访问文件
        mWebSettings.setSupportZoom(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setBuiltInZoomControls(false);//隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setDatabaseEnabled(true); //启用浏览器数据库
        mWebSettings.setSaveFormData(true);  //保存表单数据
        mWebSettings.setDomStorageEnabled(true);//开启DOM storage API 功能
        //设置地理位置
        mWebSettings.setGeolocationEnabled(true);

        //缓存设置 不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //WebView中输入框等是否支持在触屏状态下集中
        mWebSettings.setNeedInitialFocus(true);
        //图片设置 自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);

        //屏幕适配
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // Appends "Android" to the default user agent with no separating space.
        mWebView.getSettings().setUserAgentString(mWebSettings.getUserAgentString() + "Android");
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Only methods of TencentCodeJsBridge marked @JavascriptInterface can be called from the
        // page through this name.
        mWebView.addJavascriptInterface(new TencentCodeJsBridge(), "jsBridge");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                MyLog.d("onReceivedSslError: " + error.getUrl() + "  " + error.toString());
                // Any certificate error cancels that load; the page never proceeds past an SSL
                // failure.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                MyLog.d("onReceivedError: " + error.getDescription().toString());
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                }
                return true;
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebView is null if initViews never ran, so teardown is skipped.
        if (mWebView == null) {
            return;
        }
        mWebView.setVisibility(View.GONE);
        mWebView.stopLoading();
        mWebView.clearHistory();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.removeAllViews();
        // destroy comes last because the WebView must not be used after it; clients are detached
        // first so no callback reaches the finishing activity.
        mWebView.destroy();
    }



    @Override
    public void initDatas() {


    }


    /**
     * Non-static inner class, so bridge calls can use isFinishing, finish and runOnUiThread of
     * this activity; its methods are called off the UI thread.
     */
    public class TencentCodeJsBridge {
        @JavascriptInterface
        public void getData(final String data) {
            MyLog.d("TencentCodeJsBridge:  " + data);
            // Calls arriving after the activity started finishing are ignored.
            if (isFinishing()) {
                return;
            }
            try {
                // If parsing throws, or returns null so getRet throws, the catch closes the
                // activity without notifying the callback.
                final TencentCode tencentCode = GsonUtils.gsonToBean(data, TencentCode.class);
                // Only ret 0 counts as success; for example {"ret":0,"randstr":"a","ticket":"b"}
                // reaches checkCaptCha, while ret 2 just finishes.
                if (tencentCode.getRet() == 0) {
                    CodeWebviewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkCaptCha(tencentCode.getRandstr(), tencentCode.getTicket());
                        }
                    });
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }

        @JavascriptInterface
        public void readyUI() {
            MyLog.d("readyUI.....:  ");
            if (isFinishing()) {
                return;
            }
            CodeWebviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void showCaptcha() {
            MyLog.d("showCaptcha.....:  ");
            if (isFinishing()) {
                return;
            }
            final String finalAppid;
            try {
                // Any exception in the config getter chain, such as a missing captcha section,
                // closes the activity before the captcha is shown.
                finalAppid = OSdkConfigManager.getInstance().getAppConfig().getCaptcha().getAppID();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
            if (finalAppid == null) {
                finish();
                return;
            }
            CodeWebviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calls the page function showCapt with the app id placed inside a
                    // single-quoted JavaScript string.
                    mWebView.loadUrl("javascript:showCapt('" + finalAppid + "')");
                }
            });
        }


        /**
         * Stores randstr and ticket before the callback fires, so onSuccess can read them from
         * UserManager; the callback is fetched before finish and called after it, and a null
         * callback means the values are stored but no one is told.
         */
        public void checkCaptCha(String randstr, String ticket) {
            UserManager.getInstance().setRandstr(randstr);
            UserManager.getInstance().setTicket(ticket);
            ISDKTencentCodeCallback isdkTencentCodeCallback = FragmentCommonUtils.getInstance().getIsdkTencentCodeCallback();
            finish();
            if (isdkTencentCodeCallback != null) {
                isdkTencentCodeCallback.onSuccess();
            }
        }


    }


}
