package com.naver.nelo.sdk.android.config

import com.naver.nelo.sdk.android.CrashReportMode

/**
 * Crash capture and crash-report dialog behavior.
 */
object CrashConfig {
    /**
     * How the SDK handles an uncaught crash.
     *
     * Defaults to [CrashReportMode.SILENT].
     */
    @JvmStatic
    var crashReportMode: CrashReportMode = CrashReportMode.SILENT

    /**
     * Title of the crash report dialog.
     */
    @JvmStatic
    var crashTitle: String = "App has crashed."

    /**
     * Message of the crash report dialog.
     */
    @JvmStatic
    var crashMessage: String =
        "An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK."
}
