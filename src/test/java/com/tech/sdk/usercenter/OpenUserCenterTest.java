/*
 * Logs in by phone and opens the user centre, expecting the UID label to read "UID: 10001" and the
 * phone field to show the number used at login.
 */
package com.tech.sdk.usercenter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class OpenUserCenterTest extends GameTest {
    @Test
    public void theCentreShowsTheUserFromTheServer() throws Exception {
        loginByPhone("13800138000", "110101199003071233");
        game.run("showUserCenter http://127.0.0.1/del http://127.0.0.1/rec");
        assertEquals("UID: 10001", ((TextView) game.view("login_uid")).getText().toString());
        assertEquals("13800138000", ((TextView) game.view("phone")).getText().toString());
    }
}
