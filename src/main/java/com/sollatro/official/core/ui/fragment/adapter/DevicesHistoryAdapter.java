/*
 * Lists devices an account has logged in from. Each row shows a platform icon, the device model
 * and the last login time, and the row for the device running this app is marked. The delete
 * button asks for confirmation in a dialog; if confirmed and a listener is set, it passes that
 * row's DeviceLogin to onDeleteDevice. The adapter does not remove the row itself, so updating the
 * list and redrawing are left to the caller.
 */
package com.sollatro.official.core.ui.fragment.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.core.beans.response.DeviceListEntity;
import com.sollatro.official.core.R;
import com.sollatro.official.core.utils.DateUtils;
import com.sollatro.common.utils.DialogUtils;

import java.util.Date;
import java.util.List;

public class DevicesHistoryAdapter extends RecyclerView.Adapter<DevicesHistoryAdapter.ViewHolder> {
    /**
     * 数据集合
     */
    private List<DeviceListEntity.DeviceLogin> devicesInfos;

    private Activity activity;
    /**
     * 视图管理器
     */
    private LayoutInflater layoutInflater;

    private OnItemClick itemClick;

    public OnItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public DevicesHistoryAdapter(Activity activity, List<DeviceListEntity.DeviceLogin> devicesInfoList) {
        this.activity = activity;
        this.devicesInfos = devicesInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public DevicesHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.devices_list_item, parent, false);
        return new DevicesHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DevicesHistoryAdapter.ViewHolder holder, int position) {
        String deviceType = devicesInfos.get(position).getDeviceType();
        // A null deviceType throws here, because switching on a null String raises
        // NullPointerException. A type outside the five cases sets no icon, so a recycled row
        // keeps its previous one.
        switch (deviceType) {
            case "web":
                holder.phone_logo.setImageResource(R.drawable.ic_device_web);
                break;
            case "pc":
                holder.phone_logo.setImageResource(R.drawable.pc_logo);
                break;
            case "harmonyos":
                holder.phone_logo.setImageResource(R.drawable.device_hw_logo);
                break;
            case "android":
                holder.phone_logo.setImageResource(R.drawable.device_phone);
                break;
            case "ios":
                holder.phone_logo.setImageResource(R.drawable.device_ios_logo);
                break;
        }
        holder.brand.setText(devicesInfos.get(position).getDeviceModel());
        // lastLoginAt is parsed as whole seconds and scaled to milliseconds for Date, e.g. "120"
        // becomes 120000 ms. A non-numeric value throws NumberFormatException.
        holder.login_interval.setText(DateUtils.format(new Date(Long.parseLong(devicesInfos.get(position).getLastLoginAt()) * 1000L)));
        // A row is marked current when its device ID exactly equals the wrapped ID this device
        // reports.
        if (DeviceUtils.getWrapDeviceId(activity).equals(devicesInfos.get(position).getDeviceID())) {
            holder.cur_device.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned whether or
            // not they are marked.
            holder.cur_device.setVisibility(View.INVISIBLE);
        }

        holder.delete_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDialog(activity, "确定删除该登录设备吗 ？删除后在该设备登录需要重新验证。", "取消", "确定", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This callback is null-checked, so confirming without a listener just
                        // closes the dialog.
                        if (itemClick != null) {
                            // The entry is read at confirm time from the position this row was
                            // bound with.
                            itemClick.onDeleteDevice(devicesInfos.get(position));
                        }
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return devicesInfos.size();
    }

    public interface OnItemClick {

        /**
         * Receives the confirmed row's entry; the caller carries out the deletion.
         */
        void onDeleteDevice(DeviceListEntity.DeviceLogin devicesInfo);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView phone_logo;
        Button delete_device;
        TextView brand, cur_device, login_interval;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            phone_logo = itemView.findViewById(R.id.phone_logo);
            brand = itemView.findViewById(R.id.brand);
            login_interval = itemView.findViewById(R.id.login_interval);
            delete_device = itemView.findViewById(R.id.delete_device);
            cur_device = itemView.findViewById(R.id.cur_device);
        }
    }
}
