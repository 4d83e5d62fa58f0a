package com.sollatro.official.core.model;

/**
 * The captcha page's result: ret 0 means solved, with randstr and ticket to send along.
 */
public class TencentCode {

    private int ret;
    private String randstr;
    private String ticket;

    public int getRet() {
        return ret;
    }

    public String getRandstr() {
        return randstr;
    }

    public String getTicket() {
        return ticket;
    }
}
