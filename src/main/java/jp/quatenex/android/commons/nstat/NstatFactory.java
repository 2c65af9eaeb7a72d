/*
 * Static entry point for callers. init() validates and stores the application context plus an
 * event factory and a session factory, and the remaining methods build sessions and events from
 * them and hand them to EventCollector. Before init() succeeds the getters return null, and
 * click() and appStart() pass those nulls on, where EventCollector logs a warning and drops the
 * call.
 */
package jp.quatenex.android.commons.nstat;

import android.content.Context;

import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.lang.StringUtils;

/**
 * nStatクライアント初期化クラス.
 */
@ThreadSafe
public final class NstatFactory {

    /**
     * Written together under the class lock in init(); readers use the volatile values without
     * locking.
     */
    private static volatile Context appContext;

    private static volatile EventFactory eventFactory;

    private static volatile SessionFactory sessionFactory;

    private NstatFactory() {
    }

    /**
     * app initialize
     * @param context not be null
     * @param appId not be null
     * @param nStatVer
     * @throws IllegalArgumentException parameter is null or empty
     */
    public static void init(Context context, String appId, int nStatVer) throws IllegalArgumentException {
        // The app id doubles as the page type.
        init(context, appId, appId, nStatVer);
    }

    /**
     * app initialize
     * @param context not be null
     * @param pageType not be null or empty
     * @param appId not be null or empty
     * @param nStatVer
     * @throws IllegalArgumentException parameter is null or empty
     */
    public static void init(Context context, String pageType, String appId, int nStatVer)
            throws IllegalArgumentException {

        // nStatVer is not checked; it only appears in the exception message and is passed to the
        // session factory.
        if (context == null
                || StringUtils.isEmpty(pageType)
                || StringUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(new StringBuilder(64)
                .append("context=").append(context)
                .append(", pageType=").append(pageType)
                .append(", appId=").append(appId)
                .append(", nStatVer=").append(nStatVer)
                .toString());
        }

        synchronized (NstatFactory.class) {
            // The application context is kept rather than the given one, and is the one passed to
            // the session factory.
            appContext = context.getApplicationContext();
            eventFactory = new EventFactory(pageType);
            sessionFactory = new SessionFactoryImpl(appContext, appId, nStatVer);
        }
    }

    public static EventFactory getEventFactory() {
        return eventFactory;
    }

    public static SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public static Session getSession() {
        return (sessionFactory == null) ? null : sessionFactory.getSession();
    }

    public static Event newEvent(String areaCode, String itemCode) {
        return newEvent(areaCode, itemCode, null);
    }

    public static Event newEvent(String areaCode, String itemCode, String docId) {
        return (eventFactory == null) ? null : eventFactory.newEvent(areaCode, itemCode, docId);
    }

    public static void click(String areaCode, String itemCode) {
        click(areaCode, itemCode, null);
    }

    /**
     * Each click refreshes the collector's activity timestamp, keeping its worker alive.
     */
    public static void click(String areaCode, String itemCode, String docId) {
        EventCollector.click(getSession(), newEvent(areaCode, itemCode, docId));
    }

    public static void appStart() {
        EventCollector.appStart(appContext, getSession(), getEventFactory());
    }

}
