/*
 * Models a nested configuration. The top level holds an Android block, an Ali block and two
 * strings, and Ali leads to Internet_detection, which carries Init, Log, a URL string and an
 * Auto_url of address lists. Gson's SerializedName marks the key for the android field. The other
 * fields carry no annotation, so under Gson's default naming their JSON keys are the field names
 * as written, underscores included. Nested objects that were absent stay null, so callers walk the
 * chain one level at a time and check each step.
 */
package com.sollatro.common.model.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SDKConfigSettings {

    /**
     * The key given here matches the field name, so renaming the field still leaves the key as
     * "android".
     */
    @SerializedName("android")
    private Android android;
    private Ali ali;
    /**
     * Both strings start empty rather than null, so they stay usable when their keys are missing.
     */
    private String sdk_url = "";
    private String channel = "";

    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }

    public Ali getAli() {
        return ali;
    }

    public void setAli(Ali ali) {
        this.ali = ali;
    }

    public String getSdk_url() {
        return sdk_url;
    }

    public void setSdk_url(String sdk_url) {
        this.sdk_url = sdk_url;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Only sdk_url and channel are printed; the android and ali blocks never appear in this
     * output.
     */
    @Override
    public String toString() {
        return "SDKConfigSettings{" +
                "sdk_url='" + sdk_url + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }

    /**
     * Unlike the other nested types, this is a non-static inner class, so every instance is tied
     * to an enclosing SDKConfigSettings.
     */
    public class Android {

        /**
         * Empty until set, while the int cs_enable below reads 0 until set.
         */
        private String cs_url = "";

        private int cs_enable;

        public String getQq_appid() {
            return qq_appid;
        }

        public void setQq_appid(String qq_appid) {
            this.qq_appid = qq_appid;
        }

        public String getWeibo_appid() {
            return weibo_appid;
        }

        public void setWeibo_appid(String weibo_appid) {
            this.weibo_appid = weibo_appid;
        }

        public String getWeixin_appid() {
            return weixin_appid;
        }

        public void setWeixin_appid(String weixin_appid) {
            this.weixin_appid = weixin_appid;
        }

        /**
         * These fields sit between the accessors; where they are declared has no effect on how
         * they are read or written.
         */
        private String qq_appid;
        private String weibo_appid;
        private String weibo_callback;
        private String udata_oeappid;

        private String weixin_appid;

        public String getWeibo_callback() {
            return weibo_callback;
        }

        public void setWeibo_callback(String weibo_callback) {
            this.weibo_callback = weibo_callback;
        }

        public String getUdata_oeappid() {
            return udata_oeappid;
        }

        public void setUdata_oeappid(String udata_oeappid) {
            this.udata_oeappid = udata_oeappid;
        }

        public String getCs_url() {
            return cs_url;
        }

        public void setCs_url(String cs_url) {
            this.cs_url = cs_url;
        }

        public int getCs_enable() {
            return cs_enable;
        }

        public void setCs_enable(int cs_enable) {
            this.cs_enable = cs_enable;
        }
    }

    /**
     * Only wraps internet_detection, whose getter returns null when that block was absent.
     */
    public static class Ali {

        private Internet_detection internet_detection;

        public Internet_detection getInternet_detection() {
            return internet_detection;
        }

        public void setInternet_detection(Internet_detection internet_detection) {
            this.internet_detection = internet_detection;
        }
    }


    /**
     * Joins the Init and Log blocks with internet_url and the Auto_url lists; each member is null
     * unless set.
     */
    public static class Internet_detection {

        private Init init;
        private Log log;
        private String internet_url;
        private Auto_url auto_url;

        public Log getLog() {
            return log;
        }

        public void setLog(Log log) {
            this.log = log;
        }

        public Init getInit() {
            return init;
        }

        public void setInit(Init init) {
            this.init = init;
        }

        public String getInternet_url() {
            return internet_url;
        }

        public void setInternet_url(String internet_url) {
            this.internet_url = internet_url;
        }

        public Auto_url getAuto_url() {
            return auto_url;
        }

        public void setAuto_url(Auto_url auto_url) {
            this.auto_url = auto_url;
        }
    }


    /**
     * Holds the same five groups as Auto, but with lower-case names and tcpping in place of TCP,
     * so the two classes map to different keys.
     */
    public static class Auto_url {

        private ArrayList<String> http;
        private ArrayList<String> ping;
        private ArrayList<String> tcpping;
        private ArrayList<String> mtr;
        private ArrayList<String> dns;

        public ArrayList<String> getHttp() {
            return http;
        }

        public void setHttp(ArrayList<String> http) {
            this.http = http;
        }

        public ArrayList<String> getPing() {
            return ping;
        }

        public void setPing(ArrayList<String> ping) {
            this.ping = ping;
        }

        public ArrayList<String> getTcpping() {
            return tcpping;
        }

        public void setTcpping(ArrayList<String> tcpping) {
            this.tcpping = tcpping;
        }

        public ArrayList<String> getMtr() {
            return mtr;
        }

        public void setMtr(ArrayList<String> mtr) {
            this.mtr = mtr;
        }

        public ArrayList<String> getDns() {
            return dns;
        }

        public void setDns(ArrayList<String> dns) {
            this.dns = dns;
        }

        /**
         * Prints each list with ArrayList's own toString, for example http=[a, b], or null for an
         * unset list.
         */
        @Override
        public String toString() {
            return "Auto_url{" +
                    "http=" + http +
                    ", ping=" + ping +
                    ", tcpping=" + tcpping +
                    ", mtr=" + mtr +
                    ", dns=" + dns +
                    '}';
        }
    }

    /**
     * Holds five strings: secret_key, endpoint, project, access_key_id and access_key_secret. None
     * has a default, so each is null until set.
     */
    public static class Init{

        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        private String secret_key;

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getAccess_key_id() {
            return access_key_id;
        }

        public void setAccess_key_id(String access_key_id) {
            this.access_key_id = access_key_id;
        }

        public String getAccess_key_secret() {
            return access_key_secret;
        }

        public void setAccess_key_secret(String access_key_secret) {
            this.access_key_secret = access_key_secret;
        }

        private String endpoint;

        private String project;

        private String access_key_id;

        private String access_key_secret;

    }

    /**
     * Same field names as Init, except that logstore takes the place of secret_key.
     */
    public static class Log{

        private String endpoint;

        private String project;

        private String logstore;

        public String getLogstore() {
            return logstore;
        }

        public void setLogstore(String logstore) {
            this.logstore = logstore;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getAccess_key_id() {
            return access_key_id;
        }

        public void setAccess_key_id(String access_key_id) {
            this.access_key_id = access_key_id;
        }

        public String getAccess_key_secret() {
            return access_key_secret;
        }

        public void setAccess_key_secret(String access_key_secret) {
            this.access_key_secret = access_key_secret;
        }

        private String access_key_id;

        private String access_key_secret;
    }
}
