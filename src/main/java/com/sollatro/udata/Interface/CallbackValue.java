/*
 * Callback contract that hands one string result back to its caller.
 */
package com.sollatro.udata.Interface;

public interface CallbackValue {
    void onCallback(String value);
}
