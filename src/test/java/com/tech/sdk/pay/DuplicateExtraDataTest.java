/*
 * A first pay with extra data order-a is cancelled. A second pay with the same extra data must
 * then be refused with R_CODE 201370, and the server must still hold just the one order.
 */
package com.tech.sdk.pay;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class DuplicateExtraDataTest extends GameTest {
    @Test
    public void aPayWithTheLastExtraDataIsRefusedBeforeAnOrderIsCreated() throws Exception {
        loginByPhone("13800138000", "110101199003071233");
        game.run("pay 1 http://127.0.0.1/notify order-a");
        game.run("tap alipay_layout");
        assertEquals(201223, game.await("OnPayNotify").getInt("R_CODE"));
        game.run("pay 1 http://127.0.0.1/notify order-a");
        JSONObject result = game.await("OnPayNotify");
        assertEquals(201370, result.getInt("R_CODE"));
        assertEquals("order-a", result.getString("EXTRA_DATA"));
        // Only the first pay created an order, so the refusal came before any order request.
        assertEquals(1, server.orderNumbers().size());
    }
}
