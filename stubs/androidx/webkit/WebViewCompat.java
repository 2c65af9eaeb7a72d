// Stand-in for androidx.webkit's WebViewCompat (the library is not served here): the current WebView package comes
// from the platform (API 26+), or null.
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public final class WebViewCompat {

    private WebViewCompat() {
    }

    @Nullable
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return WebView.getCurrentWebViewPackage();
        }
        return null;
    }
}
