/*
 * Makes the Alipay call answer with status 9000, pays, and marks the order paid on the server. The
 * game must then get R_CODE 0 with its order, extra data and amount, and the server must receive
 * the paid-level event.
 */
package com.tech.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

public class AlipayPaidTest extends GameTest {
    @Test
    public void aPaidAlipayOrderReachesTheGameAndItsPaidLevelIsReported() throws Exception {
        // This is set before login so that the Alipay call later in the test reads this status.
        PayTask.setResultStatus("9000");
        loginByPhone("13800138000", "110101199003071233");
        game.run("pay 1 http://127.0.0.1/notify order-paid");
        game.run("tap alipay_layout");
        String orderNo = server.orderNumbers().get(0);
        // markPaid returns true here for the order number the server created.
        assertTrue(server.markPaid(orderNo));
        JSONObject result = game.await("OnPayNotify");
        assertEquals(0, result.getInt("R_CODE"));
        assertEquals(orderNo, result.getString("ORDER_ID"));
        assertEquals("order-paid", result.getString("EXTRA_DATA"));
        // The amount comes back as a string, 600 for a pay call with first argument 1.
        assertEquals("600", result.getString("PAY_AMOUNT"));
        // the order check (order/detail) sees the order paid and reports the player's paid level
        for (int i = 0; i < 5 && server.trackedEvents().stream().noneMatch(e -> "passsdk_user_paid_level".equals(e.get("#event_type"))); i++) {
            // The event can arrive after OnPayNotify, so the test settles up to five more times,
            // about 7.5 seconds at the default settle time.
            game.settle();
        }
        assertTrue(server.trackedEvents().stream().anyMatch(e -> "passsdk_user_paid_level".equals(e.get("#event_type"))));
    }
}
