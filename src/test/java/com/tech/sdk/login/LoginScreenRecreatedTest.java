/*
 * Recreates the phone login screen as a configuration change would, then checks that its phone
 * field is still showing and that closing it still reports R_CODE 101310.
 */
package com.tech.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class LoginScreenRecreatedTest extends GameTest {
    @Test
    public void thePhoneLoginScreenStaysThroughAConfigurationChangeAndStillReportsItsClose() throws Exception {
        initAndAgree();
        game.run("login");
        game.recreate();
        // If et_phone is missing, the failure message lists the views that are on screen.
        assertNotNull(game.screen(), game.view("et_phone"));
        game.run("tap iv_close");
        assertEquals(101310, game.await("OnLoginNotify").getInt("R_CODE"));
    }
}
