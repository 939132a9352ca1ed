package com.dorvivia.LadyWash;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
