// Stand-in for the Aliyun SLS Android SDK (not served by any registry): the options set at initialisation.
package com.aliyun.sls.android.core.configuration;

public class Configuration {
    public boolean enableNetworkDiagnosis;
    public UserInfo userInfo;
}
