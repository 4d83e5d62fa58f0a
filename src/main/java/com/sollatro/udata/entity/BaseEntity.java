/*
 * Base type that carries a numeric result code and message text.
 */
package com.sollatro.udata.entity;

public abstract class BaseEntity {
    /***
     * 返回码
     */
    public int code;
    public String msg;
}
