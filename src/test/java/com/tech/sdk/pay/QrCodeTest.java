/*
 * Pays, picks the Alipay QR option, and decodes the bitmap shown in pay_qr_iv with zxing. The
 * decoded text must be the server's pay URL for the created order, read the right way round. The
 * SDK must keep polling the order and send no pay result while it stays unpaid.
 */
package com.tech.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class QrCodeTest extends GameTest {
    @Test
    public void theQrScreenShowsACodeOfThePayUrlWhileTheOrderStaysUnpaid() throws Exception {
        loginByPhone("13800138000", "110101199003071233");
        game.run("pay 1 http://127.0.0.1/notify order-b");
        game.run("tap alipay_qr_pay_layout");
        Bitmap code = ((BitmapDrawable) ((ImageView) game.view("pay_qr_iv")).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // getPixels fills the array row by row, with a stride of the bitmap's width, as
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The luminance source turns the ARGB pixels to grey and HybridBinarizer thresholds them;
        // decode throws if it finds no code, which fails the test.
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        assertEquals(server.baseUrl() + "/pay/qr?order_no=" + server.orderNumbers().get(0), read.getText());
        // zxing reads a mirrored (transposed) code too; its finder patterns tell: bottom-left, top-left, top-right
        ResultPoint[] finders = read.getResultPoints();
        // Finder 0 must lie below finder 2. In a transposed code the order would swap and this
        // would be false.
        assertTrue(finders[0].getY() > finders[2].getY());
        assertTrue(server.requests().contains("order/detail")); // it polls; nothing marked the order paid
        // messages() drains what Unity received, so no pay result may be among them.
        assertFalse(game.messages().stream().anyMatch(m -> m.contains("OnPayNotify")));
    }
}
