package jp.quatenex.android.commons.util;

import java.util.Locale;

/** Severity of an error report. */
public enum ErrorReportLevel {
    INFO,
    WARN,
    ERROR,
    FATAL;

    public final String lowerCaseName = name().toLowerCase(Locale.ENGLISH);
}
