/*
 * Logs in by phone, opens the user centre and then the nickname editor in its second row, and
 * checks two inputs: "a!" must raise the nickname_legal toast and send no user/set-info request,
 * while a Chinese name must send exactly one request and appear on screen.
 */
package com.tech.sdk.usercenter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sollatro.official.core.R;
import com.tech.sdk.example.GameTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ChangeNicknameTest extends GameTest {
    @Test
    public void anIllegalNicknameIsRefusedOnScreenAndALegalOneIsStored() throws Exception {
        loginByPhone("13800138000", "110101199003071233");
        game.run("showUserCenter http://127.0.0.1/del http://127.0.0.1/rec");
        // This is a baseline count of set-info requests, so the checks compare against it rather
        // than against zero; for example, if login already sent one, sent is 1 and the accepted
        // name must make it 2.
        int sent = Collections.frequency(server.requests(), "user/set-info");
        game.run("tap rv 1");
        game.run("type pass_check_et_content a!");
        game.run("tap ok_btn");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nickname_legal), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, Collections.frequency(server.requests(), "user/set-info"));
        game.run("type pass_check_et_content 新名字");
        game.run("tap ok_btn");
        assertEquals(sent + 1, Collections.frequency(server.requests(), "user/set-info"));
        assertEquals("新名字", ((TextView) game.view("login_nickname")).getText().toString());
    }
}
