// Stand-in for androidx.webkit's feature checks (the library is not served here): no optional WebView feature is
// reported as supported.
package androidx.webkit;

public final class WebViewFeature {

    public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        return false;
    }
}
