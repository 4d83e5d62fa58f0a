package com.tech.sdk.example;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SdkStubServer;

/**
 * A test that plays the game: the stand-in SDK server on the asset's port and the game's activity.
 * The SDK keeps its state in singletons, so each test class runs in a JVM of its own and holds one
 * test (see the pom's surefire settings).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static final int PORT = Integer.getInteger("stub.port", 18731);
    protected SdkStubServer server;
    protected GameDriver game;

    @Before
    public void startGame() throws Exception {
        server = SdkStubServer.start(PORT);
        game = new GameDriver();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** init through the bridge, agreeing to the privacy screen; returns OnInitNotify. */
    protected JSONObject initAndAgree() {
        game.run("init official-pid http://127.0.0.1/game");
        game.run("tap btn_tips_ok");
        return game.await("OnInitNotify");
    }
}
