/*
 * Holds process-wide constants for log levels and device model types, plus one static log level
 * that every caller reads and writes.
 */
package com.samsung.priveria.ipolis.config;

/**
 * <p>
 * This class contains settings for common.
 */
public final class CommonConfig {
    private CommonConfig() {}

    public static final int LOG_LEVEL_LOW = 1;
    public static final int LOG_LEVEL_MEDIUM = 2;
    public static final int LOG_LEVEL_HIGH = 3;

    /**
     * Starts at the highest level; setLogLevel stores any int as given, with no range check and no
     * synchronization.
     */
    private static int sLogLevel = LOG_LEVEL_HIGH;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static final int MODEL_UNKNOWN = -1;
    public static final int MODEL_DVR = 0;
    public static final int MODEL_NVR = 1;
    public static final int MODEL_NETWORK_CAMERA = 2;
    public static final int MODEL_ENCODER = 3;
    public static final int MODEL_SUNAPI = 4;
}
