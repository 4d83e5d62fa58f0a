/*
 * Shows the most recently used saved account for a one-tap login and lets the user pick or delete
 * other saved accounts from a drop-down list. getData loads up to ten saved users from DataManager
 * and takes the first as userConfig. When there are none, it hands off to the default login
 * screen. updateLoginUi writes that user's name, login time and login-type logo into the row.
 * Tapping the row toggles a PopupWindow listing the users, and the popup's callbacks change
 * userConfig and refresh the row, while the quick-login button sends the chosen user's uid, token
 * and login type to LoginManager.
 */
package com.sollatro.official.core.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.LoginManager;
import com.sollatro.official.core.ui.fragment.adapter.AccountHistoryAdapter;
import com.sollatro.official.core.utils.DisplayUtils;

import java.util.List;

public class QuickLoginFragment extends AbsFragment implements View.OnClickListener{

    private ImageView iv_close;
    private ImageView down_arrow;
    private TextView phone;
    private TextView login_interval;
    private ImageView phone_logo;

    private Button quick_login;

    private Button other_login;
    /**
     * Scratch value for rotate(); it holds the arrow's angle as read just before each flip.
     */
    private float rotation = 0.0f;
    private ViewGroup phone_code_layout;
    private PopupWindow popupWindow;
    /**
     * Time in milliseconds of the last popup dismissal; 0 means no dismissal yet, which the
     * onClick guard checks before comparing times.
     */
    private long lastDismissTime = 0;

    private RecyclerView recyclerView;
    private AccountHistoryAdapter accountHistoryAdapter;

    private UserConfig userConfig;

    /**
     * Saved users shown in the popup, capped at ten by getData and handed to the adapter built in
     * showHistoryWindow.
     */
    List<UserConfig>users;


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_quick_login;
    }

    @Override
    protected void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        phone = view.findViewById(R.id.phone);
        login_interval = view.findViewById(R.id.login_interval);
        phone_logo = view.findViewById(R.id.phone_logo);
        down_arrow = view.findViewById(R.id.down_arrow);
        quick_login = view.findViewById(R.id.quick_login);
        quick_login.setOnClickListener(this);
        other_login = view.findViewById(R.id.other_login);
        phone_code_layout = view.findViewById(R.id.phone_code_layout);
        other_login.setOnClickListener(this);
        phone_code_layout.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        updateLoginUi();
    }

    /**
     * Does nothing while userConfig is null, so the row keeps the layout's own texts until getData
     * has found a user. Login type 1 gets its own logo, and every other type shows the phone icon.
     */
    private void updateLoginUi(){
        if (userConfig != null){
            phone.setText(DisplayUtils.formatPhoneNumber(userConfig.getNickName()));
            login_interval.setText(userConfig.getLoginTime());
            if (userConfig.getLoginType() == 1) {
                phone_logo.setImageResource(R.drawable.ic_taptap);
            }else {
                phone_logo.setImageResource(com.sollatro.res.R.drawable.phone);
            }
        }
    }

    /**
     * Reloads the saved users before redrawing, so a caller that changed the stored accounts sees
     * the new first user.
     */
    public void updateDataUI(){
        getData();
        updateLoginUi();
    }

    public void getData(){
        users = DataManager.getInstance().getAllLoginedUsers(getActivity());
        // subList keeps only the first ten entries; for example, 13 saved users are shown as
        // indexes 0 to 9.
        if (users != null && users.size() > 10){
            users = users.subList(0,10);
        }

        // With no saved user there is nothing to log in with quickly, so control passes to the
        // default login screen and userConfig is left as it was.
        if (users == null || users.size() < 1){
            FragmentCommonUtils.getInstance().goDefaultLogin(getActivity(),false);
        }else {
            userConfig = users.get(0);
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Builds a new adapter and popup on each call. The rotate() here and the one in onDismiss flip
     * the arrow and row background in pairs, so opening and then closing ends in the starting
     * state. The popup takes the row's current width so it lines up directly beneath it.
     */
    public void showHistoryWindow() {

        rotate();
        accountHistoryAdapter = new AccountHistoryAdapter(getActivity(), users);
        final View contentView = View.inflate(getActivity(), R.layout.choose_user_pop, null);
        popupWindow = new PopupWindow(contentView,
                phone_code_layout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                rotate();
            }
        });
        popupWindow.setTouchable(true);
        // A non-focusable popup with outside touch enabled is closed by a tap outside it,
        // including a tap on the row itself, which is why onClick needs its 200 ms guard.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is anchored below phone_code_layout, with both offsets read from a dimension
        // resource.
        popupWindow.showAsDropDown(phone_code_layout,
                (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp0),
                (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp0));
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        accountHistoryAdapter.setItemClick(new AccountHistoryAdapter.OnItemClick() {
            @Override
            public void onDeleteUser(UserConfig config) {
                DataManager.getInstance().removeLoginedUserByUid(getActivity(), config.getUid());
                accountHistoryAdapter.remove(config);
                List<UserConfig> list = DataManager.getInstance().getAllLoginedUsers(getActivity());
                if (list == null || list.size() == 0) {
                    popupWindow.dismiss();
                    finish();
                    FragmentCommonUtils.getInstance().goDefaultLogin(SDKActivityManager.getInstance().getGameActivity(),false);
                } else if (userConfig == null || config.getNickName().equals(userConfig.getNickName())) {
                    userConfig = list.get(0);
                    updateLoginUi();
                }
            }

            @Override
            public void onLoadUser(UserConfig user) {
                popupWindow.dismiss();
                userConfig  = user;
                updateLoginUi();
            }
        });
        recyclerView.setAdapter(accountHistoryAdapter);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (!ButtonUtils.isFastDoubleClick(iv_close)) {
                LoginManager.getInstance().onLoginCloseBtnClick();
                finish();
            }
        }else if (id == R.id.other_login) {
            if (!ButtonUtils.isFastDoubleClick(other_login)) {
                // This call passes true, while getData and onDeleteUser pass false when no saved
                // users remain.
                FragmentCommonUtils.getInstance().goDefaultLogin(mContext,true);
            }
        }else if (id == R.id.phone_code_layout) {
            if (!ButtonUtils.isFastDoubleClick(phone_code_layout)) {
                // Ignore the click that has just dismissed the popup by an outside touch
                if (lastDismissTime > 0 && (System.currentTimeMillis() - lastDismissTime) < 200) {
                    // For example, if the popup was dismissed at 1000 ms and this click arrives at
                    // 1050 ms, the gap of 50 is under 200, so it returns without reopening the
                    // list.
                    return;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showHistoryWindow();
                }
            }
        }else if (id == R.id.quick_login) {
            if (!ButtonUtils.isFastDoubleClick(quick_login)) {
                quickLogin();
            }
        }
    }

    /**
     * With no selected user it falls back to LoginManager.login(); otherwise the stored uid, token
     * and login type resume that user's session.
     */
    private void quickLogin() {
        if (userConfig != null){
            LoginManager.getInstance().sessionLogin(mContext,userConfig.getUid(),userConfig.getToken(),userConfig.getLoginType(),false);
        }else {
            LoginManager.getInstance().login();
        }
    }

    /**
     * Chooses the direction from the arrow's current angle. An angle of 180 goes back to 0 with
     * the normal background, and any other angle goes to 180 with the popup-style background.
     * Calls must stay paired with opening and dismissing, or the arrow points the wrong way.
     */
    private void rotate(){
        rotation = down_arrow.getRotation();
        if (rotation == 180){
            phone_code_layout.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_edit_bg_fragment));
            down_arrow.setRotation(0);
        }else {
            phone_code_layout.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_edit_pop_bg_fragment));
            down_arrow.setRotation(180);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the popup so it does not stay on screen anchored to a view that is gone.
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
