package com.sollatro.udata;

public final class R {
    private R() {
    }
}
