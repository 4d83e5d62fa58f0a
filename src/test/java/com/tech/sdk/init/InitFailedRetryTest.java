/*
 * With the server stopped, init shows the failed screen. The server is then restarted on the same
 * port, and tapping through the following screens must complete init with R_CODE 0.
 */
package com.tech.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

import stubserver.SdkStubServer;

public class InitFailedRetryTest extends GameTest {
    @Test
    public void initWithoutTheServerShowsTheFailedScreenAndItsRetryGoesOn() throws Exception {
        server.stop();
        game.run("init official-pid http://127.0.0.1/game");
        assertNotNull(game.awaitView("init_failed_contact_customer_service_layout"));
        // The server restarts before the taps, so the retry they trigger reaches a listening
        // server; the stopped instance is replaced in the field, which lets the @After stop the
        // new one.
        server = SdkStubServer.start(PORT);
        game.run("tap btn_tips_cancel");
        game.run("tap btn_tips_ok");
        assertEquals(0, game.await("OnInitNotify").getInt("R_CODE"));
    }
}
