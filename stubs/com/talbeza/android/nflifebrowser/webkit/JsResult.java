/* Stand-in for the reader's own browser engine (nflifebrowser, a native WebKit build that is not
 * available here). Only what the reader calls. */
package com.talbeza.android.nflifebrowser.webkit;

/** The answer to a script dialog. */
public class JsResult {
    public void confirm() {
    }
}
