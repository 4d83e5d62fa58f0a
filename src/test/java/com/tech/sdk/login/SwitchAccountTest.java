/*
 * Logs in, switches account and confirms the alert, which must report a logout with R_CODE 0. The
 * next login screen must then list the user.
 */
package com.tech.sdk.login;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class SwitchAccountTest extends GameTest {
    @Test
    public void switchingAccountLogsOutAndTheNextLoginListsTheUser() throws Exception {
        loginByPhone("13800138000", "110101199003071233");
        game.run("switchAccount");
        game.run("tap btn_alert_ok");
        assertEquals(0, game.await("OnLogoutNotify").getInt("R_CODE"));
        game.run("login");
        // The listed number keeps its first three and last four digits, with the rest masked.
        assertEquals("138****8000", ((TextView) game.view("phone")).getText().toString());
    }
}
