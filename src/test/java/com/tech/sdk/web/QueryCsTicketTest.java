/*
 * Queries support tickets for game user u1 and expects OnQueryCsTicketNotify with R_CODE 0 and
 * NEW_TICKET false, and the SDK must have called the server's cs/api/open/red_point endpoint.
 */
package com.tech.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class QueryCsTicketTest extends GameTest {
    @Test
    public void queryCsTicketReportsTheServersRedPoint() throws Exception {
        initAndAgree();
        game.run("queryCSTicket u1");
        JSONObject result = game.await("OnQueryCsTicketNotify");
        assertEquals(0, result.getInt("R_CODE"));
        assertEquals(false, result.getBoolean("NEW_TICKET"));
        assertTrue(server.requests().contains("cs/api/open/red_point"));
    }
}
