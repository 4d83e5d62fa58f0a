/*
 * Lists agreement type keys as selectable rows and turns each key into a localized title. The
 * selected row gets a highlight drawable and dark text; the others get no background and grey
 * text. A tap stores the row in selectedItem and reports its index and raw key to OnItemClick.
 * Neither the tap nor setSelectedItem redraws anything, so the caller must notify the adapter for
 * the highlight to move.
 */
package com.sollatro.official.core.ui.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.official.core.R;

import java.util.ArrayList;
import java.util.List;

public class AgreementTitleAdapter extends RecyclerView.Adapter<AgreementTitleAdapter.ViewHolder> {
    private List<String> agreementType;

    /**
     * 视图管理器
     */
    private LayoutInflater layoutInflater;
    private OnItemClick itemClick;
    /**
     * Index of the highlighted row. It defaults to 0, so the first row is highlighted until it is
     * changed.
     */
    private int selectedItem;

    public AgreementTitleAdapter(Activity activity, List<String> agreementType) {
        this.agreementType = new ArrayList<>();
        this.agreementType = agreementType;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    public OnItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public AgreementTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.agreement_title_list_item, parent, false);
        return new AgreementTitleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AgreementTitleAdapter.ViewHolder holder, int position) {
        holder.agreement_type.setText(convertName(agreementType.get(position)));


        // 点中颜色交换
        if (selectedItem == position) {
            // Drawables and colours come from the game activity held by SDKActivityManager, not
            // from the activity given to the constructor.
            holder.itemView.setBackground(ResourceUtils.getDrawable(SDKActivityManager.getInstance().getGameActivity(), R.drawable.agreement_multi_bg_fragment));
            holder.agreement_type.setTextColor(ResourceUtils.getColor(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.color.c_000000));
        } else {
            holder.itemView.setBackground(null);
            holder.agreement_type.setTextColor(ResourceUtils.getColor(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.color.c_6a6a6a));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and selectedItem stays unchanged.
                if (itemClick != null) {
                    selectedItem = position;
                    itemClick.OnItemClick(position, agreementType.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return agreementType.size();
    }

    /**
     * Only stores the index; rows change colour on their next bind.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
    }

    /**
     * Matches the key, ignoring case, against three known names and returns the matching string
     * resource, e.g. "Privacy_Agreement" gives proto_private_protocol. A null, empty or unknown
     * key yields an empty string.
     */
    public String convertName(String originName) {
        // Titles are looked up through the application context rather than an activity.
        Context context = SDKActivityManager.getInstance().getApplicationContext();
        String outputValue = "";
        if (TextUtils.isEmpty(originName)) {
            return outputValue;
        }
        if ("user_agreement".equalsIgnoreCase(originName)) {
            outputValue = ResourceUtils.getString(context, R.string.proto_user_protocol);
        } else if ("privacy_agreement".equalsIgnoreCase(originName)) {
            outputValue = ResourceUtils.getString(context, R.string.proto_private_protocol);
        } else if ("child_privacy_agreement".equalsIgnoreCase(originName)) {
            outputValue = ResourceUtils.getString(context, R.string.proto_child_private_protocol);
        }
        return outputValue;
    }

    public interface OnItemClick {
        void OnItemClick(int position, String value);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView agreement_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            agreement_type = itemView.findViewById(R.id.agreement_type);
        }
    }

}
