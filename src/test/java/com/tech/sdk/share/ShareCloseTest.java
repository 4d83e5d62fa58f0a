/*
 * Checks that opening the share screen for a webpage and then tapping its close control makes the
 * SDK send the game an OnShareNotify callback with R_CODE 431101.
 */
package com.tech.sdk.share;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class ShareCloseTest extends GameTest {
    @Test
    public void closingTheShareScreenReportsCancel() throws Exception {
        initAndAgree();
        game.run("share {\"structType\":\"webpage\",\"title\":\"t\",\"webpageUrl\":\"http://127.0.0.1/page\"}");
        game.run("tap iv_close");
        assertEquals(431101, game.await("OnShareNotify").getInt("R_CODE"));
    }
}
