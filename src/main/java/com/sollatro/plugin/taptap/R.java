package com.sollatro.plugin.taptap;

public final class R {
    private R() {
    }
}
