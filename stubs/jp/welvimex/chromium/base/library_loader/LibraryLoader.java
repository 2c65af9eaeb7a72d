/* Stand-in for the renamed Chromium base/content runtime that the mars page viewer starts (a native
 * library, not available here). Loading the library always fails, so the viewer reports that it
 * cannot start. Only what the viewer calls. */
package jp.welvimex.chromium.base.library_loader;

/** Loads the native runtime; here there is none, so loading always fails. */
public final class LibraryLoader {
    private static final LibraryLoader INSTANCE = new LibraryLoader();

    private LibraryLoader() {
    }

    public static LibraryLoader getInstance() {
        return INSTANCE;
    }

    public void ensureInitialized(int processType) throws ProcessInitException {
        throw new ProcessInitException(1);
    }
}
