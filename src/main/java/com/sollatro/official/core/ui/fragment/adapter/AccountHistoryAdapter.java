/*
 * Lists saved login accounts in a RecyclerView, one row per UserConfig, with an icon chosen by
 * login type, a formatted name and the stored login time. Tapping a row passes its UserConfig to
 * onLoadUser. Tapping the delete icon first opens a confirm dialog and calls onDeleteUser only on
 * confirm. The adapter keeps the same list object the caller passed, so remove edits the caller's
 * list before redrawing every row.
 */
package com.sollatro.official.core.ui.fragment.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.utils.CommonUtil;
import com.sollatro.official.core.R;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.common.utils.DialogUtils;
import com.sollatro.official.core.utils.DisplayUtils;

import java.util.List;

public class AccountHistoryAdapter extends RecyclerView.Adapter<AccountHistoryAdapter.ViewHolder> {
    /**
     * 数据集合
     */
    private List<UserConfig> userConfigs;

    private Activity activity;
    /**
     * 视图管理器
     */
    private LayoutInflater layoutInflater;

    /**
     * Receives row taps and delete confirmations. It must be set before the first tap, because
     * both click handlers call it without a null check.
     */
    private OnItemClick itemClick;

    public OnItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public AccountHistoryAdapter(Activity activity, List<UserConfig> userConfigs) {
        this.activity = activity;
        this.userConfigs = userConfigs;
        this.layoutInflater = LayoutInflater.from(activity);
    }


    @NonNull
    @Override
    public AccountHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.choose_user_list_item, parent, false);
        return new AccountHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHistoryAdapter.ViewHolder holder, int position) {
        // The first row drops its background and every other row restores the one cached in the
        // holder. Both branches are needed because recycled holders move between positions.
        if (position == 0) {
            holder.itemView.setBackground(null);
        } else {
            holder.itemView.setBackground(holder.defaultBackground);
        }
        // Any login type other than 1 falls back to the phone icon.
        int loginType = userConfigs.get(position).getLoginType();
        // 1 表示 TapTap 登录
        if (loginType == 1) {
            holder.phone_logo.setImageResource(R.drawable.ic_taptap);
        } else {
            holder.phone_logo.setImageResource(com.sollatro.res.R.drawable.phone);
        }

        holder.username.setText(DisplayUtils.formatPhoneNumber(userConfigs.get(position).getNickName()));
        holder.login_interval.setText(userConfigs.get(position).getLoginTime());

        // The listener captures the position given to this bind and reads whatever is at that
        // index of the list when tapped.
        holder.choose_user_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onLoadUser(userConfigs.get(position));
            }
        });
        //将删除按钮的点击范围增大
        CommonUtil.extendTouchArea(holder.delete_account, DisplayUtils.dp2px(activity, 10.0F));
        holder.delete_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDialog(activity, "您确定要删除登录信息 \n" + userConfigs.get(position).getNickName() + "?", "取消", "确定", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses the dialog before calling back, so onDeleteUser runs with the
                        // dialog already closed; the cancel button only dismisses.
                        dialog.dismiss();
                        itemClick.onDeleteUser(userConfigs.get(position));
                    }
                });

            }
        });
        // An empty listener still makes the row root clickable, so taps outside choose_user_item
        // land on it and do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Removes the first entry equal to userConfig and changes nothing if there is none. It then
     * redraws all rows and returns how many remain, e.g. 3 saved accounts less one gives 2.
     */
    public int remove(UserConfig userConfig) {
        userConfigs.remove(userConfig);
        notifyDataSetChanged();
        return userConfigs.size();
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getUserCount() {
        return userConfigs.size();
    }

    @Override
    public int getItemCount() {
        return userConfigs.size();
    }

    public interface OnItemClick {
        void onLoadUser(UserConfig userConfig);

        void onDeleteUser(UserConfig userConfig);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView phone_logo, delete_account;
        ConstraintLayout choose_user_item;
        TextView username, login_interval;
        Drawable defaultBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Captures the background inflated from the layout before any bind can null it, so
            // later binds can restore it.
            defaultBackground = itemView.getBackground();
            phone_logo = itemView.findViewById(R.id.phone_logo);
            username = itemView.findViewById(R.id.username);
            login_interval = itemView.findViewById(R.id.login_interval);
            delete_account = itemView.findViewById(R.id.delete_account);
            choose_user_item = itemView.findViewById(R.id.choose_user_item);
        }
    }
}
