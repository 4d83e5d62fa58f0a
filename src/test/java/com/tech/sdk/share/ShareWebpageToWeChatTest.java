package com.tech.sdk.share;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class ShareWebpageToWeChatTest extends GameTest {
    @Test
    public void webpageToWeChatWithoutWeChatReportsNotInstalled() throws Exception {
        initAndAgree();
        game.run("share {\"structType\":\"webpage\",\"title\":\"t\",\"webpageUrl\":\"http://127.0.0.1/page\"}");
        assertEquals(5, ((ViewGroup) game.awaitView("share_platform")).getChildCount());
        game.run("tap share_platform 0");
        JSONObject result = game.await("OnShareNotify");
        assertEquals(431000, result.getInt("R_CODE"));
    }
}
