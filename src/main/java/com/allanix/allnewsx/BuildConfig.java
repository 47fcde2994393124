package com.allanix.allnewsx;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.allanix.allnewsx";
}
