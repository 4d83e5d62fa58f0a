/*
 * Lists text options as rows and reports a tap with both the option string and its position to
 * OnItemClick. The first row has no background, while later rows restore the one cached from the
 * layout. It follows the same pattern as the bind-type list but uses a different layout and a
 * callback that also carries the index.
 */
package com.sollatro.official.core.ui.fragment.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.official.core.R;

import java.util.List;

public class NoChinaIdCardAdapter extends RecyclerView.Adapter<NoChinaIdCardAdapter.ViewHolder> {
    private List<String> bindTypes;
    private Activity activity;
    /**
     * 视图管理器
     */
    private LayoutInflater layoutInflater;

    /**
     * It is invoked with no null check, so it has to be set before rows can be tapped.
     */
    private OnItemClick itemClick;

    public OnItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }


    public NoChinaIdCardAdapter(Activity activity, List<String> bindTypes) {
        this.activity = activity;
        this.bindTypes = bindTypes;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public NoChinaIdCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.no_china_idcard_list_item, parent, false);
        return new NoChinaIdCardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoChinaIdCardAdapter.ViewHolder holder, int position) {
        // Both branches are needed because a recycled holder may arrive with the first row's null
        // background.
        if (position == 0) {
            holder.itemView.setBackground(null);
        } else {
            holder.itemView.setBackground(holder.defaultBackground);
        }
        holder.choose_type_tv.setText(bindTypes.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index sent is the position from this bind, which lets the caller tell apart
                // rows with equal strings.
                itemClick.onLoadBindTypes(bindTypes.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bindTypes.size();
    }

    public interface OnItemClick {

        void onLoadBindTypes(String userConfig, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView choose_type_tv;
        Drawable defaultBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Cached at construction, before any bind has cleared it.
            defaultBackground = itemView.getBackground();
            choose_type_tv = itemView.findViewById(R.id.choose_type);
        }
    }
}
