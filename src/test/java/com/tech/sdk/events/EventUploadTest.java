/*
 * After init and consent, uploads passsdk_test, then polls the fake server's tracked events up to
 * ten times, settling the game between tries because the upload does not land synchronously. The
 * event must carry its own attribute, the pid given at init and a device id, and the request log
 * must show the daq/track/v2 endpoint.
 */
package com.tech.sdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

import java.util.Map;

public class EventUploadTest extends GameTest {
    @Test
    public void eventReachesTrackEndpointWithItsFields() {
        initAndAgree();
        game.run("userEventUpload passsdk_test {\"a\":\"1\"}");
        Map<String, Object> event = null;
        for (int i = 0; i < 10 && event == null; i++, game.settle()) {
            for (Map<String, Object> e : server.trackedEvents()) {
                if ("passsdk_test".equals(e.get("#event_type"))) event = e;
            }
        }
        assertNotNull(event);
        assertEquals("1", event.get("a"));
        assertEquals("official-pid", event.get("#pid"));
        assertTrue(event.containsKey("#device_id"));
        assertTrue(server.requests().contains("daq/track/v2"));
    }
}
