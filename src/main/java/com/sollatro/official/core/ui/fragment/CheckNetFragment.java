/*
 * Shows a network diagnosis screen that measures latency to the internet, game and SDK hosts and,
 * on Wi-Fi, also counts devices on the local subnet and pings the router. initData and initNetType
 * build one NetBean per row and fill the parallel netHosts array, and a click on the start button
 * runs startCheckNet. That method sends one background task per row; each task goes through
 * checkNet to a ping callback or to the subnet scan. Every result is posted to the UI thread,
 * where updateCheckState waits until all rows are finished before it redraws the list and shows
 * the report ID. A connectivity listener can cancel a running check through isInterrupt.
 */
package com.sollatro.official.core.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.common.utils.ThreadUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.listener.ISDKNetWorkStateListener;
import com.sollatro.official.core.manager.CommonManager;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.model.NetBean;
import com.sollatro.official.core.ui.fragment.adapter.CheckNetTypeAdapter;
import com.sollatro.official.core.ui.receiver.NetWorkStateReceiver;
import com.sollatro.official.core.utils.DisplayUtils;
import com.sollatro.official.core.utils.NetWorkUtils;
import com.sollatro.official.core.utils.TipUtils;
import com.sollatro.plugin.alisdk.AliNetUtilsHelp;
import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.SubnetDevices;
import com.stealthcopter.networktools.subnet.Device;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CheckNetFragment extends AbsFragment implements View.OnClickListener {
    /**
     * Row models shown by the adapter, in a fixed order: 0 internet, 1 game, 2 SDK, 3 shared Wi-Fi
     * devices, 4 router. The list object is never reassigned, only cleared and refilled, so the
     * adapter built in initView keeps working on the same instance.
     */
    private List<NetBean> netBeans = new ArrayList<>();
    /**
     * Row labels indexed like netBeans: internet latency, game latency, SDK latency, shared Wi-Fi
     * devices, router latency.
     */
    private String[] netTips = {"互联网延迟", "游戏延迟", "SDK 延迟", "共享 WIFI 设备", "路由器延迟"};
    /**
     * Target host for each row index, filled by addItems. Index 3 is never assigned because that
     * row runs a subnet scan instead of a ping, and index 4 is only set on Wi-Fi.
     */
    private String[] netHosts = {"", "", "", "", ""};
    private TextView net_type;
    private RecyclerView mRecyclerView;
    private CheckNetTypeAdapter checkNetTypeAdapter;
    private ArrayList<Ping> pingList = new ArrayList<>();
    private ArrayList<SubnetDevices> subnetDevicesList = new ArrayList<>();
    private Button start_check_net;
    private Button contact_customer_service;
    private String gameUrl = "";
    /**
     * Check phase: 1 idle, 2 checking, 3 finished. Only updateCheckBtnUI writes it, and the
     * connectivity listener reads it to decide whether a running check must be dropped.
     */
    private int checkNetState = 1;

    private ImageView iv_close;
    private ImageView copy_icon;
    private ViewGroup copy_icon_layout;
    private NetWorkUtils.CpNetEnum cpNetType;

    /**
     * Set when the connection changes during a check, so that ping and scan callbacks arriving
     * afterwards discard their results instead of writing into the rebuilt rows.
     */
    private boolean isInterrupt = false;
    /**
     * Report ID of the latest check; it tags the diagnosis extensions, appears in the result text
     * and is what copyId puts on the clipboard.
     */
    private String traceId = "";
    private TextView resultId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_net_check;
    }

    /**
     * The value "NONE" is shown as "-"; any other type value is shown as it is. Both fields must
     * be set, because this can run before initView has found the view.
     */
    private void setNet_typeText() {
        if (cpNetType != null && net_type != null) {
            if ("NONE".equals(cpNetType.getValue())) {
                net_type.setText("-");
            } else {
                net_type.setText("" + cpNetType.getValue());
            }
        }
    }

    private NetWorkStateReceiver netWorkStateReceiver;

    /**
     * Registers the receiver for connectivity broadcasts and installs a listener in CommonManager.
     * onDestroyView undoes both steps.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netWorkStateReceiver, intentFilter);
        CommonManager.getInstance().setIsdkNetWorkStateListener(new ISDKNetWorkStateListener() {
            @Override
            public void netWorkStateUpdate() {
                MyLog.d("update_cpNetType: " + NetWorkUtils.getNetworkType(getActivity())
                        + "   cpNetType: " + cpNetType);
                // Changes in states 1 and 3 are ignored. In state 2 the running check is marked
                // interrupted, the rows are rebuilt for the new network type and the button
                // returns to idle, so late results can't finish a check that no longer matches the
                // row list.
                switch (checkNetState) {
                    case 1:
                    case 3:
                        break;
                    case 2:
                        TipUtils.showToast(getActivity(), R.string.youstar_check_network_now);
                        isInterrupt = true;
                        initNetType();
                        if (checkNetTypeAdapter != null) {
                            checkNetTypeAdapter.notifyDataSetChanged();
                        }
                        updateCheckBtnUI(1);
                        break;
                }
            }
        });
    }

    public void unRegisterReceiver() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(netWorkStateReceiver);
        }
    }

    @Override
    protected void initView(View view) {
        resultId = (TextView) findViewById(R.id.result_id);
        copy_icon = (ImageView) findViewById(R.id.copy_icon);
        iv_close = view.findViewById(R.id.iv_close);
        mRecyclerView = view.findViewById(R.id.check_net_recycle);
        net_type = view.findViewById(R.id.net_type);
        contact_customer_service = (Button) findViewById(R.id.contact_customer_service);
        //根据 cs_enable 配置显示/隐藏联系客服按钮
        contact_customer_service.setVisibility(
                (OSdkConfigManager.getInstance().isCsEnable()) ? View.VISIBLE : View.GONE);
        contact_customer_service.setOnClickListener(this);

        start_check_net = view.findViewById(R.id.start_check_net);
        start_check_net.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        copy_icon_layout = (ViewGroup) findViewById(R.id.copy_icon_layout);
        copy_icon_layout.setOnClickListener(this);
        CommonUtil.extendTouchArea(copy_icon, DisplayUtils.dp2px(getActivity(), 8));

        // The receiver has to exist before registerReceiver passes it to registerReceiver on the
        // activity.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        registerReceiver();
        setNet_typeText();
        // The button is looked up above, so this call passes the null guard in updateCheckBtnUI
        // and sets the idle look.
        updateCheckBtnUI(1);


        // Six spans give two layouts: positions 0 to 2 take 2 spans each and form a row of three,
        // and later positions take 3 spans each, so the Wi-Fi rows 3 and 4 share a row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 3) {
                    return 2;
                }
                return 3;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                if (layoutManager == null) return;
                int spanCount = layoutManager.getSpanCount();
                int childPosition = parent.getChildAdapterPosition(view);
                int currentNum = childPosition % spanCount;
                //路由器延迟特殊处理
                if (netBeans.size() == 3) {
                    if (childPosition < 3) {
                        // Each margin turns the dimension into dp and then back into px for the
                        // current activity.
                        outRect.right = DisplayUtils.dp2px(getActivity(), DisplayUtils.px2dp(getActivity(), ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp11)));
                        outRect.top = DisplayUtils.dp2px(getActivity(), DisplayUtils.px2dp(getActivity(), ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp26)));
                    }
                } else {
                    if (childPosition < 3) {
                        outRect.right = DisplayUtils.dp2px(getActivity(), DisplayUtils.px2dp(getActivity(), ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp11)));
                    } else {
                        outRect.top = DisplayUtils.dp2px(getActivity(), DisplayUtils.px2dp(getActivity(), ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp16)));
                        if (childPosition == 3) {
                            outRect.left = DisplayUtils.dp2px(getActivity(), DisplayUtils.px2dp(getActivity(), ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp69)));
                            outRect.right = DisplayUtils.dp2px(getActivity(), DisplayUtils.px2dp(getActivity(), ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp11)));
                        } else if (childPosition == 4) {
                            outRect.right = DisplayUtils.dp2px(getActivity(), DisplayUtils.px2dp(getActivity(), ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp79)));
                        }
                    }
                }
            }
        });
        checkNetTypeAdapter = new CheckNetTypeAdapter(getActivity(), netBeans);
        mRecyclerView.setAdapter(checkNetTypeAdapter);

    }

    @Override
    protected void initData() {
        // Rows are built before gameUrl is read from the arguments, so the game host is only
        // filled in by the next addItems call, for example when a check starts.
        initNetType();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An empty or missing "gameUrl" argument leaves the default empty string, which
            // addItems then skips because it contains no "http".
            gameUrl = (TextUtils.isEmpty(bundle.getString("gameUrl"))) ?
                    gameUrl : bundle.getString("gameUrl");
        }
    }

    private void initNetType() {
        // Reads the current network type and rebuilds every row and host from it; both
        // startCheckNet and the connectivity listener call this.
        cpNetType = NetWorkUtils.getNetworkType(getActivity());
        addItems(cpNetType.getValue());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Any pending pings or subnet scans are cancelled before the screen is left, so none
            // of them keeps running after it.
            if (!ButtonUtils.isFastDoubleClick(iv_close)) {
                close();
                onBackPressed();
            }
        } else if (id == R.id.start_check_net) {
            // Fast repeated taps are dropped; the button is also made unclickable while checking
            // by updateCheckBtnUI(2).
            if (ButtonUtils.isFastDoubleClick(start_check_net)) {
                return;
            }
            startCheckNet();
        } else if (id == R.id.contact_customer_service) {
            if (!ButtonUtils.isFastDoubleClick(contact_customer_service)) {
                SdkManager.getInstance().openCustomerService(getActivity(),
                        UserManager.getInstance().getGameRole().getRoleName(),
                        UserManager.getInstance().getGameRole().getRoleID(),
                        UserManager.getInstance().getGameRole().getCreateTime());
            }
        } else if (id == R.id.copy_icon_layout) {
            if (!ButtonUtils.isFastDoubleClick(copy_icon_layout)) {
                copyId();
            }
        }
    }

    /**
     * Copies the current traceId to the clipboard. Before any check has run it copies the empty
     * string, although the copy area is only shown in state 3.
     */
    public void copyId() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
            if (clipboard == null) {
                MyLog.d("clipboard 复制失败");
                TipUtils.showToast(getActivity(), "复制失败");
                return;
            }
            ClipData clip = ClipData.newPlainText("label", traceId);
            clipboard.setPrimaryClip(clip);
            TipUtils.showToast(getActivity(), "已复制");
        } catch (Exception e) {
            e.printStackTrace();
            TipUtils.showToast(getActivity(), "复制失败");
        }
    }


    private void close() {
        // Cancels every stored ping and then every stored subnet scan. A null list stops the loop
        // early, and a null list of pings also skips the scans.
        if (pingList == null) return;
        for (Ping ping : pingList) {
            if (ping != null) {
                ping.cancel();
            }
        }

        if (subnetDevicesList == null) return;
        for (SubnetDevices subnetDevices : subnetDevicesList) {
            if (subnetDevices != null) {
                subnetDevices.cancel();
            }
        }
    }

    private void startCheckNet() {
        // With no network the check state stays unchanged and only the type label is reset to "-".
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            TipUtils.showToast(getActivity(), R.string.youstar_no_network);
            net_type.setText("-");
            return;
        }
        // Clears any earlier interruption and rebuilds the rows, because the network type and so
        // the number of rows may have changed since the last run.
        isInterrupt = false;
        initNetType();
        updateCheckBtnUI(2);
        pingList.clear();
        subnetDevicesList.clear();
        Random rand = new Random();
        // The report ID is the current epoch milliseconds followed by a random number from 0 to
        // 99, with no padding, e.g. millis 1234567890123 and 7 give "12345678901237".
        traceId = "" + System.currentTimeMillis() + rand.nextInt(100);
        UserConfig userConfig = DataManager.getInstance().getLastLoginedUser(getActivity());
        // Each row goes to state 2 before its task is queued, so updateCheckState can't see every
        // row finished until each task has written state 3.
        for (int i = 0; i < netBeans.size(); i++) {
            netBeans.get(i).setCheck_net_state(2);
            // A copy of i is needed because the anonymous Runnable can only capture an effectively
            // final local.
            int finalI = i;
            ThreadUtils.getNewFixedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sets the trace ID, SDK user ID (empty when no user has logged in) and
                        // pid on the diagnosis instance before the ping, so that its report can be
                        // matched to the ID shown on screen.
                        NetworkDiagnosis.getInstance().updateExtensions(new HashMap<String, String>() {{
                            put("trace_id", traceId);
                            put("sdk_uid", (userConfig != null ? ("" + userConfig.getUid()) : ""));
                            put("pid", SDKConfigManager.getPid());
                        }});
                        SLSAndroid.setUserInfo(AliNetUtilsHelp.getInstance().getUserInfo(getActivity(), traceId));
                        checkNet(netHosts[finalI], finalI, traceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        checkNetTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Reduces a URL to its host name, then sends row 3 to the subnet scan and every other row to a
     * ping. If the URL can't be parsed, the full string is kept as the host.
     */
    private void checkNet(String host, int position, String traceId) {
        if (host == null) {
            host = "";
        }
        if (host.startsWith("http")) {
            try {
                URL url = new URL(host);
                host = url.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyLog.d("host: " + host + "  position: " + position);
        if (position == 3) {
            checkNetDevices();
        } else {
            String finalHost = host;
            // The callback runs off the UI thread, so results are posted to the activity, and they
            // are dropped if the fragment is no longer attached.
            AliNetUtilsHelp.getInstance().pingUtils(host, traceId, new INetworkDiagnosis.Callback2() {
                @Override
                public void onComplete(@Nullable INetworkDiagnosis.Response response) {
                    MyLog.d("finalHost: " + finalHost + "  position: " + position + "pingUtils : " + (response == null ? "" : response.content));
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (isInterrupt) {
                                    return;
                                }
                                // The rows may have been rebuilt with fewer entries during this
                                // check; without these bounds checks a late Wi-Fi result for row 4
                                // would index past a 3-row list.
                                if (netBeans == null || netBeans.isEmpty()) return;
                                if (position >= netBeans.size()) return;
                                // The response content is parsed as a JSON map and its "avg" field
                                // read as a Double. A missing field becomes 0, and a negative
                                // value is shown as 0.
                                Map<String, Object> result = response == null ? null : GsonUtils.gsonToMaps(response.content);
                                Double avg = result == null ? null : (Double) result.get("avg");
                                if (avg == null) {
                                    avg = 0.0;
                                }
                                // Rounds up to a whole millisecond, e.g. avg 12.3 is shown as 13
                                // and avg -1.0 is shown as 0.
                                netBeans.get(position).setNet_delay_tv((int) Math.ceil(avg >= 0 ? avg : 0.0));
                            } catch (Exception e) {
                                e.printStackTrace();
                                netBeans.get(position).setNet_delay_tv(0);
                            }
                            // A row with no configured host always shows 0, whatever the ping
                            // reported.
                            if (TextUtils.isEmpty(netHosts[position])) {
                                netBeans.get(position).setNet_delay_tv(0);
                            }
                            // Marks the row done even when parsing failed, so that one bad
                            // response can't leave the check stuck in state 2.
                            netBeans.get(position).setCheck_net_state(3);
                            //判断所有地址都有延迟 更新recycle
                            updateCheckState();
                        }
                    });
                }
            });
        }
    }

    /**
     * Scans the local subnet with a 1000 ms timeout per address on 100 threads. The scan is kept
     * in subnetDevicesList so that close() can cancel it.
     */
    private void checkNetDevices() {
        SubnetDevices subnetDevices = SubnetDevices.fromLocalAddress();
        subnetDevicesList.add(subnetDevices);
        subnetDevices.setTimeOutMillis(1000);
        subnetDevices.setNoThreads(100);
        subnetDevices.findDevices(new SubnetDevices.OnSubnetDeviceFound() {
            @Override
            public void onDeviceFound(Device device) {
                MyLog.d("onDeviceFound " + device);
            }

            @Override
            public void onFinished(ArrayList<Device> devicesFound) {
                MyLog.d("onFinished " + devicesFound);
                if (netBeans == null || netBeans.isEmpty()) return;
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isInterrupt) {
                            return;
                        }
                        if (netBeans == null || netBeans.isEmpty()) return;
                        // Row 3 only exists in the 5-row Wi-Fi list; on a 3-row list the result is
                        // dropped.
                        if (netBeans.size() <= 3) return;
                        if (devicesFound == null) {
                            netBeans.get(3).setNet_delay_tv(0);
                        } else {
                            // This row's number field holds the count of devices found, not a
                            // latency; a null list counts as 0.
                            netBeans.get(3).setNet_delay_tv(devicesFound.size());
                        }
                        netBeans.get(3).setCheck_net_state(3);
                        //判断所有地址都有延迟 更新recycle
                        updateCheckState();
                    }
                });
            }
        });
    }

    /**
     * 1: 未进行检测：开始网络检测    2:网络检测中：正在检测网络     3：检测完成：结束网络检测
     *
     * @param state 检测状态
     */
    private void updateCheckBtnUI(int state) {
        //按钮尚未初始化时不处理
        if (start_check_net == null) return;
        // The state is stored before the UI is changed, so the connectivity listener sees the new
        // phase at once. Values other than 1, 2 or 3 throw.
        this.checkNetState = state;
        switch (state) {
            case 1:
                hideResultId();
                start_check_net.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_btn_selector));
                start_check_net.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.bt_text));
                start_check_net.setText(R.string.start_net_check);
                start_check_net.setClickable(true);
                break;
            // While checking, the button is made unclickable and the old report ID is hidden, so a
            // second check can't start on top of a running one.
            case 2:
                hideResultId();
                start_check_net.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_btn_disable));
                start_check_net.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.disable_text));
                start_check_net.setText(R.string.now_net_check);
                start_check_net.setClickable(false);
                break;
            case 3:
                showResultId();
                start_check_net.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_btn_selector));
                start_check_net.setTextColor(ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.bt_text));
                start_check_net.setText(R.string.end_net_check);
                start_check_net.setClickable(true);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + state);
        }
    }

    /**
     * Rebuilds netHosts and the rows for the given network type. A host that can't be parsed keeps
     * the value from the previous call, because each slot is only written when a host was found.
     */
    private void addItems(String type) {
        netBeans.clear();

        String sdk = null;
        try {
            URL url = new URL(SDKConfigManager.getSdkUrl());
            sdk = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (sdk != null) {
            netHosts[2] = sdk;
        }

        String game = null;
        try {
            // A gameUrl without "http" is not parsed, so the game host stays as before, or empty
            // on the first call.
            if (gameUrl.contains("http")) {
                URL url = new URL(gameUrl);
                game = url.getHost();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (game != null) {
            netHosts[1] = game;
        }

        String internet = null;
        try {
            // The internet host comes from the helper; it is only parsed as a URL when it contains
            // "http", otherwise it is used as it is.
            internet = AliNetUtilsHelp.getInstance().getInternetUrl();// 互联网延迟域名
            if (internet.contains("http")) {
                URL url = new URL(internet);
                internet = url.getHost();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (internet != null) {
            netHosts[0] = internet;
        }

        // Only Wi-Fi gets the device and router rows; every other type gets the first three rows,
        // and netHosts[4] then keeps whatever an earlier Wi-Fi call set.
        if ("WIFI".equals(type)) {
            netHosts[4] = NetWorkUtils.getWifiRouteIPAddress(getActivity());
            for (int i = 0; i < 5; i++) {
                NetBean netBean = new NetBean();
                netBean.setNet_delay_iv(R.drawable.net_delay_grey);
                netBean.setNet_delay_tips(netTips[i]);
                // Each new row starts at state 1 with a zero value and the grey icon, so the
                // result of a previous check is cleared.
                netBean.setNet_delay_tv(0);
                netBean.setCheck_net_state(1);
                netBeans.add(netBean);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                NetBean netBean = new NetBean();
                netBean.setNet_delay_iv(R.drawable.net_delay_grey);
                netBean.setNet_delay_tips(netTips[i]);
                netBean.setNet_delay_tv(0);
                netBean.setCheck_net_state(1);
                netBeans.add(netBean);
            }
        }

        // The label is only refreshed once initView has found it, since addItems can run before
        // the view exists.
        if (net_type != null) {
            setNet_typeText();
        }
    }

    /**
     * Shown only in state 3, and together with the copy area, so that the copied ID always matches
     * the text on screen.
     */
    public void showResultId() {
        if (resultId != null) {
            resultId.setVisibility(View.VISIBLE);
            resultId.setText("检测完成，报告ID: " + traceId);
        }
        if (copy_icon_layout != null) {
            copy_icon_layout.setVisibility(View.VISIBLE);
        }
    }

    public void hideResultId() {
        if (resultId != null) {
            // INVISIBLE rather than GONE keeps the space of the ID line, so the layout doesn't
            // shift between states.
            resultId.setVisibility(View.INVISIBLE);
        }
        if (copy_icon_layout != null) {
            copy_icon_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns early while any row is not yet in state 3. Only the call that sees every row
     * finished redraws the list and switches the button to state 3, and synchronized keeps
     * concurrent callers from running this check at the same time.
     */
    private synchronized void updateCheckState() {
        if (netBeans == null) return;
        for (int i = 0; i < netBeans.size(); i++) {
            if (netBeans.get(i).getCheck_net_state() != 3) return;
        }
        if (checkNetTypeAdapter != null) {
            checkNetTypeAdapter.notifyDataSetChanged();
        }
        updateCheckBtnUI(3);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver and clears the CommonManager listener, so that connectivity
        // events no longer reach this fragment after its views are gone.
        super.onDestroyView();
        unRegisterReceiver();
        CommonManager.getInstance().setIsdkNetWorkStateListener(null);
    }
}
