package jp.quatenex.android.commons.util;

/** Changes or drops (returns null) a report before it is sent. */
public interface ErrorReportFilter {
    ErrorReportData doFilter(ErrorReportData data);
}
