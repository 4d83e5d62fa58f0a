/*
 * Holds the full URL, the Authorization header value and the JSON body for one call made through
 * SzNetTool.
 */
package com.sollatro.udata.request;

import com.sollatro.udata.config.SDKConst;
import com.google.gson.Gson;

import java.util.TreeMap;

/**
 * 网络请求bean
 */
public class SzRequest {
    private String mUrl;
    private String head;
    private String jsonString;

    public SzRequest(String url, TreeMap<String, Object> obj) {
        this(url, obj, "");
    }

    public SzRequest(String url, TreeMap<String, Object> obj, String head) {
        // The path is joined to SDKConst.BASE_URL with one slash, so "user/info" becomes BASE_URL
        // + "/user/info".
        this.mUrl = SDKConst.BASE_URL + "/" + url;
        this.jsonString = buildJsonParams(obj);
        this.head = head;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getJsonParams() {
        return jsonString;
    }

    public String getHead() {
        return head;
    }

    // 构造JSON参数统一方法
    private String buildJsonParams(TreeMap<String, Object> obj) {
        // A null map becomes "{}". Otherwise Gson writes the TreeMap's keys in ascending order.
        if (obj == null)
            return "{}";
        else
            return new Gson().toJson(obj);
    }
}
