// Stand-in for the Adjust SDK (not served by any registry): the configuration the SDK is started with.
package com.adjust.sdk;

import android.content.Context;

import java.util.List;
import java.util.function.Consumer;

public class AdjustConfig {

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void enableCoppaCompliance() {
    }

    public void setUrlStrategy(List<String> domains, boolean useSubdomains, boolean isDataResidency) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void enableSendingInBackground() {
    }

    public void setOnEventTrackingSucceededListener(Consumer<Object> listener) {
    }

    public void setOnEventTrackingFailedListener(Consumer<Object> listener) {
    }
}
