/*
 * Screen for binding or changing the phone number or email on the logged-in account. Two arguments
 * shape the layout: currType picks phone or email input rules, and bindType picks the button
 * label. The user enters an account and taps "get code". That path checks the input, may open a
 * human-verification page, and then asks UserManager to send the code. Binding checks the account
 * and a 6-character code, then calls UserManager.bindAccountWays. On success it logs a trace
 * event, reloads the user's details and may go back.
 */
package com.sollatro.official.core.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.BindAccountEntity;
import com.sollatro.core.beans.response.UserDetailEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.listener.ISDKTencentCodeCallback;
import com.sollatro.official.core.listener.ISmsCodeCallback;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.TraceManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.utils.TipUtils;

/**
 * 绑定手机号或者邮箱 输入界面
 */

public class BindAccountOkFragment extends AbsFragment implements View.OnClickListener {
    private ImageView iv_back,iv_close;
    private EditText et_phone_email;
    private TextView tv_bind_account_tips;
    private Button btn_bind_ok;
    private EditText et_code;
    private TextView ok_get_code;
    /**
     * Either "mobile" or "email", read from the "type" argument; code paths that match neither
     * value do nothing type-specific.
     */
    private String currType;
    /**
     * Either "BIND" or "CHANGE_BIND", read from the "bindType" argument and passed through to the
     * bind request.
     */
    private String bindType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bind_account_ok;
    }

    @Override
    protected void initView(View rootView) {
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_close = rootView.findViewById(R.id.iv_close);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        et_phone_email = rootView.findViewById(R.id.et_phone_email);
        tv_bind_account_tips = rootView.findViewById(R.id.bind_account_ok_tips);
        ok_get_code = rootView.findViewById(R.id.get_code);
        ok_get_code.setOnClickListener(this);

        btn_bind_ok = rootView.findViewById(R.id.bind_ok);
        btn_bind_ok.setOnClickListener(this);
        et_code = rootView.findViewById(R.id.et_code);

        // Uses currType and bindType as set by initData; if they are still null, no branch matches
        // and the layout's own text, hint and input type remain.
        if(TextUtils.equals(bindType,"CHANGE_BIND")){
            btn_bind_ok.setText(ResourceUtils.getString(getActivity(),R.string.change_bind_ok));
        }else if(TextUtils.equals(bindType,"BIND")){
            btn_bind_ok.setText(ResourceUtils.getString(getActivity(),R.string.bind_ok));
        }

        if(TextUtils.equals(currType,"mobile")){
            et_phone_email.setHint(R.string.hint_new_phone_number);
            et_phone_email.setInputType(InputType.TYPE_CLASS_PHONE);
            // Caps phone input at 11 characters, so the watcher's length == 11 test means a
            // full-length number.
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            et_phone_email.setFilters(filters);
            tv_bind_account_tips.setText(R.string.bind_account_ok_phone_tips);
        }else if(TextUtils.equals(currType,"email")){
            if(TextUtils.equals(bindType,"BIND")){
                et_phone_email.setHint(R.string.please_input_email);
            }else{
                et_phone_email.setHint(R.string.please_new_input_email);
            }
            et_phone_email.setInputType(InputType.TYPE_CLASS_TEXT);
            // Email input is capped at 50 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(50)};
            et_phone_email.setFilters(filters);
            tv_bind_account_tips.setText(R.string.bind_account_ok_email_tips);
        }
        //输入框里的内容发生变化-->改变获取验证码的颜色
        et_phone_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the get-code view is not clickable, its color is left unchanged;
                // UserManager.reqSmsOrEmailCode receives this view and may be changing it while
                // that holds.
                if(!ok_get_code.isClickable()){
                    return;
                }

                int length = s.length();
                // Phone: the link turns dark only at exactly 11 characters, e.g. "1380013800" (10)
                // stays gray. Email: any non-empty text turns it dark.
                if(TextUtils.equals(currType,"mobile")){
                    if(length == 11){
                        if(ok_get_code!=null)
                        ok_get_code.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_cc000000));
                    }else{
                        if(ok_get_code!=null)
                        ok_get_code.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.disable_text));
                    }
                }else if(TextUtils.equals(currType,"email")){
                    if(TextUtils.isEmpty(s) && (length == 0)){
                        ok_get_code.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.disable_text));
                    }else{
                        ok_get_code.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_cc000000));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Missing keys default to "mobile" and "CHANGE_BIND"; with no arguments bundle at all,
            // both fields stay null.
            currType = bundle.getString("type", "mobile");
            bindType = bundle.getString("bindType", "CHANGE_BIND");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            // Back is guarded against double taps by view id; the close button below has no such
            // guard.
            if (!ButtonUtils.isFastDoubleClick(R.id.iv_back)) {
                onBackPressed();
            }
        }else if(id == R.id.iv_close){
            finish();
        }else if(id == R.id.bind_ok){
            if(!ButtonUtils.isFastDoubleClick(btn_bind_ok)){
                bindAccountWays();
            }
        }else if(id == R.id.get_code){
            if(!ButtonUtils.isFastDoubleClick(ok_get_code)){
                getSmsOrEmailCode();
            }
        }
    }

    /**
     * Checks the account on the UI thread before any verification page or request is started.
     */
    public void getSmsOrEmailCode(){
        String account = et_phone_email.getText().toString().trim();
        if(TextUtils.equals(currType,"email")){
            if(TextUtils.isEmpty(account)){
                return;
            }else if(!CommonUtil.isChinaEmailLegal(account)){
                TipUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.illegal_email));
                return;
            }
        }else if(TextUtils.equals(currType,"mobile")){
            // A phone value that is not exactly 11 characters returns with no toast, matching the
            // gray link the text watcher shows.
            if(account.length() != 11){
                return;
            }else if(TextUtils.isEmpty(account)){
                TipUtils.showToast(mContext, R.string.please_input_phone);
                return;
            }else if(!CommonUtil.isPhoneLegal(account)){
                TipUtils.showToast(mContext, R.string.illegal_phone);
                return;
            }
        }

        /**
         * 判断是否需要进行人机校验
         */
        try{
            // If the app config enables captcha, the code is requested only after the verification
            // page reports success. If reading the config throws, for example because a part of it
            // is null, the code is requested directly.
            if(OSdkConfigManager.getInstance().getAppConfig().getCaptcha().isEnable()){
                ISDKTencentCodeCallback iSDKTencentCodeCallback = new ISDKTencentCodeCallback() {
                    @Override
                    public void onSuccess() {
                        reqSmsOrEmailCode();
                    }
                };
                FragmentCommonUtils.getInstance().goCodeWebviewActivity(getActivity(), iSDKTencentCodeCallback);
                return;
            }else{
                reqSmsOrEmailCode();
            }
        }catch(Exception e){
            e.printStackTrace();
            reqSmsOrEmailCode();
        }
    }

    /**
     * Called directly or later from the captcha callback, so it reads and checks the field again,
     * since the text may have changed while the verification page was open.
     */
    public void reqSmsOrEmailCode(){
        String account = et_phone_email.getText().toString().trim();
        //发送请求
        if(TextUtils.equals(currType,"email")){
            if(TextUtils.isEmpty(account)){
                return;
            }else if(!CommonUtil.isChinaEmailLegal(account)){
                TipUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.illegal_email));
                return;
            }
        }else if(TextUtils.equals(currType,"mobile")){
            if(TextUtils.isEmpty(account)){
                TipUtils.showToast(mContext, R.string.please_input_phone);
                return;
            }else if(!CommonUtil.isPhoneLegal(account)){
                TipUtils.showToast(mContext, R.string.illegal_phone);
                return;
            }
        }

        // The progress view is dismissed in both callbacks, so a success or a failure always
        // clears it.
        TipUtils.getInstance().showProcessView(getActivity());
        // The code field and the get-code view are handed over with the account and type, so
        // UserManager can act on those views itself.
        UserManager.getInstance().reqSmsOrEmailCode(getActivity(), account, et_code,ok_get_code, currType, new ISmsCodeCallback() {
            @Override
            public void onSuccess() {
                TipUtils.getInstance().dismissProcessView(getActivity());
            }

            @Override
            public void onFailed(String msg) {
                TipUtils.getInstance().dismissProcessView(getActivity());
            }
        });
    }

    //绑定手机号或邮箱
    public void bindAccountWays(){
        String account = et_phone_email.getText().toString().trim();
        String code = et_code.getText().toString().trim();

        if(TextUtils.equals(currType,"email")){
            if(TextUtils.isEmpty(account)){
                TipUtils.showToast(mContext, R.string.please_input_email);
                return;
            }else if(!CommonUtil.isChinaEmailLegal(account)){
                TipUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.illegal_email));
                return;
            }
        }else if(TextUtils.equals(currType,"mobile")){
            if(TextUtils.isEmpty(account)){
                TipUtils.showToast(mContext, R.string.please_input_phone);
                return;
            }else if(!CommonUtil.isPhoneLegal(account)){
                TipUtils.showToast(mContext, R.string.illegal_phone);
                return;
            }
        }

        if(TextUtils.isEmpty(code)){
            TipUtils.showToast(mContext, R.string.please_input_phone_code);
            return;
        }else if(code.length() != 6){
            TipUtils.showToast(mContext, R.string.illegal_phone_code);
            return;
        }

        tipUtil.showProcessView(mContext);
        UserManager.getInstance().bindAccountWays(bindType,currType,account, code, "", new FCallBack<BindAccountEntity>() {
            @Override
            public void onSuccess(ResponseMod<BindAccountEntity> mode) {
                tipUtil.dismissProcessView(getActivity());
                TraceManager.getInstance().eventUserBindAccount(currType);

                //刷新本地保存的User用户
                flushUserInfo();
            }

            @Override
            public void onFail(ResponseMod<BindAccountEntity> mode) {
                tipUtil.dismissProcessView(getActivity());
            }
        });
    }

    /**
     * Reloads the user's details with the stored login type, uid and token. If no user is logged
     * in, it returns and the fragment stays open.
     */
    public void flushUserInfo(){
        UserConfig uc = DataManager.getInstance().getCurrLoginedUser();
        if(uc == null){
            return;
        }

        UserManager.getInstance().userDetailNoErrorCode(uc.getLoginType(), uc.getUid(),uc.getToken(), new FCallBack<UserDetailEntity>() {
            @Override
            public void onSuccess(ResponseMod<UserDetailEntity> mode) {
                UserDetailEntity userDetailEntity = mode.data;
                FragmentActivity activity = getActivity();
                // Hands the fresh details to handleCoolingOffPriod. A false result goes back a
                // screen; a true result leaves navigation to that method.
                boolean isOk = UserManager.getInstance().handleCoolingOffPriod(userDetailEntity,activity);
                if(!isOk){
                    onBackPressed();
                }
            }

            @Override
            public void onFail(ResponseMod<UserDetailEntity> mode) {
                // A failed detail fetch also goes back, so a successful bind is not undone by a
                // failed refresh.
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
