/*
 * Tapping cancel on the privacy screen must end init with OnInitNotify R_CODE 101100.
 */
package com.tech.sdk.init;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class InitDeclineTest extends GameTest {
    @Test
    public void decliningThePrivacyScreenFailsInit() throws Exception {
        game.run("init official-pid http://127.0.0.1/game");
        game.run("tap btn_tips_cancel");
        assertEquals(101100, game.await("OnInitNotify").getInt("R_CODE"));
    }
}
