package com.sollatro.plugin.zxing;

public final class R {
    private R() {
    }
}
