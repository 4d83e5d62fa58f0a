/*
 * After init, getCADPA returns a JSON string whose APPROPRIATE_AGE_MSG equals the age message set
 * on the test server.
 */
package com.tech.sdk.web;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class CadpaTest extends GameTest {
    @Test
    public void getCadpaReturnsTheSettingsMessage() throws Exception {
        initAndAgree();
        JSONObject cadpa = new JSONObject((String) game.run("getCADPA"));
        assertEquals("本游戏适合12周岁以上的用户", cadpa.getString("APPROPRIATE_AGE_MSG"));
    }
}
