package com.evdalix.android.ekingutils;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
