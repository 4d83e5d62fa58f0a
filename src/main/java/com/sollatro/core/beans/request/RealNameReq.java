package com.sollatro.core.beans.request;

/**
 * @Description: 实名认证网络参数封装
 */
public class RealNameReq {
    /**
     * An unset Type reads as 0, which is neither listed value.
     */
    public int Type;//1线上，2线下
    public String IDCard;//即标识ID
    public String RealName;
}
