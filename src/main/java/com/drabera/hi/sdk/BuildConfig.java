package com.drabera.hi.sdk;

public final class BuildConfig {
}
