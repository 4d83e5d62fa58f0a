package com.sollatro.core.sign;

public final class R {
    // Hide the constructor
    private R() {
    }
}
