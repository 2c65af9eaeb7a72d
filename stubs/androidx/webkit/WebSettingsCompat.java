// Stand-in for androidx.webkit's WebSettingsCompat (the library is not served here). Algorithmic darkening is never
// reported as supported, so setting it has nothing to act on.
package androidx.webkit;

import android.webkit.WebSettings;

public final class WebSettingsCompat {

    private WebSettingsCompat() {
    }

    public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework");
    }
}
