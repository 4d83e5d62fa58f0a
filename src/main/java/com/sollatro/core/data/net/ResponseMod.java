package com.sollatro.core.data.net;

/**
 * The result handed to a callback: a code, a message and the data (also used by the UData
 * library).
 */
public class ResponseMod<T> {
    public int code;
    public String msg;
    public T data;

    public ResponseMod(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
