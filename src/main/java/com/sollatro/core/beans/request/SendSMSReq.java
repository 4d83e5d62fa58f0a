/*
 * Request for sending an SMS code: a Scene such as register, the target PhoneNumber and a Captcha
 * randStr and ticket pair.
 */
package com.sollatro.core.beans.request;

import com.sollatro.core.beans.model.Captcha;

public class SendSMSReq {
    /**
     * Scene : register
     * Captcha : {"Randstr":"","Ticket":""}
     */

    public String Scene;
    public String PhoneNumber;
    public Captcha Captcha;

    public String getScene() {
        return Scene;
    }

    /**
     * The lowercase parameter differs from the field name, so a plain assignment reaches the field
     * without this.
     */
    public void setScene(String scene) {
        Scene = scene;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public Captcha getCaptcha() {
        return Captcha;
    }

    /**
     * Here the parameter has the field's name, so this. is needed, unlike in setScene.
     */
    public void setCaptcha(Captcha Captcha) {
        this.Captcha = Captcha;
    }
}
