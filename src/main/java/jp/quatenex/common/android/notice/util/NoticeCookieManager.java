package jp.quatenex.common.android.notice.util;

import android.content.Context;
import android.webkit.CookieManager;

/** Cookies of the board's web view. */
public final class NoticeCookieManager {
    /** Cookie names this module set, so only they are cleared. */
    private static final java.util.Map<String, String> setCookies = new java.util.concurrent.ConcurrentHashMap<>();

    private NoticeCookieManager() {
    }

    public static void createCookieSyncManager(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public static void startCookieSync() {
    }

    /** Writes the cookies to disk. */
    public static void stopCookieSync() {
        CookieManager.getInstance().flush();
    }

    public static void setCookie(String url, String name, String value) {
        CookieManager.getInstance().setCookie(url, name + "=" + (value == null ? "" : value));
        setCookies.put(name, url);
        CookieManager.getInstance().flush();
    }

    /** Expires every cookie this module set. */
    public static void clearNoticeCookie() {
        CookieManager cm = CookieManager.getInstance();
        for (java.util.Map.Entry<String, String> e : setCookies.entrySet()) {
            cm.setCookie(e.getValue(), e.getKey() + "=; Max-Age=0");
        }
        setCookies.clear();
        cm.flush();
    }
}
