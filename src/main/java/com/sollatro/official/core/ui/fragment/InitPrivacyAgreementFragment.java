/*
 * Shows the first-launch agreement prompt: a paragraph built from a format string with four
 * clickable, recolored policy titles, plus agree and cancel buttons. initView formats the
 * paragraph, finds each title in it with indexOf, and attaches a click span and a color span over
 * the same range; tapping a title opens that policy through CommonManager. initData loads the
 * third-party share list from OSdkConfigManager, and the third-party span reads that field only
 * when tapped, not when it is built. Either button closes the fragment first and then reports the
 * choice to the listener held by FragmentCommonUtils.
 */
package com.sollatro.official.core.ui.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.manager.CommonManager;
import com.sollatro.official.core.utils.TipUtils;

/**
 * 协议
 */
public class InitPrivacyAgreementFragment extends AbsFragment implements View.OnClickListener {
    private TextView agreement_title ; //确认协议
    private Button btn_tips_ok ; //同意
    private Button btn_tips_cancel ; //取消

    private TextView tv_please_read_agreement;
    /**
     * Filled by initData from config and read by the third-party span at tap time; until initData
     * runs it is null, which the span treats as not configured.
     */
    private String thirdInfoShareList ;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_init_agreement;
    }

    @Override
    protected void initView(View view) {
        agreement_title = view.findViewById(R.id.agreement_title);
        btn_tips_ok = view.findViewById(R.id.btn_tips_ok);
        btn_tips_cancel = view.findViewById(R.id.btn_tips_cancel);
        tv_please_read_agreement = view.findViewById(R.id.please_read_agreement);
        btn_tips_ok.setOnClickListener(this);
        btn_tips_cancel.setOnClickListener(this);
        final String regAgreement = ResourceUtils.getString(getActivity(), R.string.user_agreement);
        final String reg_Privacy = ResourceUtils.getString(getActivity(), R.string.privacy_policy);
        final String reg_ThirdPolicy = ResourceUtils.getString(getActivity(), R.string.third_policy);
        final String reg_ChildPolicy = ResourceUtils.getString(getActivity(), R.string.child_policy);
        // 用户协议 隐私政策 儿童隐私政策 第三方协议
        final String reg_policyDescTxt = ResourceUtils.getString(getActivity(), R.string.please_read_agreement); // 请阅读并同意

        // The format string's placeholders receive the titles in the order user agreement, privacy
        // policy, child privacy policy, third-party policy, so swapping arguments changes which
        // title appears where in the sentence.
        String content = String.format(reg_policyDescTxt, regAgreement, reg_Privacy, reg_ChildPolicy, reg_ThirdPolicy);

        // Each title must occur in the formatted text, and only its first occurrence is used; if a
        // title's characters also appear earlier in the sentence, for example inside another
        // title, its span lands on that earlier spot.
        int[] indexArray = new int[]{
                content.indexOf(regAgreement),
                content.indexOf(reg_Privacy),
                content.indexOf(reg_ChildPolicy),
                content.indexOf(reg_ThirdPolicy)
        };
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // The super call applies the default link paint, then the underline is turned off so that
        // only the color span marks the title as a link; the other three spans repeat this
        // pattern.
        ClickableSpan clickableSpanUserProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement by the key "user_agreement" with the flag true; the privacy
                // and child spans below differ only in their key.
                CommonManager.getInstance().openAgreementUrl(getActivity(), "user_agreement", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonManager.getInstance().openAgreementUrl(getActivity(), "privacy_agreement", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpanChildPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonManager.getInstance().openAgreementUrl(getActivity(), "child_privacy_agreement", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpanThirdPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Unlike the other three spans, this one passes the configured share-list value
                // itself and the flag false, and shows a toast instead when config supplied
                // nothing.
                if(TextUtils.isEmpty(thirdInfoShareList)){
                    TipUtils.showToast(getActivity(), "协议未配置");
                    return;
                }
                CommonManager.getInstance().openAgreementUrl(getActivity(),  thirdInfoShareList, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Each click span covers the half-open range [start, start + title length), e.g. a title
        // found at index 6 with length 4 is clickable over characters 6 to 9.
        spannableString.setSpan(clickableSpanUserProtocol, indexArray[0],
                indexArray[0] + regAgreement.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(clickableSpanPrivacyPolicy, indexArray[1],
                indexArray[1] + reg_Privacy.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(clickableSpanChildPrivacyPolicy, indexArray[2],
                indexArray[2] + reg_ChildPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(clickableSpanThirdPolicy, indexArray[3],
                indexArray[3] + reg_ThirdPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // A span object can be attached to only one range of a Spannable, so every title needs its
        // own ForegroundColorSpan instance even though all four use the same color resource.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.init_protocol));
        spannableString.setSpan(foregroundColorSpan,
                indexArray[0],
                indexArray[0] + regAgreement.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpanPrivacy = new ForegroundColorSpan(
                ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.init_protocol));
        spannableString.setSpan(foregroundColorSpanPrivacy,
                indexArray[1],
                indexArray[1] + reg_Privacy.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpanChildPrivacy = new ForegroundColorSpan(
                ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.init_protocol));
        spannableString.setSpan(foregroundColorSpanChildPrivacy,
                indexArray[2],
                indexArray[2] + reg_ChildPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpanThridPrivacy = new ForegroundColorSpan(
                ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.init_protocol));
        spannableString.setSpan(foregroundColorSpanThridPrivacy,
                indexArray[3],
                indexArray[3] + reg_ThirdPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_please_read_agreement.setText(spannableString);
        // Sets the background drawn on a link while it is pressed to this color resource instead
        // of the platform default highlight.
        tv_please_read_agreement.setHighlightColor(ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_0000000));
        // LinkMovementMethod is what routes touches on the text to ClickableSpan.onClick; without
        // it the titles would be colored but not tappable.
        tv_please_read_agreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void initData() {
        thirdInfoShareList = OSdkConfigManager.getInstance().getThirdInfoShareList();
    }

    /**
     * Closes the prompt before notifying the listener, so the listener's response runs after this
     * fragment has been asked to finish; disagreeAgreemrnt follows the same order.
     */
    public void agreeAgreemrnt() {
        MyLog.w("用户同意了 用户协议和隐私政策");
        finish();
        FragmentCommonUtils.getInstance().getCheckPrivacyListener().onAgree(); // 同意
    }

    public void disagreeAgreemrnt() {
        MyLog.w("用户拒绝了 用户协议和隐私政策");
        finish();
        FragmentCommonUtils.getInstance().getCheckPrivacyListener().onDisAgree();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each button is guarded by isFastDoubleClick on its own view, so a rapid second tap
        // cannot report agree or disagree twice.
        if(id == R.id.btn_tips_ok){
            if (!ButtonUtils.isFastDoubleClick(btn_tips_ok)) {
                agreeAgreemrnt();
            }
        }else if(id == R.id.btn_tips_cancel){
            if (!ButtonUtils.isFastDoubleClick(btn_tips_cancel)) {
                disagreeAgreemrnt();
            }
        }
    }
}
