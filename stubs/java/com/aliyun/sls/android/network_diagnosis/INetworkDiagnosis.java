// Stand-in for the Aliyun SLS network diagnosis SDK (not served by any registry): the probe requests, their response and callback.
package com.aliyun.sls.android.network_diagnosis;

public interface INetworkDiagnosis {

    interface Callback2 {
        void onComplete(Response response);
    }

    class Request {
        public String domain;
        public int maxTimes;
        public int timeout;
    }

    class HttpRequest extends Request {
    }

    class PingRequest extends Request {
    }

    class TcpPingRequest extends Request {
        public int port;
    }

    class MtrRequest extends Request {
    }

    class DnsRequest extends Request {
    }

    class Response {
        /** The result as JSON text. */
        public String content;
    }
}
