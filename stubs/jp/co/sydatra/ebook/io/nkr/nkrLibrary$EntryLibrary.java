/* Stand-in for the loader of the native KBE reader library (nkr), which is not available here. There is
 * nothing to load, so the native methods stay unbound (a call throws UnsatisfiedLinkError). Only what
 * the reader calls. */
package jp.co.sydatra.ebook.io.nkr;

final class nkrLibrary$EntryLibrary {
    private nkrLibrary$EntryLibrary() {
    }

    static void ensureLibraryLoaded() {
    }
}
