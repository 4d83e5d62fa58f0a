/*
 * Renders text as QR-code bitmaps sized from the shared dp118 dimension, resolved against
 * SDKActivityManager's game activity. createQRCode lets the kept BarcodeEncoder draw with its
 * default white border. createQrCodeNoMargin encodes in UTF-8, crops the matrix to the code with
 * updateBit and paints the pixels itself. Both return null if encoding throws WriterException.
 */
package com.sollatro.plugin.zxing;

import android.graphics.Bitmap;

import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ResourceUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Map;

public class ZxingHelp {

    private static ZxingHelp zxingHelp;

    /**
     * One encoder kept for the instance's lifetime and reused by every createQRCode call.
     */
    private  BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

    public static ZxingHelp getInstance(){
        if (zxingHelp ==null){
            synchronized (ZxingHelp.class){
                if (zxingHelp ==null){
                    zxingHelp = new ZxingHelp();
                }
            }
        }
        return zxingHelp;
    }

    private ZxingHelp(){

    }

    public Bitmap createQRCode(String content){
        Bitmap bitmap = null;
        try {
            // Width and height both come from dp118, so the bitmap is square.
            bitmap = barcodeEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE,
                    (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(),com.sollatro.common.R.dimen.dp118),
                    (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(),com.sollatro.common.R.dimen.dp118));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * 通过google zxing生成二维码，去掉周围白边
     * @param matrix
     * @param margin 要留的白边个数
     */
    private static BitMatrix updateBit(BitMatrix matrix, int margin){
        // The margin is added on both sides, so each side of the result grows by twice the margin.
        int tempM = margin * 2;
        // 获取二维码图案的属性
        int[] rec = matrix.getEnclosingRectangle(); // 获取二维码图案的属性
        // getEnclosingRectangle gives left, top, width and height of the set cells; for example,
        // rec {16, 16, 84, 84} with margin 2 gives an 88 by 88 matrix whose cell (2, 2) copies
        // source cell (16, 16).
        int resWidth = rec[2] + tempM;
        int resHeight = rec[3] + tempM;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照自定义边框生成新的BitMatrix
        resMatrix.clear();
        for (int i = margin; i < resWidth - margin; i++) { // 循环，将二维码图案绘制到新的bitMatrix中
            for (int j = margin; j < resHeight - margin; j++) {
                if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * 生成二维码
     *
     * @param content 内容
     */
    public Bitmap createQrCodeNoMargin(String content) {
        // dp118 is only the requested size; cropping later means the final bitmap is no larger
        // than this on each side.
        int outputWidth = (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(),com.sollatro.common.R.dimen.dp118);
        int outputHeight = (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(),com.sollatro.common.R.dimen.dp118);
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        // UTF-8 hint so non-ASCII content is encoded as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, outputWidth, outputHeight, hints);
            // Margin 0 crops away every white row and column around the code.
            BitMatrix bitMatrix = updateBit(encode, 0);
            int width=bitMatrix.getWidth();//矩阵宽度
            int height=bitMatrix.getHeight();//矩阵高度
            // Row-major layout: cell (x, y) goes to index y * width + x, so x 3, y 2 in a width
            // 100 matrix lands at 203.
            int[] pixels = new int[width * height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 drops alpha, which the fully opaque black and white used here do not need,
            // and uses half the memory of ARGB_8888.
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
