/*
 * Running init through the test game with the official pid must make the bridge report login as
 * supported and bring up the privacy screen: a view with id btn_tips_ok appears and BackgroundAct
 * is the top activity.
 */
package com.tech.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sollatro.official.core.base.BackgroundAct;
import com.tech.sdk.bridge.TechSDKUnityBridge;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void initThroughTheBridgeReachesTheOfficialPluginAndShowsThePrivacyScreen() {
        game.run("init official-pid http://127.0.0.1/game");
        assertTrue(TechSDKUnityBridge.queryInterface(game.game(), "login"));
        assertNotNull(game.awaitView("btn_tips_ok"));
        assertEquals(BackgroundAct.class, game.topActivity());
    }
}
