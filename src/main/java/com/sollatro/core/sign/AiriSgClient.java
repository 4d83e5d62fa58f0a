/*
 * Declares signing and AES key/IV calls implemented in native library airisgcore, loaded at class
 * initialization.
 */
package com.sollatro.core.sign;

public class AiriSgClient {
    native public static String sign(byte[] postStr, int len);

    native public static String getAAesKey();

    native public static String getAAesIv();

    static {
        System.loadLibrary("airisgcore");//jni name
    }
}
