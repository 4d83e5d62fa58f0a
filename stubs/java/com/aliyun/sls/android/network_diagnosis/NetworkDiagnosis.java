// Stand-in for the Aliyun SLS network diagnosis SDK (not served by any registry): probes measure only this machine's own addresses
// (loopback or an address of a local interface) with java.net; any other target is reported as not probed.
package com.aliyun.sls.android.network_diagnosis;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Each probe builds a JSON report in start (method, host and a copy of the extensions taken under
 * the same lock as updateExtensions), adds results or an "error" text, and finish sends its text
 * as Response.content straight to the callback on the calling thread. A null callback drops the
 * report. For ping, TCP ping and MTR, maxTimes below 1 still runs one round, and loss is the
 * failed share of rounds: with 3 rounds and 2 connects it is 1/3, and min, max and avg come from
 * the 2 timings.
 */
public class NetworkDiagnosis implements INetworkDiagnosis {
    private static final NetworkDiagnosis INSTANCE = new NetworkDiagnosis();
    private final Map<String, String> extensions = new HashMap<>();

    public static NetworkDiagnosis getInstance() {
        return INSTANCE;
    }

    public synchronized void updateExtensions(Map<String, String> values) {
        extensions.putAll(values);
    }

    public void ping(PingRequest request, Callback2 callback) {
        probe("PING", request, request.domain, -1, callback);
    }

    public void tcpPing(TcpPingRequest request, Callback2 callback) {
        probe("TCPPING", request, request.domain, request.port < 0 ? 80 : request.port, callback);
    }

    public void mtr(MtrRequest request, Callback2 callback) {
        // this machine is its own first and last hop
        probe("MTR", request, request.domain, -1, callback);
    }

    public void dns(DnsRequest request, Callback2 callback) {
        JSONObject json = start("DNS", request.domain);
        try {
            InetAddress address = localAddress(request.domain);
            if (address == null) {
                json.put("error", "not probed: not this machine");
            } else {
                long begin = System.nanoTime();
                JSONArray ips = new JSONArray();
                for (InetAddress each : InetAddress.getAllByName(request.domain)) {
                    ips.put(each.getHostAddress());
                }
                json.put("ips", ips).put("time", (System.nanoTime() - begin) / 1e6);
            }
        } catch (Exception e) {
            put(json, "error", String.valueOf(e));
        }
        finish(json, callback);
    }

    public void http(HttpRequest request, Callback2 callback) {
        JSONObject json = start("HTTP", request.domain);
        try {
            URL url = new URL(request.domain.contains("://") ? request.domain : "http://" + request.domain);
            if (localAddress(url.getHost()) == null) {
                json.put("error", "not probed: not this machine");
            } else {
                long begin = System.nanoTime();
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(request.timeout);
                connection.setReadTimeout(request.timeout);
                json.put("code", connection.getResponseCode()).put("time", (System.nanoTime() - begin) / 1e6);
                connection.disconnect();
            }
        } catch (Exception e) {
            put(json, "error", String.valueOf(e));
        }
        finish(json, callback);
    }

    /** ping (port -1: InetAddress.isReachable) or TCP connect, maxTimes rounds. */
    private void probe(String method, Request request, String host, int port, Callback2 callback) {
        JSONObject json = start(method, host);
        try {
            InetAddress address = localAddress(host);
            if (address == null) {
                json.put("error", "not probed: not this machine");
            } else {
                int count = Math.max(1, request.maxTimes);
                int received = 0;
                double min = 0, max = 0, sum = 0;
                for (int i = 0; i < count; i++) {
                    long begin = System.nanoTime();
                    boolean ok;
                    if (port < 0) {
                        ok = address.isReachable(request.timeout);
                    } else {
                        try (Socket socket = new Socket()) {
                            socket.connect(new InetSocketAddress(address, port), request.timeout);
                            ok = true;
                        } catch (Exception e) {
                            ok = false;
                        }
                    }
                    double ms = (System.nanoTime() - begin) / 1e6;
                    if (ok) {
                        min = received == 0 ? ms : Math.min(min, ms);
                        max = Math.max(max, ms);
                        sum += ms;
                        received++;
                    }
                }
                json.put("ip", address.getHostAddress()).put("count", count).put("responseNum", received)
                        .put("loss", (count - received) / (double) count);
                if (port >= 0) {
                    json.put("port", port);
                }
                if (received > 0) {
                    json.put("min", min).put("max", max).put("avg", sum / received);
                }
            }
        } catch (Exception e) {
            put(json, "error", String.valueOf(e));
        }
        finish(json, callback);
    }

    /** The address of host when it is this machine's (no name lookup beyond "localhost"), else null. */
    static InetAddress localAddress(String host) throws Exception {
        if (host == null || host.isEmpty()) {
            return null;
        }
        boolean literal = host.indexOf(':') >= 0 || host.matches("[0-9.]+");
        if (!literal && !"localhost".equalsIgnoreCase(host)) {
            return null;
        }
        InetAddress address = InetAddress.getByName(host);
        if (address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null) {
            return address;
        }
        return null;
    }

    private synchronized JSONObject start(String method, String host) {
        JSONObject json = new JSONObject();
        put(json, "method", method);
        put(json, "host", host);
        put(json, "extension", new JSONObject(extensions));
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
            // keys are never null
        }
    }

    private static void finish(JSONObject json, Callback2 callback) {
        if (callback != null) {
            Response response = new Response();
            response.content = json.toString();
            callback.onComplete(response);
        }
    }
}
