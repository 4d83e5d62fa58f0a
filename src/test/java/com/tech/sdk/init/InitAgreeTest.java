/*
 * Agreeing to the privacy screen must end init with R_CODE 0 and the SDK_PID, CHANNEL and
 * LOGIN_UID fields, and must make the config and client-code requests. A second init must then
 * finish without showing the screen again.
 */
package com.tech.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class InitAgreeTest extends GameTest {
    @Test
    public void agreeingToThePrivacyScreenInitsTheSdkAndASecondInitAsksNoMore() throws Exception {
        JSONObject result = initAndAgree();
        assertEquals(0, result.getInt("R_CODE"));
        assertTrue(result.has("SDK_PID") && result.has("CHANNEL") && result.has("LOGIN_UID"));
        assertTrue(server.requests().contains("common/config"));
        assertTrue(server.requests().contains("common/client-code"));

        game.run("init official-pid http://127.0.0.1/game");
        // run has already let the SDK work for a while, so the ok button would be visible by now
        // if the screen were shown.
        assertNull(game.view("btn_tips_ok"));
        assertEquals(0, game.await("OnInitNotify").getInt("R_CODE"));
    }
}
