package com.xt.dby;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
