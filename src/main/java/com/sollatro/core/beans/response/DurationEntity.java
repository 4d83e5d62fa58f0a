/*
 * Carries a single long Surplus value, which reads as 0 if it is never set.
 */
package com.sollatro.core.beans.response;

public class DurationEntity {
    private long Surplus;

    public long getSurplus() {
        return Surplus;
    }

    public void setSurplus(long surplus) {
        Surplus = surplus;
    }
}
