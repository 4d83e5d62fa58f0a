package com.sollatro.plugin.adjust;

public final class R {
    private R() {
    }
}
