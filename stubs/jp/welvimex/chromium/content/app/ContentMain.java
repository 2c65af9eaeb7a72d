/* Stand-in for the renamed Chromium base/content runtime that the mars page viewer starts (a native
 * library, not available here). Loading the library always fails, so the viewer reports that it
 * cannot start. Only what the viewer calls. */
package jp.welvimex.chromium.content.app;

/** Starts the content runtime; never reached here, as loading the library fails first. */
public final class ContentMain {
    private ContentMain() {
    }

    public static int start(boolean startServiceManagerOnly) {
        throw new IllegalStateException("native runtime not available");
    }
}
