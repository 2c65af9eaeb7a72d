/*
 * LogObject whose fatal calls run the inherited level check and then always send a text report for
 * the given project id and phase through ErrorReportSender, whether or not ERROR logging is
 * enabled.
 */
package jp.quatenex.android.commons.lang;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.util.ErrorReportSender;

@ThreadSafe
public class ReportLogObject extends LogObject {

    public final String projectId;

    public final Phase phase;

    public ReportLogObject(String tag, String projectId) {
        this(tag, projectId, null);
    }

    /**
     * phase may be null: the two-argument constructor passes null, and send receives it unchanged.
     */
    public ReportLogObject(String tag, String projectId, Phase phase) {
        super(tag);
        this.projectId = projectId;
        this.phase = phase;
    }

    @Override
    public void fatal(Object message) {
        super.fatal(message);
        ErrorReportSender.INSTANCE.send(projectId, phase, makeReport(message, null));
    }

    @Override
    public void fatal(Object message, Throwable e) {
        super.fatal(message, e);

        ErrorReportSender.INSTANCE.send(projectId, phase, makeReport(message, e));

    }

    public String makeReport(Object message, Throwable e) {
        StringWriter sw = new StringWriter();

        // For the message "boom" and no throwable, the report is "[Message] boom\n". A null
        // message prints "null", and any stack trace follows.
        sw.getBuffer().append("[Message] ").append(message == null ? "null" : message).append('\n');

        if (e != null) {
            e.printStackTrace(new PrintWriter(sw));
        }

        return sw.toString();
    }
}
