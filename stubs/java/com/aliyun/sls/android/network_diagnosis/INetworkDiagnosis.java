// Stand-in for the Aliyun SLS network diagnosis SDK (not served by any registry): the probe requests, their response and callback.
package com.aliyun.sls.android.network_diagnosis;

public interface INetworkDiagnosis {

    void http(HttpRequest request, Callback2 callback);

    void ping(PingRequest request, Callback2 callback);

    void tcpPing(TcpPingRequest request, Callback2 callback);

    void mtr(MtrRequest request, Callback2 callback);

    void dns(DnsRequest request, Callback2 callback);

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
