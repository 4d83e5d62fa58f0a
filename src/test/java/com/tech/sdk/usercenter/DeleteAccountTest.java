/*
 * Walks the account-deletion flow from the user centre's fifth row: delete game account, tick the
 * agreement, continue, enter a name and an ID number, confirm. It expects OnDeleteAccountNotify
 * with R_CODE 0.
 */
package com.tech.sdk.usercenter;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class DeleteAccountTest extends GameTest {
    @Test
    public void deletingTheGameAccountSendsTheDeletionResultToTheGame() throws Exception {
        loginByPhone("13800138000", "110101199003071233");
        game.run("showUserCenter http://127.0.0.1/del http://127.0.0.1/rec");
        game.run("tap rv 4");
        game.run("tap delete_game_account_layout");
        game.run("tap iv_privacy_agreement_select");
        game.run("tap next_btn");
        game.run("type real_name 张三");
        game.run("type id_card 110101199003071233");
        game.run("tap ok_btn");
        assertEquals(0, game.await("OnDeleteAccountNotify").getInt("R_CODE"));
    }
}
