/*
 * Accepts file names that start with "event" and do not end with "_", ignoring the directory; for
 * example, "event1" passes and "event1_" does not.
 */
package crashreport;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class CrashlyticsEventFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        Charset charset = CrashlyticsReportPersistence.e;
        return str.startsWith("event") && !str.endsWith("_");
    }
}
