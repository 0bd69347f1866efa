package com.evdalix.ekinghttp;

public final class BuildConfig {
  public static final boolean debug = Boolean.parseBoolean("true");
}
