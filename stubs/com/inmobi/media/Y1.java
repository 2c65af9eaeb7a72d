// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

public class Y1 {

    public static void a(android.webkit.WebView view) {
    }
}
