package com.zalriria.android.fun4kids.abcfungamelite;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
