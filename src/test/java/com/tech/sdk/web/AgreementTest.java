/*
 * Opens the user agreement on its own and checks three things: the title shows the
 * proto_user_protocol string, the WebView's HTML contains the /agreement/user_agreement path, and
 * the SDK requested common/agreement from the server.
 */
package com.tech.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.sollatro.official.core.R;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class AgreementTest extends GameTest {
    @Test
    public void oneAgreementShowsItsTitleAndTheServersContent() throws Exception {
        initAndAgree();
        game.run("showAgreement [\"user_agreement\"]");
        assertEquals(game.game().getString(R.string.proto_user_protocol), ((TextView) game.view("agreement_title")).getText().toString());
        // The page is loaded as data with a base URL rather than by URL, so the test reads the
        // HTML through the Robolectric WebView shadow.
        String content = shadowOf((WebView) game.view("webview")).getLastLoadDataWithBaseURL().data;
        assertTrue(content, content.contains("/agreement/user_agreement"));
        assertTrue(server.requests().contains("common/agreement"));
    }
}
