/*
 * Collects a real name and ID card number, checks them locally, and submits them through
 * UserManager for real-name verification. initData reads the screen's options from its arguments
 * and a tips message from SdkManager, and initView applies them. The options decide whether back
 * or close is shown, and the result code decides whether the no-China-ID entry is visible. A
 * successful check stores the returned identity, passes its PI to UserInfoReported and notifies
 * the shared check listener; a rejected or failed check may reveal the no-China-ID entry. The code
 * and msg kept here are what back and close pass to SdkManager.switchAccount.
 */
package com.sollatro.official.core.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.core.beans.response.Identity;
import com.sollatro.core.beans.response.RealNameEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.realname.UserInfoReported;
import com.sollatro.official.core.utils.TipUtils;

public class RealNameAuthFragment extends AbsFragment implements View.OnClickListener{


    private ImageView iv_back;
    private ImageView iv_close;
    private ViewGroup real_name_layout;
    private ViewGroup no_china_layout;
    private Button submit;
    private EditText real_name;
    private EditText id_card;
    /**
     * Last result code. It starts from the "code" argument and is overwritten on every
     * updateNoChinaLayout call; 110180 is the only value that reveals no_china_layout.
     */
    private int code;
    /**
     * When false, back does not return to quick login but calls switchAccount, as close does.
     */
    private boolean isHaveBackBtn = true;
    private boolean isHaveCloseBtn = false;
    /**
     * Replaced by the "msg" argument whenever arguments exist, and Bundle.getString yields null if
     * that key is absent.
     */
    private String msg = "未实名";

    private Identity identity;
    /**
     * Tip text SdkManager holds for code 110150. It is shown only when non-empty; otherwise the
     * layout's own text stays.
     */
    private String real_name_tips;
    private TextView tv_real_name_tips;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_real_name_auth;
    }

    @Override
    protected void initView(View view) {

        iv_back = view.findViewById(R.id.iv_back);
        iv_close = view.findViewById(R.id.iv_close);
        real_name_layout = view.findViewById(R.id.real_name_layout);
        no_china_layout = view.findViewById(R.id.no_china_layout);
        submit = view.findViewById(R.id.submit);
        real_name = view.findViewById(R.id.real_name);
        id_card = view.findViewById(R.id.id_card);
        tv_real_name_tips = view.findViewById(R.id.real_name_tips);
        if (!TextUtils.isEmpty(real_name_tips)) {
            tv_real_name_tips.setText(""+real_name_tips);
        }
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        submit.setOnClickListener(this);
        real_name_layout.setOnClickListener(this);
        no_china_layout.setOnClickListener(this);
        // Hidden first, so only an argument code of 110180 makes it visible.
        no_china_layout.setVisibility(View.GONE);
        updateNoChinaLayout(code);
        if (isHaveCloseBtn) {
            iv_close.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(SdkManager.getInstance().queryErrorMsg(getActivity(), 110150))) {
            real_name_tips = SdkManager.getInstance().queryErrorMsg(getActivity(), 110150);
        }
        Bundle bundle = getArguments();
        if (bundle != null){
            isHaveBackBtn = bundle.getBoolean("isHaveBackBtn", true);
            isHaveCloseBtn = bundle.getBoolean("isHaveCloseBtn",false);
            // getInt gives 0 when "code" is missing, which leaves no_china_layout hidden.
            code = bundle.getInt("code");
            msg = bundle.getString("msg");
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty name, empty ID number,
     * then CommonUtil.cardCodeVerify on the ID. Only after all three pass does the process view
     * appear and the request go out with both trimmed values.
     */
    public void startSubmit(){
        String real_name_value = real_name.getText().toString().trim();
        String id_card_value= id_card.getText().toString().trim();
        if (TextUtils.isEmpty(real_name_value)){
            TipUtils.showToast(mContext,R.string.please_input_username);
            return;
        }
        if (TextUtils.isEmpty(id_card_value)){
            TipUtils.showToast(mContext,R.string.please_input_idcard);
            return;
        }
        if (!CommonUtil.cardCodeVerify(id_card_value)){
            TipUtils.showToast(mContext,R.string.illegal_idcard);
            return;
        }
        tipUtil.showProcessView(mContext);
        UserManager.getInstance().authRealName(id_card_value, real_name_value, 0, new FCallBack<RealNameEntity>() {
            @Override
            public void onSuccess(ResponseMod<RealNameEntity> response) {
                tipUtil.dismissProcessView(getActivity());
                Identity identity = response.data.getIdentity();
                // A missing identity or state 2 counts as a rejection. In that case the
                // no-China-ID entry is shown, code becomes 110180 for later switchAccount calls,
                // and the fail UI for 110120 appears.
                if (identity != null && identity.getState() != 2) {
                    RealNameAuthFragment.this.identity = response.data.getIdentity();
                    UserInfoReported.getInstance().setPi(identity.getPI());
                    // The listener is optional; with none registered, a success only stores the
                    // identity and the reported PI.
                    if (FragmentCommonUtils.getInstance().getCheckRealNameListener() != null) {
                        FragmentCommonUtils.getInstance().getCheckRealNameListener().onCheckSuccess(response);
                    }
                } else {
                    updateNoChinaLayout(110180);
                    TipUtils.showFailUi(mContext, 110120);
                }
            }

            @Override
            public void onFail(ResponseMod<RealNameEntity> response) {
                tipUtil.dismissProcessView(getActivity());
                // The server's code is stored either way, but the entry appears only when that
                // code is 110180.
                updateNoChinaLayout(response.code);
            }
        });

    }

    /**
     * Any exception while showing the layout is logged rather than thrown.
     */
    public void updateNoChinaLayout(int code){
        this.code = code;
        if (code == 110180){
            try {
                no_china_layout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                MyLog.w("updateNoChinaLayout  error:"+e.getMessage());
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Without the back option, back acts like close but leaves this screen open and skips
            // the double-click check.
            if (!isHaveBackBtn) {
                SdkManager.getInstance().switchAccount(code, msg);
                return;
            }
            if (!ButtonUtils.isFastDoubleClick(iv_back)) {
                DataManager.getInstance().clearCurrLoginedUser();
                finish();
                FragmentCommonUtils.getInstance().goQuickLogin(getActivity());
            }
        }else if (id == R.id.submit) {
            if (!ButtonUtils.isFastDoubleClick(submit)) {
                startSubmit();
            }
        }else if (id == R.id.iv_close) {
            if (!ButtonUtils.isFastDoubleClick(iv_close)) {
                // switchAccount receives the latest code and msg, so a rejection seen on this
                // screen is what gets passed on.
                SdkManager.getInstance().switchAccount(code, msg);
                finish();
            }
        }else if (id == R.id.no_china_layout) {
            if (!ButtonUtils.isFastDoubleClick(no_china_layout)) {
                FragmentCommonUtils.getInstance().goNoChinaIdCardFragment(getActivity());
            }
        }
    }

    public void close() {

    }
}
