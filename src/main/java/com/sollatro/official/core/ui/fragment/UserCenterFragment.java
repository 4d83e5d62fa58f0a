/*
 * Builds an account center screen: a header with the current user's UID, nickname and phone or
 * guest ID, plus a two-column grid of action tiles and buttons to bind an account, close, or
 * switch account. initData fills the shared datas list and initView hands that same list to the
 * adapter, so later flag changes on its beans show after notifyDataSetChanged. Tile taps reach
 * handleItemClick, which routes by tile type to other screens through FragmentCommonUtils or to
 * the nickname dialog. onResume asks for customer-service ticket status to toggle a red dot on one
 * tile. The nickname dialog validates input, sends it through UserManager, then refreshes the
 * header via updateUI.
 */
package com.sollatro.official.core.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.RedPointEntity;
import com.sollatro.core.beans.response.UserInfoEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.CommonManager;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.DialogManager;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.TraceManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.ui.fragment.adapter.UserCenterAdapter;
import com.sollatro.common.utils.DialogUtils;
import com.sollatro.official.core.utils.TipUtils;
import com.sollatro.official.core.widget.SimpleGridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles header buttons through View.OnClickListener; grid tiles use the adapter's callback
 * instead.
 */
public class UserCenterFragment extends AbsFragment implements View.OnClickListener {
    private RecyclerView rv;
    private TextView versionTV;
    private UserCenterAdapter adapter;
    /**
     * Tile models backing the grid; created in the constructor so it exists before initData adds
     * to it, and shared by reference with the adapter.
     */
    private List<UserCenterAdapter.UserCenterBean> datas;
    /**
     * Cached logged-in user, reloaded from DataManager in initData and updateUI; it may be null.
     */
    private UserConfig userConfig = null;
    private Button switch_account;
    private TextView login_uid;
    private TextView login_nickname;
    private ViewGroup account_bind_layout;
    private ImageView iv_close;
    private ImageView phone_logo;
    private TextView phone;
    private TextView provTv;
    /**
     * Nickname edit dialog, kept so its close button, a successful update and onDestroyView can
     * dismiss the same instance.
     */
    private Dialog passCheckDialog;

    public UserCenterFragment() {
        datas = new ArrayList<>();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initView(View v) {
        rv = v.findViewById(R.id.rv);
        // Two columns; the divider is also given 2, and initData pads the list to an even count so
        // the last row is full.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.addItemDecoration(new SimpleGridDivider(2, (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp1)));
        adapter = new UserCenterAdapter(datas, bean -> handleItemClick(bean));
        rv.setAdapter(adapter);
        versionTV = v.findViewById(R.id.sdk_version);
        versionTV.setText("v1.16.1");

        account_bind_layout = v.findViewById(R.id.account_bind_layout);
        switch_account = v.findViewById(R.id.switch_account);
        login_uid = v.findViewById(R.id.login_uid);
        login_nickname = v.findViewById(R.id.login_nickname);
        phone = v.findViewById(R.id.phone);
        provTv = v.findViewById(R.id.prov);
        // Uses a localized unknown-region string when no province is configured; otherwise shows
        // the province after a label.
        if (TextUtils.isEmpty(OSdkConfigManager.getInstance().getProv())) {
            provTv.setText(ResourceUtils.getString(getActivity(), R.string.unknow_prov));
        } else {
            provTv.setText("IP属地：" + OSdkConfigManager.getInstance().getProv());
        }
        switch_account.setOnClickListener(this);
        phone_logo = v.findViewById(R.id.phone_logo);
        iv_close = v.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(this);
        account_bind_layout.setOnClickListener(this);
        // Guest (test) accounts hide the bind-account row here only, since updateUI does not touch
        // it; the phone text set here is written again by updateUI right after. The try lets a
        // failure reading user details fall through to updateUI instead of ending initView.
        try {
            if (userConfig != null) {
                if (userConfig.getUserDetailEntity().isTestAccount()) {
                    // 游客显示 游客账号
                    account_bind_layout.setVisibility(View.GONE);
                    phone.setText("" + userConfig.getYid());
                } else {
                    phone.setText("" + userConfig.getNickName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateUI();
    }

    /**
     * Reloads the user and redraws the header; the nickname line uses the Y nickname, or the
     * default one when it is empty, and the phone line shows the Yid for test accounts and the
     * plain nickname otherwise.
     */
    public void updateUI() {
        userConfig = DataManager.getInstance().getCurrLoginedUser();
        if (null != userConfig) {
            login_uid.setText("UID: " + userConfig.getUid());
            if (TextUtils.isEmpty(userConfig.getYNickName())) {
                login_nickname.setText(userConfig.getYDefaultNickName());
            } else {
                login_nickname.setText(userConfig.getYNickName());
            }
            if (userConfig.getUserDetailEntity().isTestAccount()) {
                phone.setText("" + userConfig.getYid());
            } else {
                phone.setText(userConfig.getNickName());
            }
            // 1: TapTap 登录
            if (userConfig.getLoginType() == 1) {
                phone_logo.setImageResource(R.drawable.ic_taptap);
            }
        } else {
            // With no user only the nickname is cleared; the UID and phone keep whatever they
            // showed.
            login_nickname.setText("");
        }
    }

    /**
     * 更新最新消息 UI
     */
    public void updateNewMessageUI() {

        // 客服外显
        if(OSdkConfigManager.getInstance().isCsEnable())
            CommonManager.getInstance().queryCSTicket(UserManager.getInstance().getGameRole().getRoleID(), new FCallBack<RedPointEntity>() {
                @Override
                public void onSuccess(ResponseMod<RedPointEntity> response) {
                    RedPointEntity data = response.data;
                    // The NEW_TICKET flag decides the customer-service tile's red dot directly.
                    showNewMesasge(data.NEW_TICKET);

                }

                @Override
                public void onFail(ResponseMod<RedPointEntity> response) {
                    // Any failure clears the dot so a stale indicator is not left showing.
                    showNewMesasge(false);
                }
            });
    }

    /**
     * Finds the first tile of type 3, sets its flag and refreshes the grid; if customer service is
     * off that tile was never added and nothing changes. The null check covers a call before
     * initView has created the adapter.
     */
    private void showNewMesasge(boolean show) {
        if (null != adapter) {
            for (UserCenterAdapter.UserCenterBean bean : datas) {
                if (bean.type == 3) {
                    bean.hasNewMessage = show;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        userConfig = DataManager.getInstance().getCurrLoginedUser();

        // Tile type numbers are the keys handleItemClick switches on: 1 real-name, 2 nickname, 3
        // customer service, 4 devices, 5 delete account, 6 agreements.
        datas.add(new UserCenterAdapter.UserCenterBean(1, getString(R.string.real_name_auth), false));
        // 添加昵称
        datas.add(new UserCenterAdapter.UserCenterBean(2, getString(com.sollatro.res.R.string.update_nickname), false));
        // 客服外显
        if (OSdkConfigManager.getInstance().isCsEnable())
            datas.add(new UserCenterAdapter.UserCenterBean(3, getString(R.string.contact_customer_service), false));
        // 设备管理
        datas.add(new UserCenterAdapter.UserCenterBean(4, getString(R.string.manage_login_devices), false));
        datas.add(new UserCenterAdapter.UserCenterBean(5, getString(R.string.delete_account), false));
        datas.add(new UserCenterAdapter.UserCenterBean(6, getString(R.string.user_center_privacy_agreement), false));

        // 如果不是 2 的倍数
        if ((datas.size() & 1) != 0) {
            datas.add(new UserCenterAdapter.UserCenterBean(-1, "", false));//加一个占位
        }
        // finish() runs only after the list is built; nothing returns early when no user is logged
        // in.
        if (userConfig == null) {
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        // Each branch drops a fast repeat tap using isFastDoubleClick on its own view.
        int id = v.getId();
        if (id == R.id.account_bind_layout) {
            if (ButtonUtils.isFastDoubleClick(account_bind_layout)) {
                return;
            }
            Bundle bundle = new Bundle();
            // Opens the bind-account screen on the game activity from SDKActivityManager, not this
            // fragment's host, with an empty bundle.
            FragmentCommonUtils.getInstance().goBindAccountFragment(SDKActivityManager.getInstance().getGameActivity(), bundle);
        } else if (id == R.id.iv_close) {
            if (ButtonUtils.isFastDoubleClick(iv_close)) {
                return;
            }
            finish();
        } else if (id == R.id.switch_account) {// 切换账号
            if (ButtonUtils.isFastDoubleClick(switch_account)) {
                return;
            }
            // The first listener (cancel) only dismisses; the second closes this screen, logs a
            // switch-account trace event, then asks SdkManager to switch with code 0 and a success
            // message.
            DialogUtils.showDialog(getActivity(), "您确定要切换账号吗？", "取消", "确定", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                    TraceManager.getInstance().eventUserSwitchAccount();
                    SdkManager.getInstance().switchAccount(0, "success");
                }
            });
        }
    }

    private void handleItemClick(UserCenterAdapter.UserCenterBean bean) {
        // Every case first drops fast repeat taps using the global isFastDoubleClick overload;
        // types with no case, such as the -1 pad, do nothing.
        switch (bean.type) {
            // 实名认证
            case 1:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Real-name and delete-account screens open on the game activity, while device
                // management and agreements use getActivity().
                FragmentCommonUtils.getInstance().goRealNameFragment(SDKActivityManager.getInstance().getGameActivity(), bundle);
                break;

            // 联系我们
            case 3:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                openCustomerService();
                break;
            case 2:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                popUpdateNickName();
                break;
            case 5:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                goDeleteAccountChooseFragment();
                break;
            case 6:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                goMultiAgreementFragment();
                break;
            case 4:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                manageLoginDevices(); // 设备管理
                break;
        }
    }

    private void manageLoginDevices() {
        Bundle bundle = new Bundle();
        FragmentCommonUtils.getInstance().goManageLoginDevicesFragment(getActivity(), bundle);
    }
    public void openCustomerService(){
        // Passes the current game role's name, ID and creation time to SdkManager, so UserManager
        // must already hold a game role.
        SdkManager.getInstance().openCustomerService(getActivity(), UserManager.getInstance().getGameRole().getRoleName()
                , UserManager.getInstance().getGameRole().getRoleID(), UserManager.getInstance().getGameRole().getCreateTime());
    }

    private void goMultiAgreementFragment() {
        // These three agreement type keys go to the multi-agreement web screen in the bundle under
        // typeArray.
        String[] typeArray = {"user_agreement", "privacy_agreement", "child_privacy_agreement"};

        Bundle b = new Bundle();
        b.putStringArray("typeArray",typeArray);

        FragmentCommonUtils.getInstance().goMultiAgreementFragmentWeb(getActivity(), b);
    }

    /**
     * 注销账号
     */
    private void goDeleteAccountChooseFragment() {
        Bundle bundle = new Bundle();
        // Tags the request with action user_destroy for the delete-account choice screen.
        bundle.putString("action", "user_destroy");
        FragmentCommonUtils.getInstance().goDeleteAccountChooseFragment(SDKActivityManager.getInstance().getGameActivity(), bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the customer-service red dot every time the fragment returns to the
        // foreground, such as after coming back from the customer-service page.
        updateNewMessageUI();
    }

    private void popUpdateNickName() {
        View inflate = View.inflate(getActivity(), R.layout.view_dia_update_nickname, null);
        final EditText pass_check_et_content = inflate.findViewById(R.id.pass_check_et_content);
        // Prefills the same nickname the header shows and puts the cursor at its end; the
        // ternaries give position 0 for a null name.
        if (null != userConfig) {
            if (TextUtils.isEmpty(userConfig.getYNickName())) {
                pass_check_et_content.setText(userConfig.getYDefaultNickName());
                pass_check_et_content.setSelection(((userConfig.getYDefaultNickName() == null) ? 0 : userConfig.getYDefaultNickName().length()));
            } else {
                pass_check_et_content.setText(userConfig.getYNickName());
                pass_check_et_content.setSelection(((userConfig.getYNickName() == null) ? 0 : userConfig.getYNickName().length()));
            }
        }
        Button ok_btn = inflate.findViewById(R.id.ok_btn);
        // This is the dialog's own close button; it shadows the field of the same name.
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != passCheckDialog) {
                    passCheckDialog.dismiss();
                }
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at tap time so edits are submitted; all checks happen in
                // setUserInfo.
                setUserInfo(pass_check_et_content.getText().toString());
            }
        });


        final int dimenId = (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp376);
        final int dimenId2 = (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp240);
        // Width and height come from the dp376 and dp240 dimens; the returned dialog is stored for
        // later dismissal.
        passCheckDialog = DialogManager.showDialog(getActivity(), inflate, false, dimenId, dimenId2);
    }

    public void setUserInfo(String nickName) {
        // Empty input and a name failing the nickname pattern from app config each show a toast
        // and stop before any request.
        if (TextUtils.isEmpty(nickName)) {
            TipUtils.showToast(mContext, com.sollatro.res.R.string.input_nickname_t);
            return;
        }
        if (!CommonUtil.isNickNameLegal(nickName, OSdkConfigManager.getInstance().getSettingEntity().getAppConfig().getNicknameReg())) {
            TipUtils.showToast(mContext, R.string.nickname_legal);
            return;
        }
        // Shows a progress view over the dialog until either callback removes it.
        TipUtils.getInstance().showProcessView(getActivity(), passCheckDialog);
        UserManager.getInstance().setUserInfo("nickname", nickName, new FCallBack<UserInfoEntity>() {
            @Override
            public void onSuccess(ResponseMod<UserInfoEntity> response) {
                // Sets the nickname on the cached user before updateUI re-reads the user from
                // DataManager, then toasts, closes the dialog and removes the progress view.
                if (userConfig != null) {
                    userConfig.setYNickName(nickName);
                }
                updateUI();
                TipUtils.showToast(getActivity(),"修改成功");
                if (null != passCheckDialog)
                    passCheckDialog.dismiss();
                TipUtils.getInstance().dismissProcessView(getActivity());
            }

            @Override
            public void onFail(ResponseMod<UserInfoEntity> responseMod) {
                // On failure only the progress view goes; the dialog stays open with the entered
                // text so the user can retry.
                TipUtils.getInstance().dismissProcessView(getActivity());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the nickname dialog so it does not outlive the fragment's views.
        if (null != passCheckDialog)
            passCheckDialog.dismiss();

    }
}
