package com.draralin;

/**
 * What the Android build would generate: only the fields the code reads.
 */
public final class BuildConfig {
    // Every call the code guards with this flag also sends its record to the API log server.
    public static final boolean isToStartApiLogger = true;
}
