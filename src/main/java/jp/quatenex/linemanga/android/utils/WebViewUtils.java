/*
 * WebView helpers: one reports whether a URL string has the https scheme, the other drops the
 * searchBoxJavaBridge_ JavaScript interface on certain platform versions.
 */
package jp.quatenex.linemanga.android.utils;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

public class WebViewUtils {

    public static boolean isHttpsUrl(String url) {
        DebugLog.log("url:%s", url);
        boolean isHttpsUrl = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            isHttpsUrl = uri != null && "https".equalsIgnoreCase(uri.getScheme());
        }
        return isHttpsUrl;
    }

    // Removes the "searchBoxJavaBridge_" JavaScript interface on API 11 to 16
    @TargetApi(11)
    public static void removeSearchBoxJavaBridge(final WebView webView) {
        if (webView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

}
