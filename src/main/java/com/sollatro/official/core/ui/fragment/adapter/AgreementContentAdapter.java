/*
 * Shows agreement text paragraphs, one TextView row per string, each first passed through
 * CommonManager's setTextLink. The list is kept by reference, so changes to it appear once the
 * RecyclerView is notified.
 */
package com.sollatro.official.core.ui.fragment.adapter;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.official.core.R;
import com.sollatro.official.core.manager.CommonManager;

import java.util.List;

public class AgreementContentAdapter extends RecyclerView.Adapter<AgreementContentAdapter.ViewHolder> {
    private List<String> contentList;
    /**
     * 视图管理器
     */
    private LayoutInflater layoutInflater;

    public AgreementContentAdapter(Activity activity, List<String> contentList) {
        this.contentList = contentList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public AgreementContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.agreement_content_list_item, parent, false);
        return new AgreementContentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AgreementContentAdapter.ViewHolder holder, int position) {
        // The text is rebuilt from the raw string on every bind; nothing is cached per row.
        holder.agreement_content.setText(CommonManager.getInstance().setTextLink(contentList.get(position)));
        // LinkMovementMethod lets clickable spans in the text react to taps; without it, links
        // would render but not respond.
        holder.agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView agreement_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            agreement_content = itemView.findViewById(R.id.agreement_content);
        }
    }
}
