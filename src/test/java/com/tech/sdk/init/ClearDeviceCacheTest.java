/*
 * After init, clearDeviceCache is called through the bridge, and its OnClearDeviceCacheNotify must
 * report R_CODE 0.
 */
package com.tech.sdk.init;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class ClearDeviceCacheTest extends GameTest {
    @Test
    public void clearDeviceCacheAnswers() throws Exception {
        initAndAgree();
        game.run("clearDeviceCache");
        assertEquals(0, game.await("OnClearDeviceCacheNotify").getInt("R_CODE"));
    }
}
