package com.garnevan.common.utils;

/**
 * Stand-in for the chat SDK (not served): where the client writes its log lines.
 */
public interface Logger {
    void info(String format, Object... args);

    void warning(String format, Object... args);

    void debug(String format, Object... args);
}
