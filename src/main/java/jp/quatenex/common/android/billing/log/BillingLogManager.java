/*
 * Appends failed purchases to purchase_fail.log, one JSON object per UTF-8 line, through a single
 * shared instance. The log directory is chosen by init. Until init gets a non-empty path, or after
 * it gets an empty or null one, sendFailLog returns without writing. Write errors are passed to
 * the BillingLog and not thrown to the caller.
 */
package jp.quatenex.common.android.billing.log;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import jp.quatenex.common.android.billing.commons.BillingLog;

/** Keeps the failed purchases in a log file (one JSON line each) once a directory is set. */
public final class BillingLogManager {
    private static final BillingLogManager INSTANCE = new BillingLogManager();
    private static final BillingLog log = new BillingLog("billing_log");
    /**
     * The field is volatile so that a file set by init on one thread is seen by sendFailLog on
     * another; null means logging is off.
     */
    private volatile File logFile;

    public static BillingLogManager getInstance() {
        return INSTANCE;
    }

    /** dirPath relative to the app's files directory (absolute paths are kept). */
    public void init(Context context, String dirPath) {
        if (dirPath == null || dirPath.isEmpty()) {
            logFile = null;
            return;
        }
        File dir = new File(dirPath);
        // A relative path resolves under the app's files directory; for example "billing/logs"
        // becomes that directory plus billing/logs.
        if (!dir.isAbsolute()) {
            dir = new File(context.getFilesDir(), dirPath);
        }
        // The result of mkdirs is not checked; if the directory is missing, the later open in
        // sendFailLog throws, and the error only reaches the log.
        dir.mkdirs();
        logFile = new File(dir, "purchase_fail.log");
    }

    public boolean isLogging() {
        return logFile != null;
    }

    public synchronized void sendFailLog(PurchaseFailInfo info) {
        // The field is read once into a local, so a concurrent init that sets it to null cannot
        // change the file between the null check and the open.
        File f = logFile;
        if (f == null) {
            return;
        }
        // Append mode keeps earlier lines. The method is synchronized, so lines written by two
        // threads through this instance don't interleave.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8)) {
            w.write(info.toJson().toString());
            w.write('\n');
        } catch (Exception e) {
            log.error("sendFailLog", e);
        }
    }
}
