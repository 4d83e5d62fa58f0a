/*
 * Request for sending an email code: a Scene string naming the purpose, the target Email and a
 * Captcha randStr and ticket pair.
 */
package com.sollatro.core.beans.request;

import com.sollatro.core.beans.model.Captcha;

public class SendEmailReq {

    /**
     * Scene : bind_email
     * Captcha : {"Randstr":"","Ticket":""}
     */

    public String Scene;
    public String Email;
    public Captcha Captcha;

    public String getScene() {
        return Scene;
    }

    public void setScene(String Scene) {
        this.Scene = Scene;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public Captcha getCaptcha() {
        return Captcha;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this. to reach the
     * field.
     */
    public void setCaptcha(Captcha Captcha) {
        this.Captcha = Captcha;
    }
}
