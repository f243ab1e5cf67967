package com.draralin;

/**
 * What the Android build would generate: only the fields the code reads.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.draralin";
    // Every call the code guards with this flag also sends its record to the API log server.
    public static final boolean isToStartApiLogger = true;
}
