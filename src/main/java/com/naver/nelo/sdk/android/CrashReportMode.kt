package com.naver.nelo.sdk.android

/**
 * What the crash handler does with an uncaught exception: nothing, send it silently, or ask the
 * user in a dialog first.
 */
enum class CrashReportMode {
    NONE,
    SILENT,
    DIALOG
}
