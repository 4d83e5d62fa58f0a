/*
 * Opens an SDK web view titled Title on a local page and checks the top activity, the title label
 * and the loaded URL. It then taps the close control and expects OnWebViewClosedNotify with R_CODE
 * 0.
 */
package com.tech.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.sollatro.official.core.ui.activity.SdkWebviewActivity;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class WebViewCloseTest extends GameTest {
    @Test
    public void theWebViewLoadsThePageAndClosingItTellsTheGame() throws Exception {
        initAndAgree();
        game.run("showWebView 0 0 0 Title http://127.0.0.1/page");
        assertEquals(SdkWebviewActivity.class, game.topActivity());
        assertEquals("Title", ((TextView) game.view("title")).getText().toString());
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) game.view("webview")).getLastLoadedUrl());
        game.run("tap iv_close");
        assertEquals(0, game.await("OnWebViewClosedNotify").getInt("R_CODE"));
    }
}
