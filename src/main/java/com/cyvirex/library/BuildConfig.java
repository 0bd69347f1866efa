package com.cyvirex.library;

public final class BuildConfig {
}
