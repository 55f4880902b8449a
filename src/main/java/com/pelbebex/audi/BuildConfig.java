package com.pelbebex.audi;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
