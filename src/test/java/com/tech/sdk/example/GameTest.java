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

    /** init+agree, then a phone + SMS code + real-name (+ nickname) login through the screens; returns OnLoginNotify. */
    protected JSONObject loginByPhone(String phone, String idCard) {
        initAndAgree();
        game.run("login");
        game.run("type et_phone " + phone);
        game.run("tap iv_privacy_agreement_select");
        game.run("tap get_phone_code");
        game.run("type et_phone_code " + server.lastCode(phone));
        game.run("tap login");
        game.run("type real_name 张三");
        game.run("type id_card " + idCard);
        game.run("tap submit");
        game.run("tap enter_game_btn");
        return game.await("OnLoginNotify");
    }
}
