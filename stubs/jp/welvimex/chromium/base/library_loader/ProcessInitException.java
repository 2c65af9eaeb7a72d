/* Stand-in for the renamed Chromium base/content runtime that the mars page viewer starts (a native
 * library, not available here). Loading the library always fails, so the viewer reports that it
 * cannot start. Only what the viewer calls. */
package jp.welvimex.chromium.base.library_loader;

/** The native runtime could not be loaded or initialised. */
public class ProcessInitException extends Exception {
    public final int errorCode;

    public ProcessInitException(int errorCode) {
        super("native runtime not available (error " + errorCode + ")");
        this.errorCode = errorCode;
    }
}
