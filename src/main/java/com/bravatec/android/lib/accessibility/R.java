package com.bravatec.android.lib.accessibility;

public final class R {

  private R() {
    // not called
  }

}
