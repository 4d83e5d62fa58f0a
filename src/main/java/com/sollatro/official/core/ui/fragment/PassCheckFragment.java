/*
 * Shows a nickname prompt for the logged-in user. initView sets the title from the app config's
 * passport popup text and prefills the user's default nickname. On a button tap, setUserInfo
 * rejects empty input or input that fails the configured nickname pattern. Otherwise it sends the
 * nickname to the server, and on success writes it into the cached user and notifies the shared
 * pass listener.
 */
package com.sollatro.official.core.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.core.beans.response.UserInfoEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.utils.TipUtils;

public class PassCheckFragment extends AbsFragment implements View.OnClickListener {

    private TextView pass_check_title;
    private EditText pass_check_et_content;
    private Button enter_game_btn;

    UserConfig userConfig;

    public PassCheckFragment() {
        // Captured once at construction; onSuccess later writes the new nickname into this object,
        // not into the one read again in initView.
        userConfig = DataManager.getInstance().getCurrLoginedUser();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_pass_check;
    }

    @Override
    protected void initView(View v) {
        pass_check_title = v.findViewById(R.id.pass_check_title);

        pass_check_et_content = v.findViewById(R.id.pass_check_et_content);
        enter_game_btn = v.findViewById(R.id.enter_game_btn);
        enter_game_btn.setOnClickListener(this);
        String text = OSdkConfigManager.getInstance().getSettingEntity().getAppConfig().getPassportPopup().getText();
        pass_check_title.setText(text);
        UserConfig user = DataManager.getInstance().getCurrLoginedUser();
        if (user != null) {
            // With no logged-in user the field starts empty, so the user must type a nickname.
            pass_check_et_content.setText(user.getYDefaultNickName());
        } else {
            pass_check_et_content.setText("");
        }
    }

    @Override
    protected void initData() {

    }

    public void setUserInfo() {
        // The pattern is read from the config on each submit, so a changed config takes effect
        // without recreating the fragment.
        String nicknameReg = OSdkConfigManager.getInstance().getSettingEntity().getAppConfig().getNicknameReg();
        String input_et_content = pass_check_et_content.getText().toString();
        if (TextUtils.isEmpty(input_et_content)) {
            TipUtils.showToast(mContext, R.string.input_ys_nickname);
            return;
        }

        if (!CommonUtil.isNickNameLegal(input_et_content, nicknameReg)) {
            TipUtils.showToast(mContext, R.string.nickname_legal);
            return;
        }
        TipUtils.getInstance().showProcessView(getActivity());
        // Sends the value under the "nickname" field; the progress view shown just above is closed
        // in both callbacks.
        UserManager.getInstance().setUserInfo("nickname",input_et_content,new FCallBack<UserInfoEntity>() {

            @Override
            public void onSuccess(ResponseMod<UserInfoEntity> response) {
                if (userConfig != null) {
                    // The cached user is updated only after the server accepts the nickname; a
                    // null userConfig skips this.
                    userConfig.setYNickName(input_et_content);
                }
                TipUtils.getInstance().dismissProcessView(getActivity());
                // The progress view is closed before the listener continues the flow.
                FragmentCommonUtils.getInstance().getCheckPassListener().onCheckPass();
            }

            @Override
            public void onFail(ResponseMod<UserInfoEntity> response) {
                // On failure only the progress view closes; the typed nickname stays in the field
                // for a retry.
                TipUtils.getInstance().dismissProcessView(getActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.enter_game_btn) {
            // Fast repeat taps are dropped so the nickname is not sent twice.
            if (!ButtonUtils.isFastDoubleClick(enter_game_btn)) {
                setUserInfo();
            }
        }
    }

}
