package com.sollatro.plugin.alipay;

public final class R {
    private R() {
    }
}
