/*
 * Opens the network-check screen for a local game address and expects network type MOBILE. It then
 * starts the check, waits for a report line of the form "检测完成，报告ID: " followed by digits, and
 * expects three probe rows, each with a delay above zero.
 */
package com.tech.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sollatro.official.core.R;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class NetworkTestTest extends GameTest {
    @Test
    public void theCheckScreenShowsAReportForTheLocalTargets() throws Exception {
        initAndAgree();
        game.run("showNetworkTest http://127.0.0.1/game");
        assertEquals("MOBILE", ((TextView) game.view("net_type")).getText().toString());
        game.run("tap start_check_net");
        // The report appears only after the probes finish, so this settles the game up to five
        // times until result_id exists; if it never does, the assertion below prints the screen.
        for (int i = 0; i < 5 && game.view("result_id") == null; i++) game.settle();
        TextView report = (TextView) game.view("result_id");
        assertNotNull(game.screen(), report);
        assertTrue(report.getText().toString(), report.getText().toString().matches("检测完成，报告ID: \\d+"));
        ViewGroup items = (ViewGroup) game.view("check_net_recycle");
        assertEquals(3, items.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView delay = items.getChildAt(i).findViewById(R.id.net_delay_tv);
            assertTrue("probed in ms: " + delay.getText(), Integer.parseInt(delay.getText().toString()) > 0);
        }
    }
}
