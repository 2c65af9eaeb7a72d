package app.callbacks2;

import android.net.Uri;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.MainDeepLinkControllerRouterFactoryImpl;
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost;

import kotlin.jvm.functions.Function1;

/**
 * Has the same shape as DeepLinkRouter but routes to a different set of factory methods. The type
 * fixed at construction selects the method.
 */
public final class UriRouter implements Function1 {
    public final int type;
    public final MainDeepLinkController controller;

    public UriRouter(MainDeepLinkController mainDeepLinkController, int i) {
        this.type = i;
        this.controller = mainDeepLinkController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 5 and 16, and the default, cast the argument to UrlRouterHost. Cases 0 to 26
        // otherwise cast to Uri. A mismatched argument throws ClassCastException.
        switch (this.type) {
            case 0:
                return MainDeepLinkControllerRouterFactoryImpl.v(this.controller, (Uri) obj);
            case 1:
                return MainDeepLinkControllerRouterFactoryImpl.I0(this.controller, (Uri) obj);
            case 2:
                return MainDeepLinkControllerRouterFactoryImpl.A(this.controller, (Uri) obj);
            case 3:
                return MainDeepLinkControllerRouterFactoryImpl.a(this.controller, (Uri) obj);
            case 4:
                return MainDeepLinkControllerRouterFactoryImpl.B(this.controller, (Uri) obj);
            case 5:
                return MainDeepLinkControllerRouterFactoryImpl.J0(this.controller, (UrlRouterHost) obj);
            case 6:
                return MainDeepLinkControllerRouterFactoryImpl.g0(this.controller, (Uri) obj);
            case 7:
                return MainDeepLinkControllerRouterFactoryImpl.x(this.controller, (Uri) obj);
            case 8:
                return MainDeepLinkControllerRouterFactoryImpl.R(this.controller, (Uri) obj);
            case 9:
                return MainDeepLinkControllerRouterFactoryImpl.f0(this.controller, (Uri) obj);
            case 10:
                return MainDeepLinkControllerRouterFactoryImpl.d(this.controller, (Uri) obj);
            case 11:
                return MainDeepLinkControllerRouterFactoryImpl.n0(this.controller, (Uri) obj);
            case 12:
                return MainDeepLinkControllerRouterFactoryImpl.H0(this.controller, (Uri) obj);
            case 13:
                return MainDeepLinkControllerRouterFactoryImpl.a1(this.controller, (Uri) obj);
            case 14:
                return MainDeepLinkControllerRouterFactoryImpl.Q0(this.controller, (Uri) obj);
            case 15:
                return MainDeepLinkControllerRouterFactoryImpl.f(this.controller, (Uri) obj);
            case 16:
                return MainDeepLinkControllerRouterFactoryImpl.G0(this.controller, (UrlRouterHost) obj);
            case 17:
                return MainDeepLinkControllerRouterFactoryImpl.B0(this.controller, (Uri) obj);
            case 18:
                return MainDeepLinkControllerRouterFactoryImpl.j(this.controller, (Uri) obj);
            case 19:
                return MainDeepLinkControllerRouterFactoryImpl.R0(this.controller, (Uri) obj);
            case 20:
                return MainDeepLinkControllerRouterFactoryImpl.e(this.controller, (Uri) obj);
            case 21:
                return MainDeepLinkControllerRouterFactoryImpl.V0(this.controller, (Uri) obj);
            case 22:
                return MainDeepLinkControllerRouterFactoryImpl.z0(this.controller, (Uri) obj);
            case 23:
                return MainDeepLinkControllerRouterFactoryImpl.Z0(this.controller, (Uri) obj);
            case 24:
                return MainDeepLinkControllerRouterFactoryImpl.Q(this.controller, (Uri) obj);
            case 25:
                return MainDeepLinkControllerRouterFactoryImpl.W(this.controller, (Uri) obj);
            case 26:
                return MainDeepLinkControllerRouterFactoryImpl.N(this.controller, (Uri) obj);
            // Reached for any type outside 0 to 26, including negative values.
            default:
                return MainDeepLinkControllerRouterFactoryImpl.w(this.controller, (UrlRouterHost) obj);
        }
    }
}
