// Stand-in for the Adjust SDK's log levels (Adjust is not served here).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
