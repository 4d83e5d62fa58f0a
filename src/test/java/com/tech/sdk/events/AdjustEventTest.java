/*
 * Uploads two events and expects only the second, passsdk_user_share, to add one Adjust.TRACKED
 * entry carrying a=2. Counting from the size taken beforehand keeps entries from earlier steps out
 * of the check.
 */
package com.tech.sdk.events;

import static org.junit.Assert.assertEquals;

import com.adjust.sdk.Adjust;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class AdjustEventTest extends GameTest {
    @Test
    public void onlyEventsWithAnAdjustTokenReachAdjust() {
        initAndAgree();
        int before = Adjust.TRACKED.size();
        game.run("userEventUpload passsdk_test {\"a\":\"1\"}");
        game.run("userEventUpload passsdk_user_share {\"a\":\"2\"}");
        assertEquals(before + 1, Adjust.TRACKED.size());
        assertEquals(true, Adjust.TRACKED.get(before).toString().contains("a=2"));
    }
}
