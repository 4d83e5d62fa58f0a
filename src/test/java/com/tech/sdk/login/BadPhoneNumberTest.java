/*
 * Checks the phone screen's input checks. Tapping login with no number must toast
 * please_input_phone. A malformed eleven-digit number must toast illegal_phone on requesting a
 * code.
 */
package com.tech.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sollatro.official.core.R;
import com.tech.sdk.example.GameTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BadPhoneNumberTest extends GameTest {
    @Test
    public void anEmptyOrMalformedNumberIsRefusedOnScreenAndNothingIsSent() throws Exception {
        initAndAgree();
        game.run("login");
        // The agreement is ticked first, as loginByPhone does.
        game.run("tap iv_privacy_agreement_select");
        game.run("tap login");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        game.run("type et_phone 12345678901");
        game.run("tap get_phone_code");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.illegal_phone), ShadowToast.getTextOfLatestToast());
        // With a code typed in as well, login still must not go through for this number.
        game.run("type et_phone_code 123456");
        game.run("tap login");
        // Neither the SMS request nor the login request may have reached the server at any point.
        assertFalse(server.requests().contains("user/send-sms") || server.requests().contains("user/login"));
    }
}
