/* Stand-in for the renamed Chromium base/content runtime that the mars page viewer starts (a native
 * library, not available here). Loading the library always fails, so the viewer reports that it
 * cannot start. Only what the viewer calls. */
package jp.welvimex.chromium.base;

import android.app.Application;
import android.content.Context;

/** Keeps the application context for the runtime. */
public final class ContextUtils {
    private static Context applicationContext;

    private ContextUtils() {
    }

    public static void initApplicationContext(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
