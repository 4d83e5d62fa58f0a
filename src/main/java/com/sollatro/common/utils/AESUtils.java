package com.sollatro.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.sollatro.common.log.MyLog;
import com.sollatro.core.sign.AiriSgClient;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the encrypted values of the config (access keys, one-key login secret) with the key and
 * IV that the native library AiriSgClient holds.
 */
public class AESUtils {

    /**
     * Base64 AES/CBC/PKCS5Padding text to plain text. Returns "" for empty input and whenever the
     * value cannot be decrypted: the native library is missing, it gives no key or IV, or the key
     * does not fit the text.
     */
    public static String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            String key = AiriSgClient.getAAesKey();
            String iv = AiriSgClient.getAAesIv();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
                MyLog.e("AESUtils_decrypt: no key");
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            // UnsatisfiedLinkError (no native library) is an Error, so Throwable is caught.
            MyLog.e("AESUtils_decrypt error: " + e.getMessage());
            return "";
        }
    }
}
