package ru.pelveno.calrafen;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
