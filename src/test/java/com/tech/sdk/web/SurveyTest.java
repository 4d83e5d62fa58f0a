/*
 * Logs in by phone, asserting R_CODE 0, then opens survey a1 for game user u1. It expects
 * SdkWebviewActivity on top and a WebView URL that carries the survey path with activity=a1 and
 * game_uid=u1.
 */
package com.tech.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sollatro.official.core.ui.activity.SdkWebviewActivity;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class SurveyTest extends GameTest {
    @Test
    public void theSurveyUrlFromTheServerIsLoaded() throws Exception {
        assertEquals(0, loginByPhone("13800138000", "110101199003071233").getInt("R_CODE"));
        game.run("showSurvey a1 u1 http://127.0.0.1/n");
        assertEquals(SdkWebviewActivity.class, game.topActivity());
        String url = shadowOf((WebView) game.view("webview")).getLastLoadedUrl();
        assertTrue(url, url.contains("/survey?activity=a1&game_uid=u1"));
    }
}
