/*
 * Adapter that lets one object serve Crashlytics as both a breadcrumb source and an analytics
 * event logger, passing each call to the deferred proxy it wraps.
 */
package app.crashlytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

public final class BreadcrumbAnalyticsBridge implements BreadcrumbSource, AnalyticsEventLogger {
    public final AnalyticsDeferredProxy proxy;

    public BreadcrumbAnalyticsBridge(final AnalyticsDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void registerBreadcrumbHandler(final BreadcrumbHandler handler) {
        // The proxy's own deferred source queues the handler while breadcrumbs are disabled and
        // registers it once they are available.
        this.proxy.getDeferredBreadcrumbSource().registerBreadcrumbHandler(handler);
    }

    @Override
    public void logEvent(final String name, final Bundle bundle) {
        // Looks up the logger on every call instead of caching it, so each event goes to whatever
        // logger the proxy returns at that moment.
        this.proxy.getAnalyticsEventLogger().logEvent(name, bundle);
    }
}
