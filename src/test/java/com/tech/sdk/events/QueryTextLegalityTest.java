/*
 * Sends two texts through queryTextLegality and reads each verdict from its
 * OnQueryTextLegalityNotify message: the first is legal and echoed back, the second is not.
 */
package com.tech.sdk.events;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class QueryTextLegalityTest extends GameTest {
    @Test
    public void serverJudgesTheText() throws Exception {
        initAndAgree();
        game.run("queryTextLegality hello");
        JSONObject legal = game.await("OnQueryTextLegalityNotify");
        assertEquals(true, legal.getBoolean("LEGALITY"));
        assertEquals("hello", legal.getString("SOURCE_TEXT"));
        // await removed the first notify from the received list, so the next await can only match
        // this text's answer.
        game.run("queryTextLegality 赌博");
        assertEquals(false, game.await("OnQueryTextLegalityNotify").getBoolean("LEGALITY"));
    }
}
