package com.sollatro.plugin.wechat;

public final class R {


    private R() {
    }
}
