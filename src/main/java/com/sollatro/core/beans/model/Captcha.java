/*
 * Holds the randStr and ticket a captcha check returns; both fields start as empty strings, not
 * null, so the getters return empty until set.
 */
package com.sollatro.core.beans.model;

public class Captcha {

    /**
     * 验证码返回的randStr
     */
    private String Randstr = "";

    /**
     * 验证码返回的TICKET
     */
    private String Ticket = "";

    public String getRandstr() {
        return Randstr;
    }

    public void setRandstr(String randstr) {
        this.Randstr = randstr;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        this.Ticket = ticket;
    }
}
