/*
 * Logs in by phone, then calls login again and expects the server to see user/quick-login and the
 * game to get the same uid with no new phone login.
 */
package com.tech.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class SessionLoginTest extends GameTest {
    @Test
    public void theNextLoginOfALoggedInUserGoesBySessionWithoutTheLoginScreen() throws Exception {
        String uid = loginByPhone("13800138000", "110101199003071233").getString("LOGIN_UID");
        game.run("login");
        // This is checked before waiting for the result, because run has already let the session
        // request go out.
        assertTrue(server.requests().contains("user/quick-login"));
        JSONObject result = game.await("OnLoginNotify");
        assertEquals(0, result.getInt("R_CODE"));
        assertEquals(uid, result.getString("LOGIN_UID"));
        // This fails if a user/login comes after the first quick-login. For example, requests
        // [send-sms, user/login, …, user/quick-login] give lastIndexOf 1, which is below
        // quick-login's index.
        assertFalse(server.requests().lastIndexOf("user/login") > server.requests().indexOf("user/quick-login"));
    }
}
