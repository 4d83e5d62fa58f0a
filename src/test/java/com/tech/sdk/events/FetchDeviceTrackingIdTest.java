/*
 * Before init the tracking id is an empty string. After init and consent it equals the non-empty
 * device id the fake server last answered to UData's init.
 */
package com.tech.sdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class FetchDeviceTrackingIdTest extends GameTest {
    @Test
    public void trackingIdIsTheOneUDataInitAnswered() {
        assertEquals("", game.run("fetchDeviceTrackingID"));
        initAndAgree();
        assertFalse(server.lastUdataDevice().isEmpty());
        assertEquals(server.lastUdataDevice(), game.run("fetchDeviceTrackingID"));
    }
}
