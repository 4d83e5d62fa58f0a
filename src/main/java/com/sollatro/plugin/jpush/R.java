package com.sollatro.plugin.jpush;

public final class R {
    private R() {
    }
}
