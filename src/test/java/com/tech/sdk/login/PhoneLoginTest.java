/*
 * Runs the whole phone login for a new user and checks the result the game gets, uid 10001 with
 * platform 0. It also checks the requests the server saw, the account-creation event, and that
 * only the game's activity is left.
 */
package com.tech.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tech.sdk.bridge.TechSDKUnityPlayerActivity;
import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class PhoneLoginTest extends GameTest {
    @Test
    public void aNewUserLogsInByPhoneCodeAndRealNameAndTheGameGetsTheUser() throws Exception {
        JSONObject result = loginByPhone("13800138000", "110101199003071233");
        assertEquals(0, result.getInt("R_CODE"));
        assertEquals("10001", result.getString("LOGIN_UID"));
        assertEquals(0, result.getInt("LOGIN_PLATFORM")); // the phone user, read through UserConfigManager
        // containsAll checks only that each request was made, not their order or count.
        assertTrue(server.requests().containsAll(Arrays.asList(
                "user/send-sms", "user/login", "health-game/identity-auth", "health-game/duration")));
        // trackedEvents holds the events the server received; the event is matched by its
        // #event_type.
        assertTrue(server.trackedEvents().stream().anyMatch(e -> "passsdk_account_create".equals(e.get("#event_type"))));
        assertEquals(TechSDKUnityPlayerActivity.class, game.topActivity()); // the login screens are closed
    }
}
