/*
 * Shows the current user's real-name verification result: ID type, name, ID number and a state
 * banner. initView reads the identity from DataManager's current user, fills the labels, and
 * closes the screen if any lookup throws. States 0 and 1 each pick their own banner image and
 * text. State 2 sends the user to RealNameAuthFragment with the back option turned off.
 * convertType turns the numeric ID type into a display string.
 */
package com.sollatro.official.core.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.Identity;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.DataManager;

public class RealNameFragment extends AbsFragment implements View.OnClickListener{


    Identity identity;
    private ImageView iv_back;
    private ImageView iv_close;
    private TextView tv_real_name_state_text;
    private ImageView iv_state_bg;
    private ImageView iv_logo;
    private TextView tv_card_type_value;
    private TextView tv_name_value;
    private TextView tv_cardnum_value;
    private int idCard_type;
    private String idCard = "";
    private int idCard_state;
    private String realName = "";
    UserConfig userConfig;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_real_name_auth_result;
    }

    @Override
    protected void initView(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        iv_close = view.findViewById(R.id.iv_close);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);


        View layout_rl = view.findViewById(R.id.layout_rl);
        // Any exception while looking up views or the identity is logged and the screen is
        // closed, so no default state, name or ID is shown.
        try {
            tv_real_name_state_text = (TextView) layout_rl.findViewById(com.sollatro.res.R.id.tv_real_name_state_text);
            iv_state_bg = (ImageView) layout_rl.findViewById(com.sollatro.res.R.id.iv_state_bg);
            // Looked up in the whole view, unlike the other result views, which come from
            // layout_rl.
            iv_logo = view.findViewById(com.sollatro.res.R.id.iv_logo);
            tv_card_type_value = (TextView) layout_rl.findViewById(com.sollatro.res.R.id.tv_card_type_value);
            tv_name_value = (TextView) layout_rl.findViewById(com.sollatro.res.R.id.tv_name_value);
            tv_cardnum_value = (TextView) layout_rl.findViewById(com.sollatro.res.R.id.tv_cardnum_value);

            userConfig = DataManager.getInstance().getCurrLoginedUser();
            // If getCurrLoginedUser or getUserDetailEntity returns null, the call on it throws and
            // the catch closes the screen.
            identity = userConfig.getUserDetailEntity().getIdentity();
            idCard = identity.getIDCard();
            realName = identity.getRealName();
            idCard_type = identity.getType();
            idCard_state = identity.getState();

            TextView cardTypeTitle = (TextView) layout_rl.findViewById(com.sollatro.res.R.id.tv_card_type_title);
            TextView nameTitle = (TextView) layout_rl.findViewById(com.sollatro.res.R.id.tv_name_title);
            TextView cardNumTitle = (TextView) layout_rl.findViewById(com.sollatro.res.R.id.tv_cardnum_title);

            cardTypeTitle.setText(R.string.id_card_type_title);
            nameTitle.setText(R.string.person_name);
            cardNumTitle.setText(R.string.id_card_tips);
        } catch (Exception e) {
            MyLog.d(e.getMessage());
            finish();
            return;
        }

        // Any state other than 0, 1 or 2 leaves the banner as the layout defines it. State 2 opens
        // the input screen with isHaveBackBtn false, so its back button switches account instead
        // of returning to quick login. The value fields below are still filled in every case.
        switch (idCard_state) {
            case 0:
                iv_state_bg.setImageResource(com.sollatro.res.R.drawable.real_name_result_auth);
                tv_real_name_state_text.setText(ResourceUtils.getString(mContext, R.string.real_name_result_auth));
                break;
            case 1:
                iv_state_bg.setImageResource(com.sollatro.res.R.drawable.real_name_result_bg);
                tv_real_name_state_text.setText(ResourceUtils.getString(mContext, R.string.real_name_result));
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHaveBackBtn", false);
                FragmentCommonUtils.getInstance().goRealNameAuthFragment(mContext, bundle);
                break;
        }


        tv_card_type_value.setText(convertType(idCard_type));
        tv_cardnum_value.setText(idCard);
        tv_name_value.setText(realName);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (!ButtonUtils.isFastDoubleClick(iv_back)) {
                // Back defers to the base class's onBackPressed, while close finishes this screen
                // directly.
                onBackPressed();
            }
        }else if (id == R.id.iv_close) {
            if (!ButtonUtils.isFastDoubleClick(iv_close)) {
                finish();
            }
        }
    }

    /**
     * Starts from the id_card string, so type 0 and any unlisted value such as 7 give the same
     * text; 1, 2 and 3 map to their own strings.
     */
    public String convertType(int type) {
        String str = ResourceUtils.getString(mContext, R.string.id_card);
        switch (type) {
            case 0:
                str = ResourceUtils.getString(mContext, R.string.id_card);
                break;
            case 1:
                str = ResourceUtils.getString(mContext, R.string.gat_id_card);
                break;
            case 2:
                str = ResourceUtils.getString(mContext, R.string.gat_PASS_id_card);
                break;
            case 3:
                str = ResourceUtils.getString(mContext, R.string.tw_id_card);
                break;
        }
        return str;
    }
}
