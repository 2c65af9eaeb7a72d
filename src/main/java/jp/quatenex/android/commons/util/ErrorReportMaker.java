package jp.quatenex.android.commons.util;

import android.content.Context;

/** Builds the text of an error report. */
public interface ErrorReportMaker {
    String makeReport(Context context, String message, Throwable t);
}
