/*
 * Holds three values about a pending destroy: a WaitDestroy flag, a long DestroyAt and an int
 * WaitDays count. Each field is a primitive, so any value never set reads as false or 0.
 */
package com.sollatro.core.beans.response;

public class DestroyUserEntity {
    /*
    WaitDestroy: {Bool} [true|false]
    DestroyAt: {Long}
    WaitDays: {Int}
    */
    private long   DestroyAt;
    private int    WaitDays;
    private boolean WaitDestroy;

    public long getDestroyAt() {
        return DestroyAt;
    }

    public void setDestroyAt(long destroyAt) {
        DestroyAt = destroyAt;
    }

    public int getWaitDays() {
        return WaitDays;
    }

    public void setWaitDays(int waitDays) {
        WaitDays = waitDays;
    }

    public boolean isWaitDestroy() {
        return WaitDestroy;
    }

    public void setWaitDestroy(boolean waitDestroy) {
        WaitDestroy = waitDestroy;
    }
}
