/*
 * Shows the account-deletion agreement and lets the user go on to the confirmation screen only
 * after ticking a checkbox. initView binds the views, configures the WebView, styles the agreement
 * phrase in the label and then calls refreshData. refreshData requests agreements for typeList,
 * and showAgreement loads into the WebView the one whose type matches type. initData fills type
 * and typeList from the "action" argument; refreshData falls back to "user_destroy" only while
 * typeList is still null, so the argument counts only if initData ran before initView.
 * changeAgreeStyle keeps is_privacy_agreement_select and the next button's look in step, and
 * onDestroy tears the WebView down.
 */
package com.sollatro.official.core.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.request.AgreementReq;
import com.sollatro.core.beans.response.AgreementEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.manager.InitManager;
import com.sollatro.official.core.utils.DisplayUtils;
import com.sollatro.official.core.utils.TipUtils;

import java.util.ArrayList;
import java.util.List;

public class DeleteGameAccountFragment extends AbsFragment implements View.OnClickListener {
    private ImageView iv_close;
    private ImageView iv_back;
    private Button next_btn;
    private TextView tv_privacy_agreement;
    private ImageView iv_privacy_agreement_select;
    /**
     * Starts false, matching the disagree drawable set in initView, so onClick ignores next_btn
     * until changeAgreeStyle flips it.
     */
    private boolean is_privacy_agreement_select = false;
    private WebView mWebView;
    /**
     * type picks which returned agreement is displayed, while typeList is what the request sends;
     * both stay null until initData or refreshData sets them.
     */
    private String type;
    private List<String> typeList;//删除帐号的协议


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_delete_account;
    }

    @Override
    protected void initView(View rootView) {

        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        next_btn = (Button) rootView.findViewById(R.id.next_btn);
        tv_privacy_agreement = (TextView) rootView.findViewById(R.id.tv_privacy_agreement);
        iv_privacy_agreement_select = (ImageView) rootView.findViewById(R.id.iv_privacy_agreement_select);
        iv_privacy_agreement_select.setBackgroundResource(R.drawable.disagree);
        // Enlarges the small checkbox's tap area by 8dp, converted to pixels for the device's
        // density.
        CommonUtil.extendTouchArea(iv_privacy_agreement_select, DisplayUtils.dp2px(getActivity(), 8.0F));
        mWebView=(WebView) findViewById(R.id.webview);
        // Color 0 is fully transparent, so the layout background shows behind the loaded page.
        mWebView.setBackgroundColor(0);
        mWebView.setVerticalScrollBarEnabled(true);
        // The settings are applied here, before refreshData can load any content into the WebView.
        initSetting();
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        iv_privacy_agreement_select.setOnClickListener(this);

        //定义协议字符串的默认颜色和点击后的颜色
        String contents = tv_privacy_agreement.getText().toString().trim();
        SpannableStringBuilder spannableBuilder2 = new SpannableStringBuilder(contents);
        // The empty onClick gives the phrase no tap action; the span only makes LinkMovementMethod
        // treat the range as a link, and updateDrawState drops the default underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        String start_xiy = ResourceUtils.getString(getActivity(), R.string.delete_account_agreement);
        // The label text must contain the delete_account_agreement string: if it is missing,
        // start2 is -1 and setSpan rejects the range. For a phrase starting at index 13 with
        // length 6, the span covers 13 to 19.
        int start2 = contents.indexOf(start_xiy);
        int end2 = start2 + start_xiy.length();
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the phrase's end join the span, but not
        // text inserted at its start.
        spannableBuilder2.setSpan(clickableSpan, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableBuilder2.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_6a6a6a)), start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_privacy_agreement.setText(spannableBuilder2);
        //设置点击后的颜色为透明色，否则会一直出现高亮
        tv_privacy_agreement.setHighlightColor(ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_0000000));
        //开始响应点击事件
        tv_privacy_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        refreshData();
    }

    /**
     * 更新协议内容
     */
    private void refreshData() {
        AgreementReq agreementReq = new AgreementReq();
        // Reached with a null list only when initData found no arguments, so the destroy agreement
        // is the default.
        if (typeList == null) {
            typeList = new ArrayList<>();
            typeList.add("user_destroy");
            type = "user_destroy";
        }
        agreementReq.setType(typeList);
        // Both callbacks dismiss this progress view; on success it closes only after showAgreement
        // has run.
        tipUtil.showProcessView(mContext);
        InitManager.getInstance().getUserAgreement(typeList, new FCallBack<AgreementEntity>() {
            @Override
            public void onSuccess(ResponseMod<AgreementEntity> response) {
                AgreementEntity entity = response.data;
                showAgreement(entity);
                tipUtil.dismissProcessView(mContext);
            }

            @Override
            public void onFail(ResponseMod<AgreementEntity> response) {
                tipUtil.dismissProcessView(mContext);
            }
        });
    }

    /**
     * Loads the first agreement whose type equals type, ignoring case, as HTML with a null base
     * URL. If none match, the WebView is left unchanged. A null or empty list shows a toast, and
     * any exception, such as an agreement with a null type, is printed and stops the search.
     */
    private void showAgreement(AgreementEntity agreementEntity) {
        List<AgreementEntity.Agreement> agreements = agreementEntity.getAgreements();
        if (agreements != null && !agreements.isEmpty()) {
            try {
                for (AgreementEntity.Agreement agreement : agreements) {
                    if (agreement.getType().equalsIgnoreCase(type)) {
                        mWebView.loadDataWithBaseURL(null, agreement.getContent(), "text/html", "utf-8", null);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TipUtils.showToast(getActivity(), "信息未配置");
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments, type and typeList stay null and refreshData supplies the default.
        if (bundle == null) {
            return;
        }
        // A missing "action" key gives a null type and a one-element list holding null, so
        // equalsIgnoreCase never matches and no agreement is shown.
        type = bundle.getString("action");
        typeList = new ArrayList<>();
        typeList.add(type);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            // A fast repeated tap is dropped so finish is not triggered twice.
            if (ButtonUtils.isFastDoubleClick(iv_close)) {
                return;
            }
            finish();
        } else if (id == R.id.iv_back) {
            //返回上一个页面
            if (ButtonUtils.isFastDoubleClick(iv_back)) {
                return;
            }
            onBackPressed();
        } else if (id == R.id.iv_privacy_agreement_select) {
            //协议阅读完成选择状态
            changeAgreeStyle();
        } else if (id == R.id.next_btn) {
            //进入下一界面
            if (ButtonUtils.isFastDoubleClick(next_btn)) {
                return;
            }
            // The button is still clickable before the first toggle, so this flag is what blocks
            // going on without consent.
            if (!is_privacy_agreement_select) {
                return;
            }
            //跳转注销确认界面
            Bundle bundle = new Bundle();
            // The confirmation screen receives an empty bundle, so it gets no data from this
            // screen.
            FragmentCommonUtils.getInstance().goDeleteGameAccountOKFragment(getActivity(), bundle);
        }
    }
    /**
     * Flips the consent flag and updates the checkbox image together with the next button's color,
     * background and clickable state; each call reverses the last.
     */
    public void changeAgreeStyle(){
        if (!is_privacy_agreement_select) {
            iv_privacy_agreement_select.setBackgroundResource(com.sollatro.res.R.drawable.agree);
            is_privacy_agreement_select = true;
            next_btn.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.bt_text));
            next_btn.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_btn_selector));
            next_btn.setClickable(true);
        } else {
            iv_privacy_agreement_select.setBackgroundResource(R.drawable.disagree);
            is_privacy_agreement_select = false;
            next_btn.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_btn_disable));
            next_btn.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.disable_text));
            next_btn.setClickable(false);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is null if initView never ran, and then there is nothing to release.
        if (mWebView == null) {
            return;
        }

        // Hides the view and stops loading, then clears history, detaches both clients and removes
        // child views before destroy, because the WebView cannot be used after destroy.
        mWebView.setVisibility(View.GONE);
        mWebView.stopLoading();

        mWebView.clearHistory();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.removeAllViews();
        mWebView.destroy();
    }
    /**
     * Called from initView before any content loads. It enables JavaScript, DOM storage and
     * database storage and turns zoom off.
     */
    public void initSetting(){
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network, so each visit shows the current
        // agreement text.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);

        // A wide viewport combined with overview mode scales the page out to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Appends "Android" directly to the default agent string, with no separating space.
        mWebView.getSettings().setUserAgentString(settings.getUserAgentString() + "Android");



        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }
}
