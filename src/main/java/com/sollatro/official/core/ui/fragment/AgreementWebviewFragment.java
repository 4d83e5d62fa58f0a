/*
 * Shows one legal agreement, chosen by the "action" argument, in a WebView with a title and a
 * close button. initData fills the list of agreement types to request. initView wires the views,
 * configures the WebView and calls refreshData. refreshData fetches the requested agreements
 * through InitManager and passes the response to showAgreement. showAgreement picks the entry
 * whose type matches the stored type, sets a title through resolveAgreementTitle and loads that
 * entry's HTML. onDestroy tears the WebView down.
 */
package com.sollatro.official.core.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.core.beans.request.AgreementReq;
import com.sollatro.core.beans.response.AgreementEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.manager.InitManager;
import com.sollatro.official.core.utils.TipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 含关闭按钮和标题的协议WebView页面
 */
public class AgreementWebviewFragment extends AbsFragment implements View.OnClickListener {
    private TextView tvAgreementTitle;
    private ImageView iv_close;
    private WebView mWebView;
    /**
     * Agreement key taken from the "action" argument. It stays "" when there are no arguments, and
     * then showAgreement only matches an entry whose type is also empty.
     */
    private String type = "";
    /**
     * Keys sent to the server. initData fills them, and refreshData falls back to an empty list if
     * they are still null.
     */
    private List<String> typeList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_agreement_web;
    }

    @Override
    protected void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        tvAgreementTitle = view.findViewById(R.id.agreement_title);
        // Kept invisible until showAgreement runs, so an empty header is not shown while the
        // request is in flight.
        tvAgreementTitle.setVisibility(View.INVISIBLE);
        iv_close.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview);
        initSetting();
        refreshData();
    }

    public void initSetting() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setDatabaseEnabled(true);
        webSetting.setSaveFormData(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setNeedInitialFocus(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        // 设置User Agent
        String UA = webSetting.getUserAgentString();
        // Appends "Android" straight onto the default user agent, with no separating space.
        mWebView.getSettings().setUserAgentString(UA + "Android");
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        //WebView滚动条
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                MyLog.d("onReceivedSslError: " + error.getUrl() + "  " + error.toString());
                // Any SSL error refuses the load; the error is only logged.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page navigates to is handed to an external ACTION_VIEW activity,
                // and returning true stops the WebView loading it. If parsing or startActivity
                // throws, the exception is swallowed and false lets the WebView load the URL in
                // place.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {

                }
                return false;
            }
        });
    }


    private void refreshData() {
        AgreementReq req = new AgreementReq();
        // typeList is still null when initData returned early for missing arguments; an empty list
        // is then sent instead of null.
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        req.setType(typeList);
        // The progress view is dismissed in both callbacks, so it never stays up after the request
        // ends.
        tipUtil.showProcessView(mContext);
        InitManager.getInstance().getUserAgreement(typeList, new FCallBack<AgreementEntity>() {
            @Override
            public void onSuccess(ResponseMod<AgreementEntity> t) {
                AgreementEntity data = t.data;
                showAgreement(data);
                tipUtil.dismissProcessView(mContext);
            }

            @Override
            public void onFail(ResponseMod<AgreementEntity> ret) {
                tipUtil.dismissProcessView(mContext);
            }
        });

    }

    /**
     * 登录注册协议标题使用本地多语言，与协议内容的数据源返回标题无关。
     */
    private String resolveAgreementTitle(String type, String apiTitle) {
        // Login and registration titles come from local strings, not the response. For example
        // "passport_privacy_agreement" gets proto_private_protocol. An unknown type uses the
        // server title, and a null server title becomes "".
        if ("user_agreement".equals(type) || "passport_user_agreement".equals(type)) {
            return getString(R.string.proto_user_protocol);
        }
        if ("privacy_agreement".equals(type) || "passport_privacy_agreement".equals(type)) {
            return getString(R.string.proto_private_protocol);
        }
        if ("child_privacy_agreement".equals(type)) {
            return getString(R.string.proto_child_private_protocol);
        }
        return apiTitle == null ? "" : apiTitle;
    }

    private void showAgreement(AgreementEntity entity) {
        tvAgreementTitle.setVisibility(View.VISIBLE);
        List<AgreementEntity.Agreement> agreements = entity.getAgreements();
        // A null or empty agreement list shows a toast instead of content, and the title stays
        // empty but visible.
        if (agreements != null && agreements.isEmpty() == false) {
            try {
                for (AgreementEntity.Agreement item : agreements) {
                    // Matching ignores case and stops at the first match. If no entry matches,
                    // nothing is loaded.
                    if (item != null && type.equalsIgnoreCase(item.getType())) {
                        tvAgreementTitle.setText(resolveAgreementTitle(type, item.getTitle()));
                        // The HTML is loaded as a string with no base URL, so the page is not tied
                        // to any origin.
                        mWebView.loadDataWithBaseURL(null, item.getContent(), "text/html", "utf-8", null);
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            TipUtils.showToast(getActivity(), "未配置协议");
        }
    }

    @Override
    protected void initData() {
        if (getArguments() == null) {
            return;
        }
        type = getArguments().getString("action");

        // All five known keys are requested whatever the current type is. showAgreement then
        // filters by type.
        typeList = new ArrayList<>();
        typeList.add("user_agreement");
        typeList.add("privacy_agreement");
        typeList.add("child_privacy_agreement");
        typeList.add("passport_user_agreement");
        typeList.add("passport_privacy_agreement");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // The double-click guard keeps a quick second tap from popping the back stack twice.
            if (!ButtonUtils.isFastDoubleClick(iv_close)) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView == null) {
            return;
        }
        // The WebView is stopped and its clients are cleared before destroy(), so late page
        // callbacks don't reach this fragment.
        mWebView.setVisibility(View.GONE);
        mWebView.stopLoading();
        mWebView.clearHistory();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
