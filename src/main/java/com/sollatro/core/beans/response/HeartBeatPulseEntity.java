/*
 * Carries one int Delay value, which reads as 0 if never set.
 */
package com.sollatro.core.beans.response;

public class HeartBeatPulseEntity {
    private int Delay;

    public int getDelay() {
        return Delay;
    }

    public void setDelay(int delay) {
        Delay = delay;
    }
}
