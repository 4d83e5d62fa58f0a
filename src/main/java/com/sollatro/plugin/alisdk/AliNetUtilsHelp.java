/*
 * Runs Aliyun SLS network diagnosis probes (HTTP, ping, TCP ping, MTR and DNS) against a
 * configurable list of targets and attaches user and trace metadata. initSdk builds the
 * credentials and either pre-initialises or fully initialises SLSAndroid; only the pre-init path
 * loads the detection address stored in preferences. setDetectionAddress parses JSON into the
 * shared DetectionAddress field, falls back to SDKConfigManager's default, and saves only input
 * that parsed. runAll reads that field, then on a pool thread passes each target list to the
 * matching probe helper and updates the user info and diagnosis extensions with the trace id.
 */
package com.sollatro.plugin.alisdk;

import android.content.Context;
import android.text.TextUtils;

import com.sollatro.official.core.config.UserConfig;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.params.AliNetInitParams;
import com.sollatro.common.model.params.Auto;
import com.sollatro.common.model.params.DetectionAddress;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.services.UserConfigManager;
import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.SpUtils;
import com.sollatro.common.utils.ThreadUtils;
import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class AliNetUtilsHelp {

    /**
     * Created eagerly; the detection address held here is shared by every caller of getInstance.
     */
    private static AliNetUtilsHelp aliNetUtilsHelp = new AliNetUtilsHelp();
    private static final String DETECTION_ADDRESS = "detection_address";
    /**
     * Null until initDetectionAddress or setDetectionAddress runs. While it is null, runAll does
     * nothing and getInternetUrl uses the SDK config value.
     */
    private DetectionAddress detectionAddress;

    public static AliNetUtilsHelp getInstance() {
        return aliNetUtilsHelp;
    }

    public void runAll(final String traceID) {
        if (detectionAddress == null) {
            MyLog.w("runAll  detectionAddress is null ");
            return;
        }



        MyLog.d("runAll  timestamp:  " + traceID + "   isOpenAliNet: " + detectionAddress.isEnable());

        // The enable flag is checked on the calling thread, so a disabled config never submits a
        // task.
        if (!detectionAddress.isEnable()) {
            return;
        }
        // Captured before the task is submitted, so the sdk_uid extension reflects the user at the
        // time of the call.
        UserConfig lastUserConfig = UserConfigManager.getInstance().getLastUserConfig();

        ThreadUtils.getNewFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The field is read again on the worker thread, so a setDetectionAddress call
                    // in between can change which targets are probed.
                    if (detectionAddress == null) {
                        return;
                    }
                    Auto auto = detectionAddress.getAuto();
                    if (auto == null) {
                        return;
                    }
                    // Each helper hands its requests to NetworkDiagnosis and only logs the results
                    // in callbacks. None of the results feed back into this method.
                    httpAllUrl(auto.getHTTP(), traceID);
                    pingAllUrl(auto.getPING(), traceID);
                    tcpPingAllUrl(auto.getTCP(), traceID);
                    mtrAllUrl(auto.getMTR(), traceID);
                    dnspAllUrl(auto.getDNS(), traceID);

                    // The user info is rebuilt with this trace id and set globally, replacing the
                    // one built at initialisation with an empty trace id.
                    UserInfo userInfo = getUserInfo(SDKActivityManager.getInstance().getGameActivity(), traceID);
                    SLSAndroid.setUserInfo(userInfo);
                    // 修改网络诊断参数数据
                    NetworkDiagnosis.getInstance().updateExtensions(new HashMap<String, String>() {
                        {
                            put("trace_id", traceID);
                            put("sdk_uid", lastUserConfig != null ? lastUserConfig.getUid() + "" : "");
                            put("pid", SDKConfigManager.getPid());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initSdk(Context context, boolean isPreInit, AliNetInitParams params) {

        //初始化信息
        try {
            // If params is null, the first getter throws, the exception is printed, and SLSAndroid
            // is left uninitialised.
            Credentials credentials = new Credentials();
            Credentials.NetworkDiagnosisCredentials netCredentials = credentials.getNetworkDiagnosisCredentials();

            netCredentials.secretKey = params.getSecretKey();
            netCredentials.extension.put("key", "value");
            netCredentials.endpoint = params.getEndpoint();
            netCredentials.project = params.getProject();

            netCredentials.accessKeyId = params.getAccesskeyid();
            netCredentials.accessKeySecret = params.getAccesskeysecret();

            // Only the pre-init path loads the stored detection address. Both paths enable network
            // diagnosis and set user info with an empty trace id.
            if (isPreInit) {
                initDetectionAddress();

                SLSAndroid.preInit(context, credentials, (configuration) -> {
                    configuration.enableNetworkDiagnosis = true;
                    configuration.userInfo = getUserInfo(context, "");
                });
            } else {
                SLSAndroid.initialize(context, credentials, (configuration) -> {
                    configuration.enableNetworkDiagnosis = true;
                    configuration.userInfo = getUserInfo(context, "");
                });
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public UserInfo getUserInfo(Context context, String traceID) {

        try {
            String sdkUrl = SDKConfigManager.getSdkUrl();
            UserConfig userConfig = UserConfigManager.getInstance().getLastUserConfig();
            UserInfo userInfo = new UserInfo();
            // uid is null when there is no user config, while the sdk_uid extension is "" in that
            // case. Example: a user with uid 42 gives uid "42" and sdk_uid "42".
            userInfo.uid = userConfig == null ? null : userConfig.getUid() + "";
            userInfo.channel = "android_" + SDKConfigManager.getChannel();
            userInfo.addExt("trace_id", traceID);
            userInfo.addExt("sdk_uid", userConfig != null ? userConfig.getUid() + "" : "");
            userInfo.addExt("device_id", DeviceUtils.getUUIDDeviceId());
            userInfo.addExt("pid", SDKConfigManager.getPid());
            userInfo.addExt("env", sdkUrl);
            userInfo.addExt("channel", "android_" + SDKConfigManager.getChannel());
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while building yields an empty UserInfo instead of null, so callers can
        // always pass the result on.
        return new UserInfo();
    }



    private void httpAllUrl(ArrayList<String> httpUrl, final String traceID) {
        if (httpUrl == null) {
            return;
        }

        if (httpUrl.isEmpty()) {
            return;
        }

        // Null or empty lists are skipped, and so are blank entries. Each HTTP target is passed
        // through unchanged as the request domain.
        for (String url : httpUrl) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            httpUtils(url, traceID);
        }
    }

    private void pingAllUrl(ArrayList<String> pingUrl, final String traceID) {
        if (pingUrl == null) {
            return;
        }

        if (pingUrl.isEmpty()) {
            return;
        }

        for (String url : pingUrl) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String ipUrl = url;
            if (url.contains("http")) {
                try {
                    URL mUrl = new URL(url);
                    ipUrl = mUrl.getHost();//获取域名
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            pingUtils(ipUrl, traceID, new INetworkDiagnosis.Callback2() {
                @Override
                public void onComplete(INetworkDiagnosis.Response response) {
                    MyLog.d("pingUtils: " + (response == null ? "" : response.content));
                }
            });

        }
    }

    private void tcpPingAllUrl(ArrayList<String> tcpUrl, final String traceID) {
        if (tcpUrl == null) {
            return;
        }

        if (tcpUrl.isEmpty()) {
            return;
        }

        for (String url : tcpUrl) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String ipUrl = url;
            int port = -1;
            if (url.contains("http")) {
                try {
                    URL mUrl = new URL(url);
                    port = mUrl.getPort();

                    if (port == -1) {
                        port = url.contains("https") ? 443 : 80;
                    }

                    ipUrl = mUrl.getHost();//获取域名
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            tcpPingUtils(ipUrl, port, traceID);

        }
    }

    private void mtrAllUrl(ArrayList<String> mtrUrl, final String traceID) {
        if (mtrUrl == null) {
            return;
        }

        if (mtrUrl.isEmpty()) {
            return;
        }

        for (String url : mtrUrl) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String ipUrl = url;
            // Same host reduction as the ping and TCP lists; MTR needs only a host, so any port or
            // path is dropped.
            if (url.contains("http")) {
                try {
                    URL mUrl = new URL(url);
                    ipUrl = mUrl.getHost();//获取域名
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            mtrUtils(ipUrl, traceID);

        }
    }

    private void dnspAllUrl(ArrayList<String> dnsUrl, final String traceID) {
        if (dnsUrl == null) {
            return;
        }

        if (dnsUrl.isEmpty()) {
            return;
        }

        for (String url : dnsUrl) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            String ipUrl = url;

            // DNS lookups take a host name, so URLs are reduced to their host as in the other
            // lists.
            if (url.contains("http")) {
                try {
                    URL mUrl = new URL(url);
                    ipUrl = mUrl.getHost();//获取域名
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            dnsUtils(ipUrl, traceID);

        }
    }



    /**
     * All five probe helpers use the same settings, maxTimes 10 and timeout 1000. Their results
     * are only written to MyLog.
     */
    private void httpUtils(String domain, final String traceID) {
        final INetworkDiagnosis.HttpRequest request = new INetworkDiagnosis.HttpRequest();
        request.domain = domain;
        request.maxTimes = 10;
        request.timeout = 1000;
        MyLog.d("httpUtils domain: " + domain);
        NetworkDiagnosis.getInstance().http(request, new INetworkDiagnosis.Callback2() {
            @Override
            public void onComplete(INetworkDiagnosis.Response response) {
                MyLog.d("httpUtils : " + (response == null ? "" : response.content));
            }
        });
    }

    /**
     * Public, unlike the other probes: the caller supplies the callback that receives the ping
     * result.
     */
    public void pingUtils(String domain, final String traceID, INetworkDiagnosis.Callback2 callback2) {
        final INetworkDiagnosis.PingRequest request = new INetworkDiagnosis.PingRequest();
        request.domain = domain;
        request.maxTimes = 10;
        request.timeout = 1000;
        MyLog.d("pingUtils domain: " + domain);
        NetworkDiagnosis.getInstance().ping(request, callback2
        );
    }

    private void tcpPingUtils(String domain, int port, final String traceID) {
        final INetworkDiagnosis.TcpPingRequest request = new INetworkDiagnosis.TcpPingRequest();
        request.domain = domain;
        request.maxTimes = 10;
        request.timeout = 1000;
        // The port may be -1 when tcpPingAllUrl could not derive one from a URL.
        request.port = port;
        MyLog.d("tcpPingUtils domain: " + domain);
        NetworkDiagnosis.getInstance().tcpPing(request, new INetworkDiagnosis.Callback2() {
            @Override
            public void onComplete(INetworkDiagnosis.Response response) {
                MyLog.d("tcpPingUtils : " + (response == null ? "" : response.content));
            }
        });
    }

    private void mtrUtils(String domain, final String traceID) {
        final INetworkDiagnosis.MtrRequest request = new INetworkDiagnosis.MtrRequest();
        request.maxTimes = 10;
        request.timeout = 1000;
        request.domain = domain;
        MyLog.d("mtrUtils domain: " + domain);
        NetworkDiagnosis.getInstance().mtr(request, new INetworkDiagnosis.Callback2() {
            @Override
            public void onComplete(INetworkDiagnosis.Response response) {
                MyLog.d("mtrUtils : " + (response == null ? "" : response.content));
            }
        });
    }

    private void dnsUtils(String domain, final String traceID) {
        final INetworkDiagnosis.DnsRequest request = new INetworkDiagnosis.DnsRequest();
        request.domain = domain;
        request.maxTimes = 10;
        request.timeout = 1000;
        MyLog.d("dnsUtils domain: " + domain);
        NetworkDiagnosis.getInstance().dns(request, new INetworkDiagnosis.Callback2() {
            @Override
            public void onComplete(INetworkDiagnosis.Response response) {
                MyLog.d("dnsUtils : " + (response == null ? "" : response.content));
            }
        });
    }

    private void initDetectionAddress() {
        // The empty default goes to the parser, and isSave is false so the stored string is not
        // written back. If parsing yields null, the SDK default is used.
        String string = SpUtils.getDefaultInstance().getString(DETECTION_ADDRESS, "");
        MyLog.i("initDetectionAddress: " + string);
        setDetectionAddress(string, false);
    }

    public void setDetectionAddress(String jsonDetectionAddress) {
        MyLog.i("setDetectionAddress: " + jsonDetectionAddress);
        setDetectionAddress(jsonDetectionAddress, true);
    }

    private void setDetectionAddress(String jsonDetectionAddress, boolean isSave) {
        // When parsing returns null, the default address is used and nothing is saved, so JSON
        // stored earlier stays in preferences for the next pre-init.
        detectionAddress = GsonUtils.gsonToBean(jsonDetectionAddress, DetectionAddress.class);
        if (detectionAddress == null) {
            detectionAddress = SDKConfigManager.getDefaultDetectionAddress();
        } else {
            if (isSave) {
                SpUtils.getDefaultInstance().putString(DETECTION_ADDRESS, jsonDetectionAddress);
            }
        }
    }

    public String getInternetUrl() {
        // Prefers the internet URL from the current detection address and falls back to the SDK
        // config value only while the field is null.
        if (detectionAddress != null) {
            return detectionAddress.getInternet();
        }

        return SDKConfigManager.getInternetUrl();
    }

    /**
     * Private, so the eager singleton above is the only instance.
     */
    private AliNetUtilsHelp() {

    }
}
