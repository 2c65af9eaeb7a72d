/*
 * Holds two fixed arrays of field-name strings: one of log-level fields and one of device fields.
 */
package com.naver.nelo.sdk.android.constant

internal object NeloConstants {
    val logFieldNames = arrayOf(
        "txtToken", "projectKey", "projectVersion", "projectName", "body", "Exception", "ExceptionType", "StackTraceHashkey", "Cause", "logLevel", "logType",
        "logSource", "logTime", "sendTime", "NeloSDK", "NeloInstallID", "NeloEvent",
        "SessionSaved", "SessionID", "Platform", "DmpData", "DmpReport",
        "DmpFormat", "DmpType", "DmpSymbol", "SystemMetric", "UserId"
    )

    /**
     * Device field names are kept in a separate array from the log field names above.
     */
    val deviceFieldNames = arrayOf(
        "Locale", "DeviceModel", "NetworkType",
        "Carrier", "FreeDiskSpace", "FreeMemory", "CountryCode", "Rooted", "LogcatMain", "LogcatRadio", "LogcatEvents"
    )
}
