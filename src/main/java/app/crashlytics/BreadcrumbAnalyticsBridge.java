package app.crashlytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

public final class BreadcrumbAnalyticsBridge implements BreadcrumbSource, AnalyticsEventLogger {
    public final AnalyticsDeferredProxy proxy;

    public BreadcrumbAnalyticsBridge(final AnalyticsDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void registerBreadcrumbHandler(final BreadcrumbHandler handler) {
        // Holding the proxy's monitor keeps the instanceof check, the add and the registration
        // together against other code that also synchronizes on the proxy.
        synchronized (this.proxy) {
            // While breadcrumbs are disabled, keep the handler so it can be attached later.
            if (this.proxy.b instanceof DisabledBreadcrumbSource) {
                this.proxy.c.add(handler);
            }
            // This registration runs in both cases; a disabled source only adds the extra queuing
            // above.
            this.proxy.b.registerBreadcrumbHandler(handler);
        }
    }

    @Override
    public void b(final Bundle bundle) {
        this.proxy.a.b(bundle);
    }
}
