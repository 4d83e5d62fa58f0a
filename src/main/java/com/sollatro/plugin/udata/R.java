package com.sollatro.plugin.udata;

public final class R {
    private R() {
    }
}
