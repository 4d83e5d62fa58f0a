/*
 * Collects the user's real name and ID number, checks them, and submits an account-destroy request
 * through UserManager. On success it records a trace event and reads the response. If the account
 * is not waiting for destruction, the current local user is removed and the account switched at
 * once. Otherwise a dialog shows the scheduled time and waiting days, and the account is switched
 * when it is confirmed.
 */
package com.sollatro.official.core.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.DestroyUserEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.TraceManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.utils.DateUtils;
import com.sollatro.official.core.utils.TipUtils;

public class DeleteGameAccountOKFragment extends AbsFragment implements View.OnClickListener {
    private ImageView iv_close;
    private ImageView iv_back;
    private Button ok_btn;
    private EditText id_card;
    private EditText real_name;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_delete_account_ok;
    }

    @Override
    protected void initView(View rootView) {
        real_name =(EditText)rootView.findViewById(R.id.real_name);
        id_card =(EditText)rootView.findViewById(R.id.id_card);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        ok_btn=(Button)rootView.findViewById(R.id.ok_btn);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Name is checked before ID number; the first empty field shows its toast and stops the
     * submission.
     */
    public void startSubmit(){
        String name=real_name.getText().toString().trim();
        String idCardNo=id_card.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            TipUtils.showToast(mContext, R.string.please_input_username);
            return;
        }
        if (TextUtils.isEmpty(idCardNo)) {
            TipUtils.showToast(mContext, R.string.id_number_hint);
            return;
        }
        try {
           // The ID format is verified only when the logged-in user's identity type is 0. If
           // reading that chain throws, for example with no logged-in user, the check is skipped
           // and the request is still sent.
           if(DataManager.getInstance().getCurrLoginedUser().getUserDetailEntity().getIdentity().getType()==0){
               if(!CommonUtil.cardCodeVerify(idCardNo)){
                   TipUtils.showToast(mContext, R.string.illegal_idcard);
                   return;
               }
           }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both callbacks dismiss this progress view, using getActivity rather than mContext.
        tipUtil.showProcessView(mContext);
        UserManager.getInstance().destroyUser(idCardNo, name, new FCallBack<DestroyUserEntity>() {
            @Override
            public void onSuccess(ResponseMod<DestroyUserEntity> response) {
                tipUtil.dismissProcessView(getActivity());

                TraceManager.getInstance().eventDelAccount();
                DestroyUserEntity entity = response.data;
                // Concatenating with an empty string turns the numeric waitDays into text for the
                // format string.
                String days = entity.getWaitDays() + "";
                long destroyAt = entity.getDestroyAt();
                // destroyAt is multiplied by 1000 before formatting, so it is treated as seconds;
                // 1700000000 becomes 1700000000000 ms. The formatted time fills the first
                // placeholder and the days the second.
                String contents = String.format(ResourceUtils.getString(mContext, R.string.delete_account_ok_tips),
                        DateUtils.formatData(destroyAt * 1000, "yyyy-MM-dd HH:mm"), days);
                UserConfig user = DataManager.getInstance().getCurrLoginedUser();
                // With no logged-in user, uid 0 is passed to the removal below.
                long uid = user == null ? 0 : user.getUid();
                boolean isWaitDestroy = entity.isWaitDestroy();
                // Only the immediate case removes the local user record; in the waiting case the
                // user stays stored and only the account is switched.
                if (!isWaitDestroy) {
                    //不处于等待注销状态，直接移除本地账号并切换账号
                    DataManager.getInstance().removeLoginedUserByUid(mContext, uid);
                    SdkManager.getInstance().switchAccount(0, "success");
                } else {
                    // The dialog has a "提示" title, the formatted message and one "确定" button, and
                    // switchAccount runs only when that button is tapped.
                    FragmentCommonUtils.getInstance().goTipsActivityDialog(getActivity(), false,
                            "提示", contents, "", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SdkManager.getInstance().switchAccount(0, "success");
                                }
                            });
                }

            }

            @Override
            public void onFail(ResponseMod<DestroyUserEntity> response) {
                // On failure only the progress view is closed, and no local account state changes.
                tipUtil.dismissProcessView(getActivity());
            }
        });
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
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
        } else if (id == R.id.ok_btn) {
            // Drops a fast repeated tap so one press cannot send two destroy requests.
            if (ButtonUtils.isFastDoubleClick(ok_btn)) {
                return;
            }
            startSubmit();
        }
    }
}
