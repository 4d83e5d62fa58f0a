// Stand-in for the Aliyun SLS Android SDK (not served by any registry): the credentials given at initialisation.
package com.aliyun.sls.android.core.configuration;

import java.util.HashMap;
import java.util.Map;

public class Credentials {
    private final NetworkDiagnosisCredentials networkDiagnosisCredentials = new NetworkDiagnosisCredentials();

    public NetworkDiagnosisCredentials getNetworkDiagnosisCredentials() {
        return networkDiagnosisCredentials;
    }

    public static class NetworkDiagnosisCredentials {
        public String endpoint;
        public String project;
        public String accessKeyId;
        public String accessKeySecret;
        public String secretKey;
        public final Map<String, String> extension = new HashMap<>();
    }
}
