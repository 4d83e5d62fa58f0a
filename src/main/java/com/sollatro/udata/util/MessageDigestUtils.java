/*
 * Turns a string into its MD5 digest written as 32 uppercase hex characters, returning "" for null
 * or empty input or when MD5 is not available.
 */
package com.sollatro.udata.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestUtils {
    public static String md5(String str){

        if (TextUtils.isEmpty(str)){
            return "";
        }else {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so non-ASCII text hashes according
                // to that charset.
                byte[] bs = md5.digest(str.getBytes());
                StringBuilder hexValue = new StringBuilder();
                for (byte b : bs) {
                    int val = ((int) b) & 0xff;
                    // Pads values below 16: byte 0x0a gives val 10, which is written as "0a" and
                    // later uppercased to "0A", keeping two characters per byte.
                    if (val < 16) {
                        hexValue.append("0");
                    }
                    hexValue.append(Integer.toHexString(val));
                }
                return hexValue.toString().toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }

        }

    }
}
