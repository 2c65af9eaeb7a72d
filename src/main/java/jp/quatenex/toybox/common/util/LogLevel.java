package jp.quatenex.toybox.common.util;

/**
 * Constants are declared from least to most serious, so ordinal order is severity order.
 */
public enum LogLevel {

    /**
     * The least serious. Detailed activity of program.
     */
    VERBOSE,

    /**
     * The detailed developing information.
     */
    DEBUG,

    /**
     * Only some points. App behaves normally.
     */
    INFO,

    /**
     * Potentially harmful situation or some unexpected result.
     */
    WARN,

    /**
     * Affected part of the program functionality.
     */
    ERROR,

    /**
     * The most serious.
     */
    FATAL;
}
