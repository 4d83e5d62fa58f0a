/*
 * Page shown when SDK initialisation fails. initData reads the error code from the fragment
 * arguments and sets a fixed fallback message. initView builds the tip text from the code and any
 * message SdkManager returns for it. The buttons either close the page and run initSDK again,
 * start a network test against the game URL, or open customer service with the current game role.
 */
package com.sollatro.official.core.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.listener.ISDKProcessCallback;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.model.GameRole;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.UserManager;

/**
 * 初始化失败界面
 */
public class InitFailedFragment extends AbsFragment implements View.OnClickListener {


    /**
     * Read from the "code" argument; Bundle.getInt gives 0 when the key is missing. A value of 0
     * also suppresses the "code : " prefix in the tip.
     */
    private int code;
    /**
     * Fallback text used when SdkManager has no message for the code; it stays null if there are
     * no arguments.
     */
    private String msg;
    //错误码提示内容
    private TextView tv_tips;
    private Button btn_tips_cancel, btn_tips_ok;
    private View viewPadding;
    private ImageView iv_close;
    private ViewGroup customer_service_layout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_init_failed;
    }

    @Override
    protected void initView(View view) {
        viewPadding = view.findViewById(R.id.view_padding);
        customer_service_layout = view.findViewById(R.id.init_failed_contact_customer_service_layout);
        // Exactly one of the customer-service entry and the padding view is visible, depending on
        // whether customer service is enabled.
        if(OSdkConfigManager.getInstance().isCsEnable()) {
            customer_service_layout.setVisibility(View.VISIBLE);
            viewPadding.setVisibility(View.GONE);
        } else {
            customer_service_layout.setVisibility(View.GONE);
            viewPadding.setVisibility(View.VISIBLE);
        }
        btn_tips_cancel = view.findViewById(R.id.btn_tips_cancel);
        btn_tips_ok = view.findViewById(R.id.btn_tips_ok);
        tv_tips = view.findViewById(R.id.tv_tips_content);

        customer_service_layout.setOnClickListener(this);
        btn_tips_cancel.setOnClickListener(this);
        btn_tips_ok.setOnClickListener(this);

        // The text SdkManager returns for the code takes precedence over msg whenever it is
        // non-empty.
        String showMsg = SdkManager.getInstance().queryErrorMsg(getActivity(), code);
        if(code == 500100) {//游戏维护中
            if(TextUtils.isEmpty(showMsg)) {
                showMsg = ResourceUtils.getString(mContext, R.string.game_service_disable);
            }
            // The buttons become INVISIBLE rather than GONE, so they keep their space but can't be
            // pressed. Example: code 500100 with no queried text shows "500100 : " followed by the
            // game_service_disable string.
            btn_tips_ok.setVisibility(View.INVISIBLE);
            btn_tips_cancel.setVisibility(View.INVISIBLE);
        }
        if(TextUtils.isEmpty(showMsg)) {
            // Example: code 1001 with no queried text gives "1001 : " followed by msg, and code 0
            // gives msg alone. If msg was never set, Java string concatenation shows "null".
            tv_tips.setText((code != 0 ? (code + " : ") : "") + msg );
        } else {
            tv_tips.setText((code != 0 ? (code + " : ") : "") + showMsg );
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            code = bundle.getInt("code");
            msg = ResourceUtils.getString(getActivity(), R.string.init_failed_content);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_tips_cancel) {
            // The page closes first, then initSDK runs again on the game activity with a callback
            // whose onProcessNext does nothing.
            finish();
            SdkManager.getInstance().initSDK(SDKActivityManager.getInstance().getGameActivity(), new ISDKProcessCallback() {
                @Override
                public void onProcessNext() {
                }
            });
        } else if (id == R.id.btn_tips_ok) {
            // Starts the network test against SDKConfigManager's game URL.
            SdkManager.getInstance().showNetworkTest(getActivity(), SDKConfigManager.getGameUrl());
        } else if (id == R.id.init_failed_contact_customer_service_layout) {
            // The role name, ID and creation time of UserManager's current game role are passed to
            // customer service.
            GameRole gameRole = UserManager.getInstance().getGameRole();
            SdkManager.getInstance().openCustomerService(getActivity(),
                    gameRole.getRoleName(),
                    gameRole.getRoleID(),
                    gameRole.getCreateTime());
        }

    }
}
