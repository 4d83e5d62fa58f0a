/*
 * After init, closing the phone login screen with iv_close must report OnLoginNotify with R_CODE
 * 101310.
 */
package com.tech.sdk.login;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class LoginCloseTest extends GameTest {
    @Test
    public void closingThePhoneLoginScreenReportsLoginClosed() throws Exception {
        initAndAgree();
        game.run("login");
        game.run("tap iv_close");
        assertEquals(101310, game.await("OnLoginNotify").getInt("R_CODE"));
    }
}
