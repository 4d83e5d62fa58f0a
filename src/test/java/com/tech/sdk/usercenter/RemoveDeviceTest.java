/*
 * Makes the same phone log in from a second device by posting directly to the test server, then
 * opens the device list from the user centre's fourth row. It expects two rows, deletes the row
 * whose brand reads OtherPhone and confirms. It then checks that only the row marked as the
 * current device remains and that no logout reaches the game.
 */
package com.tech.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollatro.official.core.R;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RemoveDeviceTest extends GameTest {
    @Test
    public void removingAnotherDeviceTakesItOffTheList() throws Exception {
        loginByPhone("13800138000", "110101199003071233");
        post("user/send-sms", "{\"PhoneNumber\":\"13800138000\"}");
        // The login token is the SMS code the server recorded for this phone, so send-sms must be
        // posted first.
        post("user/login", "{\"Type\":\"mobile\",\"OpenID\":\"13800138000\",\"Token\":\"" + server.lastCode("13800138000") + "\"}");
        game.run("showUserCenter http://127.0.0.1/del http://127.0.0.1/rec");
        game.run("tap rv 3");
        ViewGroup list = (ViewGroup) game.view("manage_login_devices_recycle");
        assertEquals(2, list.getChildCount());
        // Rows are picked by brand text, not by position, so the test does not depend on the order
        // of the two devices.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("OtherPhone".equals(((TextView) row.findViewById(R.id.brand)).getText().toString())) {
                row.findViewById(R.id.delete_device).performClick();
            }
        }
        game.run("tap btn_alert_ok");
        assertEquals(1, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cur_device).getVisibility());
        // await returns null here when no OnLogoutNotify arrives, so removing the other device
        // must leave this session logged in.
        assertNull(game.await("OnLogoutNotify"));
    }

    /** A login from another phone, straight to the stand-in server. */
    private void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The header's Head names device other-phone with model OtherPhone, which is the brand
        // text the row loop above searches for.
        c.setRequestProperty("Authorization", "{\"Head\":{\"DeviceID\":\"other-phone\",\"DeviceModel\":\"OtherPhone\"}}");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
