package com.drabera.hnaresearch;

public final class BuildConfig {
}
