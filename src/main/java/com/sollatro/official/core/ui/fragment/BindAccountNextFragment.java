/*
 * Second step of binding or rebinding, where the user proves identity before the change. initData
 * reads the target key type and bind type from the arguments and builds the verification choices
 * from the user's keys. initView shows the allowed modification interval. In onClick, the chooser
 * opens a popup that sets currChooseType. "Get code" sends a code on that channel, after a captcha
 * page when one is enabled. "Next" validates the inputs in authVerifyCode and on success forwards
 * type and bindType to goBindAccountOkFragment.
 */
package com.sollatro.official.core.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.AuthVerifyCodeEntity;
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
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.ui.fragment.adapter.BindVerifyTypeAdapter;
import com.sollatro.official.core.utils.TipUtils;

import java.util.ArrayList;
import java.util.List;

public class BindAccountNextFragment extends AbsFragment implements View.OnClickListener {
    private ImageView iv_back;
    private TextView bind_account_days;
    private TextView choose_type_content;
    private ImageView down_arrow;
    private TextView tv_get_code;
    private EditText et_code;
    private EditText et_realname;
    private Button btn_next;
    /**
     * The channel used both to send and to verify the code. It defaults to "mobile", and a popup
     * selection switches it.
     */
    private String currChooseType = "mobile";
    /**
     * Label of the phone option built in initData; it stays "" when the user has no mobile key.
     */
    private String defaultChooseTypeValue = "";
    /**
     * The key being bound or rebound, taken from the arguments. It is forwarded unchanged to the
     * result step.
     */
    private String currType;
    private ImageView iv_close;
    private ViewGroup showDownView;
    /**
     * 用户数据配置
     */
    private UserConfig userConfig = null;

    private String bindType;

    /**
     * Popup entries. A phone entry is always placed first.
     */
    List<String> bindTypes = new ArrayList<>();

    //修改天数
    private int modifyDays = 0;

    /**
     * Time of the last popup dismissal. onClick uses it to ignore the tap that closed the popup.
     */
    private long lastDismissTime = 0L;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bind_account_next;
    }

    @Override
    protected void initView(View rootView) {
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_close = rootView.findViewById(R.id.iv_close);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        bind_account_days = rootView.findViewById(R.id.bind_account_days);
        choose_type_content = rootView.findViewById(R.id.choose_type_content);
        down_arrow = rootView.findViewById(R.id.down_arrow);
        tv_get_code = rootView.findViewById(R.id.get_code);
        et_code = rootView.findViewById(R.id.et_code);
        btn_next = rootView.findViewById(R.id.btn_next);
        showDownView = rootView.findViewById(R.id.change_bind_type_layout);
        btn_next.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        showDownView.setOnClickListener(this);
        //真实姓名输入框
        et_realname = rootView.findViewById(R.id.et_realname);
        try {
            // currType comes from initData. If it is null or another value, neither branch runs
            // and modifyDays stays 0.
            if (TextUtils.equals(currType, "mobile")) {
                modifyDays = OSdkConfigManager.getInstance().getPassport().getModifyMobileDays();
            } else if (TextUtils.equals(currType, "email")) {
                modifyDays = OSdkConfigManager.getInstance().getPassport().getModifyEmailDays();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        et_realname.setHint(ResourceUtils.getString(getActivity(), R.string.please_input_realname) + " " + OSdkConfigManager.getInstance().getIdCard());
        choose_type_content.setText(defaultChooseTypeValue);
        // A value of 0 is shown as "--"; for example, 30 is formatted into the string as 30.
        bind_account_days.setText(String.format(ResourceUtils.getString(getActivity(), R.string.bind_account_days), (modifyDays == 0 ? "--" : modifyDays)));
    }


    public void authSendCode() {
        // The progress view is dismissed on both success and failure. UserManager also receives
        // the code field and the button.
        TipUtils.getInstance().showProcessView(getActivity());
        UserManager.getInstance().authSendCode(getActivity(), currChooseType, et_code, tv_get_code, new ISmsCodeCallback() {
            @Override
            public void onSuccess() {
                TipUtils.getInstance().dismissProcessView(getActivity());
            }

            @Override
            public void onFailed(String errMsg) {
                TipUtils.getInstance().dismissProcessView(getActivity());
            }
        });
    }

    /**
     * 类型选择
     */
    public void showChooseTypeWindow(List<String> list) {
        // rotate toggles the arrow and the background. The call in onDismiss toggles them back
        // when the popup closes.
        rotate(showDownView, down_arrow);
        final BindVerifyTypeAdapter adapter = new BindVerifyTypeAdapter(getActivity(), list);
        final View contentView = View.inflate(getActivity(), R.layout.choose_user_pop, null);
        // The popup is as wide as the anchor row, and its height wraps the list.
        final PopupWindow popupWindow = new PopupWindow(contentView, showDownView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                rotate(showDownView, down_arrow);
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // With outside touches enabled and no focus, a tap on the anchor dismisses the popup and
        // then also reaches the anchor's click listener. lastDismissTime exists for that case.
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(showDownView, (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp0), (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp0));
        final RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 监听事件
        adapter.setItemClick(new BindVerifyTypeAdapter.OnItemClick() {
            @Override
            public void onLoadBindTypes(String userName) {

                popupWindow.dismiss();
                // The choice is matched by the prefix of the localized label, e.g. "verify_phone
                // (nick)" gives "mobile". A label matching neither prefix keeps the previous
                // channel.
                if (userName.startsWith(ResourceUtils.getString(getActivity(), R.string.verify_phone))) {
                    currChooseType = "mobile";
                } else if (userName.startsWith(ResourceUtils.getString(getActivity(), R.string.verify_email))) {
                    currChooseType = "email";
                }
                //验证后换绑使用
                choose_type_content.setText(userName);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        userConfig = DataManager.getInstance().getCurrLoginedUser();
        // finish() does not return here, so the rest still runs. The userConfig null checks below
        // keep it from being used.
        if (userConfig == null) {
            //异常登录保护为空 关闭当前页面
            finish();
        }
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // These defaults apply only when arguments exist but lack the keys. Without arguments,
            // both fields stay null.
            currType = mBundle.getString("type", "mobile");
            bindType = mBundle.getString("bindType", "CHANGE_BIND");
        }

        if (userConfig != null) {
            bindTypes.clear();
            List<UserDetailEntity.KeysBean> keys = userConfig.getUserDetailEntity().getKeys();
            for (UserDetailEntity.KeysBean keysBean : keys) {
                if (TextUtils.equals(keysBean.getType(), "mobile")) {
                    defaultChooseTypeValue = ResourceUtils.getString(getActivity(), R.string.verify_phone) + "  (" + keysBean.getNickName() + ")";
                    // The phone entry is inserted at index 0 so it leads whatever order the keys
                    // arrive in. Email entries are appended after it.
                    bindTypes.add(0, defaultChooseTypeValue);
                } else if (TextUtils.equals(keysBean.getType(), "email")) {
                    bindTypes.add(ResourceUtils.getString(getActivity(), R.string.verify_email) + "  (" + keysBean.getNickName() + ")");
                }
            }
        }
    }

    /**
     * 点击事件
     */

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (!ButtonUtils.isFastDoubleClick(R.id.iv_back)) {
                onBackPressed();
            }
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.change_bind_type_layout) {
            if (!ButtonUtils.isFastDoubleClick(showDownView)) {
                //弹窗刚关闭时忽略点击，避免立即重新弹出
                if (lastDismissTime > 0 && System.currentTimeMillis() - lastDismissTime < 200) {
                    return;
                }
                showChooseTypeWindow(bindTypes);
            }
        } else if (id == R.id.get_code) {
            // The ticket is cleared on every tap, even when the double-click guard then drops the
            // request.
            UserManager.getInstance().clearTicket();
            if (!ButtonUtils.isFastDoubleClick(tv_get_code))
                try {
                    // 启用腾讯验证码，先进行验证码验证
                    if (OSdkConfigManager.getInstance().getAppConfig().getCaptcha().isEnable()) {
                        FragmentCommonUtils.getInstance().goCodeWebviewActivity(getActivity(), new ISDKTencentCodeCallback() {
                            @Override
                            public void onSuccess() {
                                authSendCode();
                            }
                        });
                    } else {
                        authSendCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    authSendCode();
                }
        } else if (id == R.id.btn_next) {
            if (!ButtonUtils.isFastDoubleClick(btn_next)) {
                authVerifyCode();
            }
        }
    }

    public void authVerifyCode() {
        String code = et_code.getText().toString().trim();
        String realName = et_realname.getText().toString().trim();

        // Checks run in this order: empty name, ID format, empty code, then code length. The first
        // failure shows a toast and stops.
        if (TextUtils.isEmpty(realName)) {
            TipUtils.showToast(mContext, R.string.please_input_idcard);
            return;
        }

        try {
            // The ID format is checked only when the identity type is 0. An exception while
            // reading it skips the check.
            if (userConfig.getUserDetailEntity().getIdentity().getType() == 0) {
                if (CommonUtil.cardCodeVerify(realName) == false) {
                    TipUtils.showToast(mContext, R.string.illegal_idcard);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(code)) {
            TipUtils.showToast(mContext, R.string.please_input_phone_code);
            return;
        }
        // The code must be exactly 6 characters. It is then sent as an int.
        if (code.length() != 6) {
            TipUtils.showToast(mContext, R.string.illegal_phone_code);
            return;
        }
        TipUtils.getInstance().showProcessView(getActivity());
        UserManager.getInstance().authVerifyCode(currChooseType, Integer.parseInt(code), realName, new FCallBack<AuthVerifyCodeEntity>() {
            @Override
            public void onSuccess(ResponseMod<AuthVerifyCodeEntity> t) {
                TipUtils.getInstance().dismissProcessView(getActivity());
                goBindAccountOkFragment();

            }


            @Override
            public void onFail(ResponseMod<AuthVerifyCodeEntity> ret) {
                TipUtils.getInstance().dismissProcessView(getActivity());
            }
        });

    }

    public void goBindAccountOkFragment() {
        Bundle data = new Bundle();
        data.putString("type", currType);
        data.putString("bindType", bindType);
        FragmentCommonUtils.getInstance().goBindAccountOkFragment(getActivity(), data);
    }

    /**
     * Returns an empty list rather than null when no user is logged in.
     */
    public List<UserDetailEntity.KeysBean> getKeyBeans() {
        if (userConfig != null) {
            return userConfig.getUserDetailEntity().getKeys();

        }
        return new ArrayList<>();
    }

    private void rotate(View view, ImageView imageView) {
        // A rotation of 180 means the popup is open, so this call closes the visual state; any
        // other rotation opens it.
        if (imageView.getRotation() == 180) {
            view.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_edit_bg_fragment));
            imageView.setRotation(0);
        } else {
            view.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_edit_pop_bg_fragment));
            imageView.setRotation(180);
        }
    }

    /**
     * Resets the inputs and restores the hint. The chosen channel and the popup label are not
     * reset.
     */
    public void clearData() {
        et_code.setText("");
        et_realname.setText("");
        et_realname.setHint(ResourceUtils.getString(getActivity(), R.string.please_input_realname) + " " + OSdkConfigManager.getInstance().getIdCard());
    }

    /**
     * Fragment显示或隐藏时调用，重新显示时清空输入
     *
     * @param hiddenBoolean 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hiddenBoolean) {
        // Clears only when the fragment becomes visible again, so returning to this step starts
        // with empty fields.
        if (!hiddenBoolean) {
            clearData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
