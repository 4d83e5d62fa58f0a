package com.sollatro.core;

public final class R {
    private R() {
        // Avoid accidental instantiation.
    }
}
