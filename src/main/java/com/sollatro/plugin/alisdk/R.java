package com.sollatro.plugin.alisdk;

public final class R {

  private R() {
  }

}
