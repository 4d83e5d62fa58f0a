/*
 * Binds a list of UserCenterBean entries to rows inflated from item_user_center in a RecyclerView.
 * Each bind sets the title, shows or hides the new-message mark, and attaches a click handler that
 * hands the bean to the listener given at construction. The list is kept as the same reference,
 * not copied, so changes to it show only after the owner notifies the adapter.
 */
package com.sollatro.official.core.ui.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.official.core.R;

import java.util.List;

/**
 * The user center's grid of entries (item_user_center): a title and, when hasNewMessage is set,
 * the new-message mark. Tapping an entry passes it to the listener.
 */
public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 and no row is ever bound.
     */
    private final List<UserCenterBean> datas;
    /**
     * May be null; taps on rows are then ignored.
     */
    private final OnItemClickListener listener;

    public UserCenterAdapter(List<UserCenterBean> datas, OnItemClickListener listener) {
        this.datas = datas;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture the bean for this position.
        // Each rebind replaces the listener, so a recycled row reports its current bean.
        final UserCenterBean bean = datas.get(position);
        holder.tv_title.setText(bean.title);
        // GONE rather than INVISIBLE, so rows without news do not keep space for the mark.
        holder.tv_red_message.setVisibility(bean.hasNewMessage ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_red_message;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so every later bind reuses these views.
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_red_message = itemView.findViewById(R.id.tv_red_message);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UserCenterBean bean);
    }

    /**
     * type names the entry (1 real-name result, 2 nickname, 3 customer service, 4 devices,
     * 5 delete account, 6 agreements, -1 an empty filler cell).
     */
    public static class UserCenterBean {
        public int type;
        public String title;
        public boolean hasNewMessage;

        public UserCenterBean(int type, String title, boolean hasNewMessage) {
            this.type = type;
            this.title = title;
            this.hasNewMessage = hasNewMessage;
        }
    }
}
