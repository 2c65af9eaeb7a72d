/*
 * Sends a single launch hit to a separate stats endpoint on its own thread. It passes a User-Agent
 * built from the session and, when one is stored, the NNB cookie. If no cookie was sent, the NNB
 * cookie returned by the server is saved to the same store the event worker reads its Cookie
 * header from.
 */
package jp.quatenex.android.commons.nstat;

import android.content.Context;

import java.util.List;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.lang.Phase;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.net.HeaderList;
import jp.quatenex.android.commons.net.SimpleHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

final class LCSSender {

    private static final LogObject log = PrivateConst.COMMONS_CORE_LOG_OBJECT;

    private LCSSender() {
    }

    /**
     * Example: osVer 12, deviceName devA, appId demo and appVer 1.0 give "nApps (Android 12; devA;
     * demo; 1.0)".
     */
    private static String makeUserAgent(Session session) {
        return new StringBuilder(64)
                .append("nApps (")
                .append("Android").append(' ')
                .append(session.osVer).append("; ")
                .append(session.deviceName).append("; ")
                .append(session.appId).append("; ")
                .append(session.appVer).append(')')
                .toString();
    }

    /**
     * Returns null for a null or empty value so the caller can leave out the Cookie header;
     * otherwise abc gives "NNB=abc;".
     */
    private static String makeCookie(String nnb) {
        return StringUtils.isNotEmpty(nnb)
                ? new StringBuilder(64)
                .append("NNB=")
                .append(nnb)
                .append(';')
                .toString()
                : null;
    }

    /**
     * The release phase uses the production host; every other phase uses the alpha host.
     */
    private static String getDomain() {
        return (AppConfig.getNstatPhase() == Phase.RELEASE) ? "lcs.stats.example" : "alpha-lcs.stats.example";
    }

    private static String makeUrl(String domain, String pageType) {
        return new StringBuilder(64)
                .append("http://").append(domain)
                .append("/m?u=client%3A%2F%2F")
                .append(pageType)
                .append("&EOU")
        .toString();
    }

    /**
     * Returns at once; the request, logging and cookie saving all happen on the new thread, and
     * failures are only logged.
     */
    public static void sendLCS(final Context context, final Session session, final Event event) {
        Thread t = new Thread() {

            @Override
            public void run() {
                NStatLogObject nstatLog = new NStatLogObject();
                nstatLog.lcsRegistered(session);

                String url = makeUrl(getDomain(), event.pageType);
                String userAgent = makeUserAgent(session);
                String cookie = makeCookie(ValueStore.getNNB(context));

                if (AppConfig.isDebug()) {
                    log.verbose("[LCSSender] sendLCS() : "
                            + "\n url = " + url
                            + "\n User-Agent = " + userAgent
                            + "\n Cookie = " + cookie);
                }

                HeaderList headers = new HeaderList(2);
                headers.add("User-Agent", userAgent);
                if (cookie != null) {
                    headers.add("Cookie", cookie);
                }

                SimpleHttpClient client = new SimpleHttpClient(session, false, false);

                try {
                    client.getAndConsume(url, headers, (NameValuePair) null);
                    // The server's cookie is stored only when none was sent, so an existing stored
                    // value is never overwritten here.
                    if (cookie == null) {
                        saveNNB(context, client.getCookieStore(), nstatLog);
                    }
                    nstatLog.lcsSended(session);

                } catch (Exception e) {
                    if (AppConfig.isDebug()) {
                        log.info("[LCSSender] sendLCS() : "
                                + "failed to send LCS event : " + e);
                    } else {
                        log.warn("[LCSSender] sendLCS() : "
                                + "failed to send LCS event.", e);
                    }
                } finally {
                    // Closed in every case, including after a failed request.
                    client.close();
                }
            }
        };

        t.start();
    }

    /**
     * Stores the value of the first cookie whose name matches NNB ignoring case; a null context
     * skips the save.
     */
    private static void saveNNB(Context context, CookieStore cookieStore, NStatLogObject nstatLog) {
        if (context == null) {
            return;
        }
        List<Cookie> cookies = cookieStore.getCookies();
        for (Cookie c : cookies) {
            if ("NNB".equalsIgnoreCase(c.getName())) {
                ValueStore.setNNB(context, c.getValue());
                if (AppConfig.isDebug()) {
                    log.verbose("[LCSSender] saveNNB() : NNB = " + c.getValue());
                }
                break;
            }
        }
    }
}
