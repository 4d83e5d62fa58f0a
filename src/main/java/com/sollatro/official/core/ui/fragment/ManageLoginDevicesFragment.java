/*
 * Lists the account's logged-in devices and lets the user remove one. initView wires the back and
 * close icons and starts refreshData, which fetches the list through UserManager behind a progress
 * view; showDevices sorts it and builds the adapter, whose delete callback calls removeDevice.
 * Once the server confirms a removal, onLoadDevice drops the entry locally and, when the removed
 * device is this phone, deletes the current user from the saved logins and switches account;
 * otherwise it redraws the list. devicesInfos is the one list shared by the adapter and the
 * removal step.
 */
package com.sollatro.official.core.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.core.beans.response.DeviceListEntity;
import com.sollatro.core.beans.response.RemoveDeviceEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.ui.fragment.adapter.DevicesHistoryAdapter;
import com.sollatro.official.core.utils.TipUtils;

import java.util.ArrayList;
import java.util.Collections;

/*
设备管理
 */
public class ManageLoginDevicesFragment extends AbsFragment implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_close;
    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter, so removing from it and then calling
     * notifyDataSetChanged is enough to update the screen.
     */
    private ArrayList<DeviceListEntity.DeviceLogin> devicesInfos;
    private DevicesHistoryAdapter devicesHistoryAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_manage_login_devices;
    }

    @Override
    protected void initView(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        iv_close = view.findViewById(R.id.iv_close);
        mRecyclerView = (RecyclerView) findViewById(R.id.manage_login_devices_recycle);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Loading starts from initView because initData is left empty.
        refreshData();
    }

    @Override
    protected void initData() {

    }


    /**
     * The progress view is dismissed on both success and failure; a failure shows nothing else and
     * leaves the list as it was.
     */
    private void refreshData() {
        tipUtil.showProcessView(mContext);
        UserManager.getInstance().getDeviceList(new FCallBack<DeviceListEntity>() {
            @Override
            public void onSuccess(ResponseMod<DeviceListEntity> response) {
                tipUtil.dismissProcessView(mContext);
                showDevices(response.data);
            }

            @Override
            public void onFail(ResponseMod<DeviceListEntity> response) {
                tipUtil.dismissProcessView(mContext);
            }
        });
    }


    private void showDevices(DeviceListEntity data) {
        // A null response body and a null list both end in the same "no devices" toast; an empty
        // list still builds an empty adapter.
        if (data == null) {
            TipUtils.showToast(getActivity(), "无登录设备");
            return;
        }
        devicesInfos = data.getList();
        if (devicesInfos == null) {
            TipUtils.showToast(getActivity(), "无登录设备");
            return;
        }
        // Sorts in place using DeviceLogin's own compareTo, so the display order comes from that
        // class.
        Collections.sort(devicesInfos);
        devicesHistoryAdapter = new DevicesHistoryAdapter(getActivity(), devicesInfos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(devicesHistoryAdapter);
        devicesHistoryAdapter.setItemClick(new DevicesHistoryAdapter.OnItemClick() {
            @Override
            public void onDeleteDevice(DeviceListEntity.DeviceLogin devicesInfo) {
                MyLog.d("devicesInfo onDeleteUser : " + devicesInfo);
                removeDevice(devicesInfo);
            }
        });
    }

    public void removeDevice(final DeviceListEntity.DeviceLogin devicesInfo) {
        if (devicesInfo == null) {
            return;
        }
        tipUtil.showProcessView(mContext);
        // The server call takes both the entry's record ID and its device ID; a null entry is
        // ignored before any progress view is shown.
        UserManager.getInstance().removeDevice(devicesInfo.getID(), devicesInfo.getDeviceID(), new FCallBack<RemoveDeviceEntity>() {
            @Override
            public void onSuccess(ResponseMod<RemoveDeviceEntity> response) {
                tipUtil.dismissProcessView(mContext);
                onLoadDevice(devicesInfo);
            }

            @Override
            public void onFail(ResponseMod<RemoveDeviceEntity> response) {
                tipUtil.dismissProcessView(mContext);
            }
        });
    }

    /*
       删除设备后
     */
    public void onLoadDevice(DeviceListEntity.DeviceLogin devicesInfo) {
        if (devicesInfos != null) {
            // List.remove relies on DeviceLogin.equals and removes only the first matching entry.
            devicesInfos.remove(devicesInfo);
        }
        String devicesId = DeviceUtils.getWrapDeviceId(getActivity());
        // Compares this phone's wrapped device ID with the removed entry; on a match the current
        // user's saved login is deleted and switchAccount(0, ...) is called, and the list is not
        // redrawn.
        if (devicesId.equals(devicesInfo.getDeviceID())) {
            DataManager.getInstance().removeLoginedUserByUid(getActivity(), DataManager.getInstance().getCurrLoginedUser().getUid());
            SdkManager.getInstance().switchAccount(0, "删除设备成功");
        } else {
            if (devicesInfos != null && devicesHistoryAdapter != null) {
                devicesHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back is guarded by isFastDoubleClick keyed on the view ID, while close finishes
            // immediately on every tap.
            if (!ButtonUtils.isFastDoubleClick(R.id.iv_back)) {
                onBackPressed();
            }

        } else if (id == R.id.iv_close) {
            finish();

        }
    }
}
