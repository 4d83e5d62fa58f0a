/*
 * After login, paying and choosing Alipay, whose result is cancellation, must fail with R_CODE
 * 201223 and still carry the order and the game's extra data.
 */
package com.tech.sdk.pay;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class AlipayCancelledTest extends GameTest {
    @Test
    public void aCancelledAlipayPaymentFailsWithItsOrder() throws Exception {
        loginByPhone("13800138000", "110101199003071233");
        game.run("pay 1 http://127.0.0.1/notify order-a");
        game.run("tap alipay_layout"); // the Alipay stand-in answers user-cancelled
        JSONObject result = game.await("OnPayNotify");
        assertEquals(201223, result.getInt("R_CODE"));
        // The order number must be the first one the server created for this pay call.
        assertEquals(server.orderNumbers().get(0), result.getString("ORDER_ID"));
        assertEquals("order-a", result.getString("EXTRA_DATA"));
    }
}
