/*
 * Callback that reports whether a tracking call succeeded, or that it failed with an integer code.
 */
package com.sollatro.udata.Interface;

public interface UDataTrackListener {
    public void trackSuccess();
    public void trackFail(int code);
}
