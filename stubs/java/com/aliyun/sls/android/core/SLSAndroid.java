// Stand-in for the Aliyun SLS Android SDK (not served by any registry): keeps the configuration and user info it is given; nothing is uploaded.
package com.aliyun.sls.android.core;

import android.content.Context;

import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;

public class SLSAndroid {
    private static Configuration configuration;

    public interface OptionConfiguration {
        void onConfiguration(Configuration configuration);
    }

    public static void preInit(Context context, Credentials credentials, OptionConfiguration optionConfiguration) {
        initialize(context, credentials, optionConfiguration);
    }

    public static synchronized void initialize(Context context, Credentials credentials, OptionConfiguration optionConfiguration) {
        configuration = new Configuration();
        if (optionConfiguration != null) {
            optionConfiguration.onConfiguration(configuration);
        }
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
        if (configuration == null) {
            configuration = new Configuration();
        }
        configuration.userInfo = userInfo;
    }
}
