/*
 * Shows one of several agreements in a WebView, with a title list for switching between them.
 * initData reads the "typeArray" argument; initView configures the WebView, sorts the types by
 * length into the title list, makes the shortest the current type and calls showDatas. showDatas
 * fetches every requested agreement from InitManager, and flushData loads the HTML of the one
 * whose type matches the current type. Tapping a title changes the current type, redraws the
 * titles and fetches again. onDestroyView stops and destroys the WebView.
 */
package com.sollatro.official.core.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.core.beans.response.AgreementEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.manager.InitManager;
import com.sollatro.official.core.ui.fragment.adapter.AgreementTitleAdapter;
import com.sollatro.official.core.utils.TipUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 多个协议查看
 */
public class MultiAgreementWebFragment extends AbsFragment implements View.OnClickListener {


    private ImageView iv_back;
    private ImageView iv_close;
    private RecyclerView recycler_view_title;
    private WebView mWebView;
    private AgreementTitleAdapter agreementTitleAdapter;

    /**
     * Defaults to an empty array so the fragment can build with no arguments; initData replaces it
     * with the "typeArray" argument.
     */
    private String[] typeArray = new String[]{};
    /**
     * Matched case-insensitively against each agreement's type; it stays "" when there are no
     * types, and then no agreement is loaded.
     */
    private String type = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_multi_privacy_agreement_web;
    }

    @Override
    protected void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        recycler_view_title = view.findViewById(R.id.recycler_view_title);
        mWebView = view.findViewById(R.id.webview);
        iv_close.setOnClickListener(this);
        initSetting();
        // 初始化
        recycler_view_title.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<String> list = new ArrayList<>(Arrays.asList(typeArray));

        // Orders types by length, shortest first; a pair with a null counts as equal. For example
        // ["privacy_agreement", "user_agreement"] becomes ["user_agreement" (14),
        // "privacy_agreement" (17)], so user_agreement is shown first. Collections.sort is stable,
        // so equal-length types keep their argument order.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1 == null || o2 == null)
                    return 0;
                return o1.length() - o2.length();
            }
        });

        if (!list.isEmpty()) {
            type = list.get(0);
        }
        agreementTitleAdapter = new AgreementTitleAdapter(getActivity(), list);
        recycler_view_title.setAdapter(agreementTitleAdapter);
        agreementTitleAdapter.setItemClick(new AgreementTitleAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int pos, String type) {
                // The callback's parameter shadows the field, hence the qualified this to update
                // the current type.
                MultiAgreementWebFragment.this.type = type;
                flushStyle();
                showDatas();
            }
        });

        showDatas();
    }

    // 更新式样
    private void flushStyle() {
        if (agreementTitleAdapter != null) {
            agreementTitleAdapter.notifyDataSetChanged();
        }
    }

    // 展示数据
    private void showDatas() {
        if (typeArray == null) {
            return;
        }
        TipUtils.getInstance().showProcessView(getActivity());

        // Every request asks for all types in argument order, not just the selected one; only the
        // current type decides which result is rendered.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(typeArray));
        InitManager.getInstance().getUserAgreement(list, new FCallBack<AgreementEntity>() {
            @Override
            public void onSuccess(ResponseMod<AgreementEntity> response) {
                // On success the progress view is dismissed inside flushData, on each of its
                // exits.
                AgreementEntity entity = response.data;
                flushData(entity);
            }

            @Override
            public void onFail(ResponseMod<AgreementEntity> response) {
                TipUtils.getInstance().dismissProcessView(getActivity());
            }
        });
    }

    public void flushData(AgreementEntity info) {
        if (info == null) {
            TipUtils.getInstance().dismissProcessView(getActivity());
            return;
        }
        try {
            List<AgreementEntity.Agreement> agreements = info.getAgreements();
            // Sorts in place with Agreement's own ordering; if two entries share a type, the one
            // first after sorting is shown because the loop breaks on the first match.
            Collections.sort(agreements);
            for (int i = 0; i < agreements.size(); i++) {
                if (type.equalsIgnoreCase(agreements.get(i).getType())) {
                    // pageUp(true) jumps to the top so a newly chosen agreement does not open at
                    // the previous scroll position; a null base URL makes the page load with the
                    // default about:blank base.
                    mWebView.pageUp(true);
                    mWebView.loadDataWithBaseURL(null, agreements.get(i).getContent(), "text/html", "utf-8", null);
                    break;
                }
            }
            TipUtils.getInstance().dismissProcessView(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            TipUtils.getInstance().dismissProcessView(getActivity());
        }
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            typeArray = args.getStringArray("typeArray");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (!ButtonUtils.isFastDoubleClick(iv_close)) {
                onBackPressed();
            }
        }
    }


    /**
     * 配置web信息
     *
     */
    public void initSetting() {
        // Must run before showDatas, since it installs the WebViewClient that handles links and
        // SSL errors for the loaded HTML.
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
        //让webview读取图片，防止图片不显示
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        String ua = mWebView.getSettings().getUserAgentString();
        // Appends "Android" directly to the default user agent with no separating space.
        mWebView.getSettings().setUserAgentString(ua + "Android");
        webSetting.setMixedContentMode(0); // MIXED_CONTENT_ALWAYS_ALLOW

        //State
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        //System settings
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                // After logging, every SSL error cancels that load rather than proceeding.
                MyLog.d("onReceivedSslError: " + e.getUrl() + "  " + e.toString());
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page navigates to is handed to an ACTION_VIEW intent and true
                // keeps the WebView from loading it; if startActivity throws, for example when no
                // app can open the URL, false lets the WebView load it itself.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            // The view is hidden and stopped, its clients detached and its children removed before
            // destroy, so no callback reaches this fragment after its view is gone.
            mWebView.setVisibility(View.GONE);
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }
}
