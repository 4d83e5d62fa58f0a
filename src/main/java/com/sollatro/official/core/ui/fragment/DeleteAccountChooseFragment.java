/*
 * Screen for choosing which account to delete: the passport account or the game account. initView
 * hides each option whose config switch is off, and onClick debounces each tap before it goes to
 * its target. Choosing game account deletion passes the action "user_destroy" and records a
 * deletion-intention trace event.
 */
package com.sollatro.official.core.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.manager.TraceManager;

public class DeleteAccountChooseFragment extends AbsFragment implements View.OnClickListener {

  private ImageView iv_close;

  private ImageView iv_back;

  private ViewGroup delete_pass_account_layout;

  private ViewGroup delete_game_account_layout;


  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_delete_account_choose;
  }

  @Override
  protected void initView(View rootView) {
    iv_close = rootView.findViewById(R.id.iv_close);
    iv_back = rootView.findViewById(R.id.iv_back);
    iv_back.setOnClickListener(this);
    iv_close.setOnClickListener(this);
    delete_pass_account_layout = rootView.findViewById(R.id.delete_pass_account_layout);
    delete_game_account_layout = rootView.findViewById(R.id.delete_game_account_layout);

    delete_pass_account_layout.setOnClickListener(this);
    delete_game_account_layout.setOnClickListener(this);

    // If the config lookup throws, the exception is caught and both options stay visible.
    try {
      if (!OSdkConfigManager.getInstance().getAppConfig().getPassportDestroy().isEnable()) {
        delete_pass_account_layout.setVisibility(View.GONE);
      }

      if (!OSdkConfigManager.getInstance().getAppConfig().getDestroyUser().isEnable()) {
        delete_game_account_layout.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void initData() {

    getArguments();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_close) {
        if (!ButtonUtils.isFastDoubleClick(iv_close)) {
          finish();
        }

    } else if (id == R.id.iv_back) {
        if (!ButtonUtils.isFastDoubleClick(iv_back)) {
          // Back is debounced the same way as close.
          onBackPressed();
        }

    } else if (id == R.id.delete_pass_account_layout) {
        if (!ButtonUtils.isFastDoubleClick(delete_pass_account_layout)) {
          // Passport deletion opens with an empty bundle, with no action key.
          Bundle args = new Bundle();
          FragmentCommonUtils.getInstance()
            .goDeletePassAccountFragment(getActivity(), args);
        }
    } else if (id == R.id.delete_game_account_layout) {

        if (!ButtonUtils.isFastDoubleClick(delete_game_account_layout)) {
          Bundle args = new Bundle();
          args.putString("action", "user_destroy");
          FragmentCommonUtils.getInstance()
            .goDeleteGameAccountFragment(getActivity(), args);

          // The trace event is recorded only for game account deletion, after navigation starts.
          TraceManager.getInstance().eventDelAccountIntention();
        }

    }

  }


}
