/*
 * Generic wrapper for a server reply: a numeric Code, a message and a typed Data payload, with
 * isSuccess deciding the outcome from Code alone.
 */
package com.sollatro.core.beans;

public class BaseResposeEntity<T> {
    public int Code;
    public String Msg;
    public T Data;

    private BaseResposeEntity() {
    }

    public BaseResposeEntity(int code, String msg, T data) {
        this.Code = code;
        this.Msg = msg;
        this.Data = data;
    }

    /**
     * Only exactly 200 counts as success; 201, 0 or any other value returns false.
     */
    public boolean isSuccess() {
        return Code == 200;
    }

    @Override
    public String toString() {
        return "BaseResposeEntity{" +
            "Code=" + Code +
            ", Msg='" + Msg + '\'' +
            ", Data=" + Data +
            '}';
    }
}
