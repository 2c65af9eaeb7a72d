/*
 * Builds User-Agent strings and HttpClient connection managers. Agent strings come either from a
 * Session's fields or from the running device and package, and all end in one formatter; the two
 * getCachedUserAgent overloads share one static cache. Each connection manager gets a fresh scheme
 * registry serving http on port 80 with the plain socket factory and https on port 443 through a
 * new FixedSSLSocketFactory.
 */
package jp.quatenex.android.commons.net;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.nstat.Session;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

@ThreadSafe
public final class HttpClientHelper {

    /**
     * Filled by the first getCachedUserAgent call whose input is not empty; afterwards both
     * overloads return it whatever session, context or name they are given.
     */
    private static volatile String userAgent;

    private HttpClientHelper() {
    }
    
    public static String getCachedUserAgent(Session session) {
        // Empty input returns "" without touching the cache, so a later call with a real session
        // can still fill it.
        if (session == null || StringUtils.isEmpty(session.appId)) {
            return "";
        }
        if (userAgent != null) {
            return userAgent;
        }
        return userAgent = makeUserAgent(session);
    }

    public static String getCachedUserAgent(Context context, String appName) {
        if (StringUtils.isEmpty(appName)) {
            return "";
        }
        if (userAgent != null) {
            return userAgent;
        }
        return userAgent = makeUserAgent(context, appName);
    }
    
    public static String makeUserAgent(Context context, String appName) {
        if (StringUtils.isEmpty(appName)) {
            return "";
        }
        // The locale comes from the app's current resource configuration.
        Locale locale = context.getResources().getConfiguration().locale;
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            PrivateConst.COMMONS_CORE_LOG_OBJECT.warn(e);
            versionName = "1.0";
        }
        return makeUserAgent(appName, versionName, Build.VERSION.RELEASE, locale, Build.MODEL, Build.ID);
    }

    public static String makeUserAgent(Session session) {
        if (session == null || StringUtils.isEmpty(session.appId)) {
            return "";
        }
        return makeUserAgent(session.appId, session.appVer, session.osVer, session.locale, session.deviceName, session.buildId);
    }
    
    /**
     * Every argument is appended as is. Example: appId "App", appVer "2.1", osVer "10", a ja_JP
     * locale, deviceName "DEV" and buildId "B1" give "App/2.1 (Linux; U; Android 10; ja-JP; DEV
     * Build/B1)"; a locale with no country leaves "ja-".
     */
    public static String makeUserAgent(String appId, String appVer, String osVer, Locale locale, String deviceName, String buildId) {
        return new StringBuilder(128)
            .append(appId).append('/').append(appVer)
            .append(" (Linux; U; ").append("Android").append(' ').append(osVer)
            .append("; ").append(locale.getLanguage())
            .append('-').append(locale.getCountry()).append("; ")
            .append(deviceName)
            .append(" Build/").append(buildId).append(')').toString();
    }

    private static SchemeRegistry newSchemeRegistry() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", newSSLSocketFactory(), 443));
        return registry;
    }

    /**
     * Builds the same thread-safe pooled manager as newMultiClientConnectionManager.
     */
    @Deprecated
    public static ClientConnectionManager newClientConnectionManager(HttpParams defaultHttpParams) {
        return new ThreadSafeClientConnManager(defaultHttpParams, newSchemeRegistry());
    }

    public static ClientConnectionManager newSingleClientConnectionManager(HttpParams defaultHttpParams) {
        return new SingleClientConnManager(defaultHttpParams, newSchemeRegistry());
    }

    public static ClientConnectionManager newMultiClientConnectionManager(HttpParams params) {
        return new ThreadSafeClientConnManager(params, newSchemeRegistry());
    }

    /**
     * A new factory per registry rather than FixedSSLSocketFactory.getInstance(), so managers do
     * not share one instance.
     */
    private static SocketFactory newSSLSocketFactory() {
        return new FixedSSLSocketFactory();
    }
}
