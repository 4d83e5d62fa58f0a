package com.sollatro.common.utils;

/**
 * The encrypted values of the config (access keys, one-key login secret) are the maker's hidden
 * strings: their key lives in the maker's native library, and no decoder of them is written here,
 * so every value comes out empty.
 */
public class AESUtils {

    public static String decrypt(String encrypted) {
        return "";
    }
}
