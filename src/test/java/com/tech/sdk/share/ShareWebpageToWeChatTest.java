/*
 * Shares a webpage, picks the first of the five platform entries, and checks three things:
 * OnShareNotify reports R_CODE 0, the server records a passsdk_user_share tracking event whose
 * share type is wechat, and game.messages() holds no OnShareNotify once that result has been
 * awaited.
 */
package com.tech.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class ShareWebpageToWeChatTest extends GameTest {
    @Test
    public void pickingWeChatReportsSuccessAndTracksTheShare() throws Exception {
        initAndAgree();
        game.run("share {\"structType\":\"webpage\",\"title\":\"t\",\"webpageUrl\":\"http://127.0.0.1/page\"}");
        assertEquals(5, ((ViewGroup) game.awaitView("share_platform")).getChildCount());
        game.run("tap share_platform 0");
        // success is reported when the player picks a platform; WeChat's absence is only logged
        JSONObject result = game.await("OnShareNotify");
        assertEquals(0, result.getInt("R_CODE"));
        // The tracking event can reach the server after the callback, so this settles the game up
        // to ten times until the event shows up, instead of failing on the first look.
        for (int i = 0; i < 10 && server.trackedEvents().stream().noneMatch(e -> "passsdk_user_share".equals(e.get("#event_type"))); i++) {
            game.settle();
        }
        assertTrue(server.trackedEvents().stream().anyMatch(e -> "passsdk_user_share".equals(e.get("#event_type"))
                && "wechat".equals(e.get("passsdk_share_type"))));
        assertTrue(game.messages().stream().noneMatch(m -> m.contains("OnShareNotify")));
    }
}
