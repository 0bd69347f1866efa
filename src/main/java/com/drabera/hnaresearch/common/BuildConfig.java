package com.drabera.hnaresearch.common;

public final class BuildConfig {
}
