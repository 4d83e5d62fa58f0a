/*
 * Sets the server's clock just before minors' play time ends and logs in with an ID number other
 * than the other tests' adult one. The heartbeat must then bring up a tips screen whose ok logs
 * the player out.
 */
package com.tech.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class UnderageLoginTest extends GameTest {
    @Test
    public void aMinorLogsInWithinPlayTimeAndIsStoppedWhenItRunsOut() throws Exception {
        ZoneId zone = ZoneId.of("Asia/Shanghai"); // a Friday, 5 s before minors' play time ends
        // The server judges play time by this fixed clock rather than the host's.
        server.setClock(Clock.fixed(ZonedDateTime.of(2026, 12, 18, 20, 59, 55, 0, zone).toInstant(), zone));
        assertEquals(0, loginByPhone("13800138000", "11010120150307123X").getInt("R_CODE"));
        assertTrue(server.requests().contains("heartbeat/pulse"));
        // Each settle lasts example.settleMillis, 1500 ms by default, so this waits up to about 30
        // seconds for the heartbeat to end play time.
        for (int i = 0; i < 20 && game.view("btn_tips_ok") == null; i++) game.settle();
        assertNotNull(game.view("btn_tips_ok")); // play time is up
        game.run("tap btn_tips_ok");
        assertNotNull(game.await("OnLogoutNotify"));
    }
}
