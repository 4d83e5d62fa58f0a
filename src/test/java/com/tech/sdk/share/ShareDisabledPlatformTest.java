/*
 * Turns Weibo off in the test server's settings before init, then opens the share screen and
 * expects four platform entries, one fewer than the five the WeChat share test sees with nothing
 * turned off.
 */
package com.tech.sdk.share;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class ShareDisabledPlatformTest extends GameTest {
    @Test
    public void aPlatformTheSettingsDisableIsNotShown() throws Exception {
        server.disableShare("Weibo");
        initAndAgree();
        game.run("share {\"structType\":\"webpage\",\"title\":\"t\",\"webpageUrl\":\"http://127.0.0.1/page\"}");
        assertEquals(4, ((ViewGroup) game.awaitView("share_platform")).getChildCount());
    }
}
