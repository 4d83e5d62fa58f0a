/*
 * Lists bind or verify option labels as plain text rows and hands the tapped label to
 * OnItemClick.onLoadBindTypes. As in the account list, the first row has no background and the
 * others restore the background cached when the holder was built.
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

public class BindVerifyTypeAdapter extends RecyclerView.Adapter<BindVerifyTypeAdapter.ViewHolder> {
    private List<String> bindTypes;
    private Activity activity;
    /**
     * 视图管理器
     */
    private LayoutInflater layoutInflater;

    /**
     * It is called without a null check, so it must be set before any row is tapped.
     */
    private OnItemClick itemClick;

    public OnItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public BindVerifyTypeAdapter(Activity activity, List<String> bindTypes) {
        this.activity = activity;
        this.bindTypes = bindTypes;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public BindVerifyTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.choose_bind_type_list_item, parent, false);
        return new BindVerifyTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindVerifyTypeAdapter.ViewHolder holder, int position) {
        // Setting the background in both branches stops recycled holders from carrying the first
        // row's empty background into later positions.
        if (position == 0) {
            holder.itemView.setBackground(null);
        } else {
            holder.itemView.setBackground(holder.defaultBackground);
        }
        // Each label is shown as given; no lookup or translation is applied.
        holder.choose_type_tv.setText(bindTypes.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the label string itself, not its index.
                itemClick.onLoadBindTypes(bindTypes.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bindTypes.size();
    }

    public interface OnItemClick {
        void onLoadBindTypes(String userConfig);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView choose_type_tv;
        Drawable defaultBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Saved before any bind changes it, so rows after the first can get it back.
            defaultBackground = itemView.getBackground();
            choose_type_tv = itemView.findViewById(R.id.choose_type);
        }
    }
}
