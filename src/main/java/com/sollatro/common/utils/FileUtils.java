/*
 * Guesses an image format from raw bytes by signature. It reports PNG when the array starts with
 * all of PNG_HEADER, JPEG when it starts with JPEG_HEADER and ends with JPEG_FOOTER, and "Unknown"
 * otherwise. PNG is tested first, and a null array throws.
 */
package com.sollatro.common.utils;

public class FileUtils {
    private static final byte[] PNG_HEADER = {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};
    private static final byte[] JPEG_HEADER = {(byte) 0xFF, (byte) 0xD8};
    private static final byte[] JPEG_FOOTER = {(byte) 0xFF, (byte) 0xD9};

    public static String getImageFormat(byte[] byteArray) {
        if (isPng(byteArray)) {
            return "PNG";
        } else if (isJpeg(byteArray)) {
            return "JPEG";
        } else {
            return "Unknown";
        }
    }

    private static boolean isPng(byte[] byteArray) {
        if (byteArray.length < PNG_HEADER.length) {
            return false;
        }
        for (int i = 0; i < PNG_HEADER.length; i++) {
            if (byteArray[i] != PNG_HEADER[i]) {
                return false;
            }
        }
        return true;
    }

    private static boolean isJpeg(byte[] byteArray) {
        if (byteArray.length < JPEG_HEADER.length || byteArray.length < JPEG_FOOTER.length) {
            return false;
        }
        for (int i = 0; i < JPEG_HEADER.length; i++) {      // 检查头部标记
            if (byteArray[i] != JPEG_HEADER[i]) {
                return false;
            }
        }
        // The footer starts two bytes from the end, so a 3-byte array compares the header at
        // indexes 0–1 and the footer at 1–2. The two checks can overlap on short input.
        int offsetFoot = byteArray.length - JPEG_FOOTER.length;
        for (int i = 0; i < JPEG_FOOTER.length; i++) {      // 检查尾部标记
            if (byteArray[offsetFoot + i] != JPEG_FOOTER[i]) {
                return false;
            }
        }
        return true; // 如果头部和尾部都正确
    }
}
