/*
 * The constructor configures the WebView once and installs the URL filter, the progress and
 * file-chooser handling, and the JS bridge. Afterwards, the host activity drives the wrapper: it
 * forwards its onPause, onResume and onDestroy, and passes its onActivityResult here so the chosen
 * files reach the page. fileCallback is the only state that changes, and it holds at most one
 * pending chooser; the chooser, onActivityResult and onDestroy each answer and clear it. Bridge
 * calls arrive off the UI thread and either hand work to WebManager or ShareManager, or post it to
 * the UI thread.
 */
package com.sollatro.official.core.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sollatro.common.constans.SdkConst;
import com.sollatro.common.listener.ISDKWebViewCallback;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.WebManager;
import com.sollatro.official.core.utils.BitmapUtil;

/**
 * Holds the WebView of SdkWebviewActivity: loads the page, shows its progress, handles the
 * airisdk:// close/back links, file choosers and other apps' links, and gives the page the JS
 * object "airisdk" (deviceId, share, saveImage, openBrowser, close) whose results come back to
 * the page through WebManager.
 */
public class WebViewWrapper {

    /**
     * Matches the chooser's result in onActivityResult; the value must not clash with other
     * request codes the host activity uses.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x5A1;
    /**
     * The page reaches JsBridge as window.airisdk; onDestroy removes the bridge under the same
     * name.
     */
    private static final String JS_BRIDGE_NAME = "airisdk";

    private final Activity activity;
    private final WebView webView;
    private final ProgressBar progressBar;
    private final ISDKWebViewCallback callback;
    /**
     * A chooser callback the WebView is still waiting on, or null. WebView expects every such
     * callback to get exactly one onReceiveValue, null meaning cancelled.
     */
    private ValueCallback<Uri[]> fileCallback;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebViewWrapper(Activity activity, WebView webView, ProgressBar progressBar, ISDKWebViewCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.callback = callback;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage; the two viewport settings scale a wide page
        // down to the screen width.
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Only JsBridge's methods annotated @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means the WebView does not load the URL itself.
                return handleUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fires for each page that finishes, so complete() can be called more than once
                // per wrapper.
                WebViewWrapper.this.callback.complete();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (WebViewWrapper.this.progressBar != null) {
                    WebViewWrapper.this.progressBar.setProgress(newProgress);
                    // At 100 the bar hides; a later navigation reporting less shows it again.
                    WebViewWrapper.this.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // An earlier chooser that was never answered is cancelled with null before the new
                // one replaces it.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = filePathCallback;
                try {
                    WebViewWrapper.this.activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (Exception e) {
                    MyLog.e("onShowFileChooser error: " + e.getMessage());
                    // Returning false tells the WebView no chooser was shown, so it handles the
                    // callback itself; clearing the field keeps onDestroy or onActivityResult from
                    // answering it a second time.
                    fileCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Pages load in the WebView; airisdk://webview_close closes it, airisdk://webview_back goes
     * back (or closes on the first page); any other scheme is handed to the app that handles it.
     */
    private boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        // A prefix match, so anything after the scheme and path, such as a query string, still
        // matches.
        if (url.startsWith(SdkConst.Protocol.WEBVIEW_CLOSE)) {
            callback.close();
            return true;
        }
        if (url.startsWith(SdkConst.Protocol.WEBVIEW_BACK)) {
            // On the first page there is no history, so back closes the screen instead.
            if (canGoBack()) {
                callback.goBack();
            } else {
                callback.close();
            }
            return true;
        }
        // Web links return false and load in the WebView as usual.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // Any other scheme, such as tel:, goes to the app that handles it. It returns true even
        // when no app is found, so the WebView never tries to load such a URL itself.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            MyLog.e("handleUrl no app for: " + url);
        }
        return true;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        // On the first page this does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        // Answers a chooser still open, so the page is not left waiting once the WebView is gone.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        webView.stopLoading();
        webView.removeJavascriptInterface(JS_BRIDGE_NAME);
        // WebView.destroy is meant for a view already removed from its view tree, so the view is
        // detached first.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. parseResult gives null for a cancelled pick, which the
        // page receives as no files.
        if (requestCode == REQUEST_FILE_CHOOSER && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    /**
     * Called by the page on a background thread; anything touching the UI is posted to it.
     */
    private class JsBridge {

        @JavascriptInterface
        public void deviceId() {
            // Runs on the bridge thread; WebManager does the work and reports the result.
            WebManager.getInstance().deviceId();
        }

        /**
         * json is a share config as ShareManager.share reads it; the result goes to the page's
         * share() function.
         */
        @JavascriptInterface
        public void share(final String json) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // json is passed on as given, including null.
                    ShareManager.getInstance().share(activity, json);
                }
            });
        }

        /**
         * Saves a base64 image to the gallery; the result goes to the page's save() function.
         */
        @JavascriptInterface
        public void saveImage(String base64) {
            try {
                // Decoding and the MediaStore insert run on the bridge thread, off the UI thread.
                Bitmap bitmap = BitmapUtil.convertH5Base64Str2Bitmap(base64);
                if (bitmap == null) {
                    WebManager.getInstance().saveImageFailed(-1, "invalid image");
                    return;
                }
                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                        "img_" + System.currentTimeMillis(), "");
                // insertImage returns null when it could not store the image.
                if (uri == null) {
                    WebManager.getInstance().saveImageFailed(-1, "save failed");
                } else {
                    WebManager.getInstance().saveImageSuccess();
                }
            } catch (Exception e) {
                // A null exception message arrives as the text "null".
                WebManager.getInstance().saveImageFailed(-1, "" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void openBrowser(String url) {
            // The URL is passed on unchanged and is not posted to the UI thread.
            WebManager.getInstance().openBrowser(url);
        }

        @JavascriptInterface
        public void close() {
            // Posted so that callback.close() runs on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.close();
                }
            });
        }
    }
}
