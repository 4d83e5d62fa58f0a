// Stand-in for the TapTap SDK (not served by any registry): the error a TapTap call fails with.
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends RuntimeException {
    public TapTapException(String message) {
        super(message);
    }
}
