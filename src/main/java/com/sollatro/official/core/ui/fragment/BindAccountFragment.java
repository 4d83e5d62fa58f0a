/*
 * Lists the logged-in user's bound email, phone and TapTap accounts and starts binding or
 * rebinding one of them. updateUI reads the current user's keys from DataManager and fills the
 * rows. A bind button calls relinkCheck, which uses the row text to choose between a first bind
 * and a rebind. For a rebind it asks UserManager to check first. popChangeBind then opens the next
 * step with the key and the bind type in a Bundle.
 */
package com.sollatro.official.core.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.UserDetailEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.UserManager;

import java.util.List;

public class BindAccountFragment extends AbsFragment implements View.OnClickListener {
    private ImageView iv_back;
    private ImageView iv_close;
    private TextView email_number;
    private TextView email_change_bind;
    private TextView phone_number;
    private TextView phone_change_bind;
    /**
     * Either "BIND" or "CHANGE_BIND". relinkCheck sets it before each jump, and popChangeBind
     * reads it into the Bundle.
     */
    private String bindType;
    /**
     * 用户数据配置
     */
    private UserConfig userConfig = null;

    private View taptapContainer;
    private TextView tv_taptap_name;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bind_account;
    }

    @Override
    protected void initView(View rootView) {
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_close = rootView.findViewById(R.id.iv_close);
        taptapContainer = rootView.findViewById(R.id.cl_taptap);
        tv_taptap_name = rootView.findViewById(R.id.tv_taptap_name);
        email_number = rootView.findViewById(R.id.email_number);
        email_change_bind = rootView.findViewById(R.id.email_change_bind);
        phone_change_bind = rootView.findViewById(R.id.phone_change_bind);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        email_change_bind.setOnClickListener(this);
        phone_change_bind.setOnClickListener(this);
        phone_number = rootView.findViewById(R.id.phone_number);
        // Defaults are set before updateUI so they remain when the user has no email key. bindType
        // compares against this "unbind" text to detect a first bind.
        email_number.setText(ResourceUtils.getString(getActivity(), R.string.unbind));
        email_change_bind.setText(ResourceUtils.getString(getActivity(), R.string.bind));
        updateUI();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (!ButtonUtils.isFastDoubleClick(R.id.iv_back)) {
                onBackPressed();
            }

        } else if (id == R.id.iv_close) {
            // Close finishes the whole host, while back only pops this step.
            finish();

        } else if (id == R.id.phone_change_bind) {
            if (!ButtonUtils.isFastDoubleClick(R.id.phone_change_bind))
                relinkCheck("mobile", phone_number.getText().toString());
        } else if (id == R.id.email_change_bind) {
            if (!ButtonUtils.isFastDoubleClick(R.id.email_change_bind))
                relinkCheck("email", email_number.getText().toString());
        }
    }

    /**
     * bindType must be set first, because popChangeBind reads the field. A first bind skips the
     * server check. A rebind proceeds only in onSuccess, and a failed check leaves the user on
     * this page.
     */
    private void relinkCheck(String key, String text) {
        //换绑操作前设置绑定类型方便后面跳转区分
        bindType(text);
        //绑定操作直接跳转，不存在校验
        if (bindType.equals("BIND")) {
            popChangeBind(key);
            return;
        }
        UserManager.getInstance().relinkCheck(key, new FCallBack() {
            @Override
            public void onSuccess(ResponseMod t) {
                popChangeBind(key);
            }

            @Override
            public void onFail(ResponseMod ret) {

            }
        });
    }

    private void bindType(String text) {
        // Example: an email row still showing the unbind string gives "BIND"; a row showing an
        // address gives "CHANGE_BIND".
        bindType = ResourceUtils.getString(getActivity(), R.string.unbind).equals(text) ? "BIND" : "CHANGE_BIND";
    }

    public void updateUI() {
        try {
            userConfig = DataManager.getInstance().getCurrLoginedUser();
            if (userConfig != null) {
                List<UserDetailEntity.KeysBean> keys = userConfig.getUserDetailEntity().getKeys();
                // Each key fills its own row, and a later key of the same type overwrites an
                // earlier one. "onekey" keys also fill the phone row. The TapTap row appears only
                // when the config enables TapTap.
                for (UserDetailEntity.KeysBean keysBean : keys) {
                    String nickName = keysBean.getNickName() == null ? "" : keysBean.getNickName();
                    if (keysBean.getType().equalsIgnoreCase("email")) {
                        email_number.setText(nickName);
                        email_change_bind.setText(ResourceUtils.getString(getActivity(), R.string.change_bind));
                    }
                    if (keysBean.getType().equalsIgnoreCase("taptap") && OSdkConfigManager.getInstance().isEnableListContainsTaptap()) {
                        taptapContainer.setVisibility(View.VISIBLE);
                        tv_taptap_name.setText(nickName);
                    }
                    if (keysBean.getType().equalsIgnoreCase("mobile") || keysBean.getType().equalsIgnoreCase("onekey")) {
                        phone_number.setText(nickName);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as missing user details, is printed and leaves the default texts
            // in place.
            e.printStackTrace();
        }
    }

    public void popChangeBind(String key) {
        Bundle data = new Bundle();
        // BindAccountNextFragment.initData reads these same keys, "type" and "bindType".
        data.putString("type", key);
        data.putString("bindType", bindType);
        FragmentCommonUtils.getInstance().goBindAccountNextFragment(getActivity(), data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
