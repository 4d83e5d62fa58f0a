/*
 * Shows network check results as rows of tip text, a number with a unit, and a status image. The
 * check state picks the image for each row. State 2 plays an animated checking gif through Glide,
 * 3 grades the number against thresholds, and any other state shows the image resource stored in
 * the NetBean. The row at index 3 gets its own unit label and a tighter scale in
 * updateDevicesNetIv; all other rows show milliseconds graded by updateNetIv.
 */
package com.sollatro.official.core.ui.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.official.core.R;
import com.sollatro.official.core.model.NetBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class CheckNetTypeAdapter extends RecyclerView.Adapter<CheckNetTypeAdapter.ViewHolder> {

    private List<NetBean> netBeans;
    private Activity activity;
    /**
     * 视图管理器
     */
    private LayoutInflater layoutInflater;

    public CheckNetTypeAdapter(Activity activity, List<NetBean> netBeans) {
        this.activity = activity;
        this.netBeans = netBeans;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.check_net_list_item, parent, false);
        return new CheckNetTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckNetTypeAdapter.ViewHolder holder, int position) {
        // Cancels any Glide load still aimed at this recycled ImageView, so a gif started for an
        // earlier row cannot land after the new image is set.
        Glide.with(holder.itemView).clear(holder.net_delay_iv);
        holder.net_delay_tips.setText(netBeans.get(position).getNet_delay_tips());
        // Read once here for the grading; the text lines read it again from the bean.
        int net_delay_tv = netBeans.get(position).getNet_delay_tv();
        // Only the fixed index 3 gets the other unit and scale, whatever its NetBean holds.
        if (position == 3) {
            // Concatenating with an empty string turns the int into its decimal text, e.g. 35
            // becomes "35".
            holder.net_delay_tv.setText("" + netBeans.get(position).getNet_delay_tv());
            holder.net_delay_tv_unit.setText("台");
            if (netBeans.get(position).getCheck_net_state() == 2) {
                Glide.with(holder.itemView).load(R.drawable.gif_net_checking).into(holder.net_delay_iv);
            } else if (netBeans.get(position).getCheck_net_state() == 3) {
                updateDevicesNetIv(net_delay_tv, holder.net_delay_iv);
            } else {
                holder.net_delay_iv.setImageResource(netBeans.get(position).getNet_delay_iv());
            }
        } else {
            holder.net_delay_tv.setText("" + netBeans.get(position).getNet_delay_tv());
            holder.net_delay_tv_unit.setText("ms");
            if (netBeans.get(position).getCheck_net_state() == 2) {
                Glide.with(holder.itemView).load(R.drawable.gif_net_checking).into(holder.net_delay_iv);
            } else if (netBeans.get(position).getCheck_net_state() == 3) {
                updateNetIv(net_delay_tv, holder.net_delay_iv);
            } else {
                holder.net_delay_iv.setImageResource(netBeans.get(position).getNet_delay_iv());
            }
        }
    }

    /**
     * Grades the value shown at index 3: 0 is grey, 1–20 green, 21–50 yellow, and 51 and up red,
     * so 30 gives yellow. A negative value matches no branch and sets no image.
     */
    private void updateDevicesNetIv(int devices_ping, ImageView devices_net_iv) {
        if (devices_net_iv == null)
            return;

        if (devices_ping == 0) {
            devices_net_iv.setImageResource(R.drawable.net_delay_grey);
        } else if (devices_ping >= 1 && devices_ping <= 20) {
            devices_net_iv.setImageResource(R.drawable.net_delay_green);
        } else if (devices_ping >= 21 && devices_ping <= 50) {
            devices_net_iv.setImageResource(R.drawable.net_delay_yello);
        } else if (devices_ping >= 51) {
            devices_net_iv.setImageResource(R.drawable.net_delay_red);
        }
    }

    /**
     * Grades millisecond rows on a scale ten times wider: 0 is grey, 1–200 green, 201–400 yellow,
     * and 401 and up red, so 250 ms gives yellow. A negative value sets no image.
     */
    private void updateNetIv(int speed_ping, ImageView speed_net_iv) {
        if (speed_net_iv == null)
            return;

        if (speed_ping == 0) {
            speed_net_iv.setImageResource(R.drawable.net_delay_grey);
        } else if (speed_ping >= 1 && speed_ping <= 200) {
            speed_net_iv.setImageResource(R.drawable.net_delay_green);
        } else if (speed_ping >= 201 && speed_ping <= 400) {
            speed_net_iv.setImageResource(R.drawable.net_delay_yello);
        } else if (speed_ping >= 401) {
            speed_net_iv.setImageResource(R.drawable.net_delay_red);
        }
    }

    @Override
    public int getItemCount() {
        return netBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView net_delay_tips, net_delay_tv, net_delay_tv_unit;
        ImageView net_delay_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            net_delay_tips = itemView.findViewById(R.id.net_delay_tips);
            net_delay_tv = itemView.findViewById(R.id.net_delay_tv);
            net_delay_iv = itemView.findViewById(R.id.net_delay_iv);
            net_delay_tv_unit = itemView.findViewById(R.id.net_delay_tv_unit);
        }
    }


}
