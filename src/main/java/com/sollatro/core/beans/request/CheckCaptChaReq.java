/*
 * Holds the same randStr and ticket pair as Captcha, but as public fields that start as null
 * rather than empty strings.
 */
package com.sollatro.core.beans.request;

public class CheckCaptChaReq {
    /**
     * 验证码返回的randStr
     */
    public String Randstr;

    /**
     * 验证码返回的TICKET
     */
    public String Ticket;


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
