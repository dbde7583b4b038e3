package com.ft.unicorn.run.game;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
