/* Stand-in for the renamed Chromium base/content runtime that the mars page viewer starts (a native
 * library, not available here). Loading the library always fails, so the viewer reports that it
 * cannot start. Only what the viewer calls. */
package jp.welvimex.chromium.base;

/** Where the runtime keeps its private data. */
public final class PathUtils {
    private static String dataDirectorySuffix;

    private PathUtils() {
    }

    public static void setPrivateDataDirectorySuffix(String suffix) {
        dataDirectorySuffix = suffix;
    }

    public static String getPrivateDataDirectorySuffix() {
        return dataDirectorySuffix;
    }
}
