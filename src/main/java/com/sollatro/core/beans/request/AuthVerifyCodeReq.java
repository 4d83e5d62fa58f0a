/*
 * Request for verifying a code during real-name checks: a Type string, an int Code and an ID card
 * string. Code reads 0 until it is set.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 验证真实姓名网络参数封装
 */
public class AuthVerifyCodeReq {
    public String Type;

    public int Code;

    public String IDCard;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }
}
