package com.drabera.hnaresearch.dependencies;

public final class BuildConfig {
}
