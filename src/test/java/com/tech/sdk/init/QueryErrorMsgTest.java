/*
 * After init, queryErrorMsg is called directly for its String result: a code the server's table
 * lists yields that table's text, and an unlisted one yields an empty string.
 */
package com.tech.sdk.init;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.bridge.TechSDKUnityBridge;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class QueryErrorMsgTest extends GameTest {
    @Test
    public void errorMessagesComeFromTheServersTable() {
        initAndAgree();
        assertEquals("验证码错误或已过期", TechSDKUnityBridge.queryErrorMsg(game.game(), 110110));
        assertEquals("", TechSDKUnityBridge.queryErrorMsg(game.game(), 999999));
    }
}
