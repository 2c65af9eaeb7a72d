// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.elvovia.ad.internal.view;

public class q {

    public static void a(android.webkit.WebView view) {
    }
}
