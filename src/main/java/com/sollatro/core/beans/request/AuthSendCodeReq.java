/*
 * Request for sending a verification code: a Type string plus the Captcha randStr and ticket pair,
 * exposed as public fields and through accessors.
 */
package com.sollatro.core.beans.request;

import com.sollatro.core.beans.model.Captcha;

/**
 * @Description: 发送验证码验证网络参数封装
 */
public class AuthSendCodeReq {
    public String Type;

    public Captcha Captcha;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public com.sollatro.core.beans.model.Captcha getCaptcha() {
        return Captcha;
    }

    public void setCaptcha(com.sollatro.core.beans.model.Captcha captcha) {
        Captcha = captcha;
    }
}
