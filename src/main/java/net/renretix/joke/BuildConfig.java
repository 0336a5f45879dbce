package net.renretix.joke;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
