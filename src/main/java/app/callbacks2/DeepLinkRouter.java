package app.callbacks2;

import android.net.Uri;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.MainDeepLinkControllerRouterFactoryImpl;
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost;

import kotlin.jvm.functions.Function1;

/**
 * One Function1 class serves many routes. The type picks which factory method receives the shared
 * controller and the argument.
 */
public final class DeepLinkRouter implements Function1 {
    /**
     * Fixed at construction. Cases 0 to 28 are listed, and every other value falls to the default
     * branch.
     */
    public final int type;
    public final MainDeepLinkController controller;

    public DeepLinkRouter(MainDeepLinkController mainDeepLinkController, int i) {
        this.type = i;
        this.controller = mainDeepLinkController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return MainDeepLinkControllerRouterFactoryImpl.F0(this.controller, (UrlRouterHost) obj);
            case 1:
                return MainDeepLinkControllerRouterFactoryImpl.P0(this.controller, (UrlRouterHost) obj);
            case 2:
                return MainDeepLinkControllerRouterFactoryImpl.k1(this.controller, (Uri) obj);
            case 3:
                return MainDeepLinkControllerRouterFactoryImpl.c0(this.controller, (UrlRouterHost) obj);
            case 4:
                return MainDeepLinkControllerRouterFactoryImpl.M(this.controller, (UrlRouterHost) obj);
            case 5:
                return MainDeepLinkControllerRouterFactoryImpl.f1(this.controller, (UrlRouterHost) obj);
            case 6:
                return MainDeepLinkControllerRouterFactoryImpl.e1(this.controller, (UrlRouterHost) obj);
            case 7:
                return MainDeepLinkControllerRouterFactoryImpl.Y(this.controller, (Uri) obj);
            case 8:
                return MainDeepLinkControllerRouterFactoryImpl.D0(this.controller, (Uri) obj);
            case 9:
                return MainDeepLinkControllerRouterFactoryImpl.t(this.controller, (Uri) obj);
            case 10:
                return MainDeepLinkControllerRouterFactoryImpl.C0(this.controller, (Uri) obj);
            case 11:
                return MainDeepLinkControllerRouterFactoryImpl.O0(this.controller, (Uri) obj);
            case 12:
                return MainDeepLinkControllerRouterFactoryImpl.u0(this.controller, (Uri) obj);
            case 13:
                return MainDeepLinkControllerRouterFactoryImpl.H(this.controller, (UrlRouterHost) obj);
            case 14:
                return MainDeepLinkControllerRouterFactoryImpl.J(this.controller, (Uri) obj);
            case 15:
                return MainDeepLinkControllerRouterFactoryImpl.c1(this.controller, (Uri) obj);
            case 16:
                return MainDeepLinkControllerRouterFactoryImpl.X(this.controller, (Uri) obj);
            case 17:
                return MainDeepLinkControllerRouterFactoryImpl.k0(this.controller, (Uri) obj);
            case 18:
                return MainDeepLinkControllerRouterFactoryImpl.w0(this.controller, (Uri) obj);
            case 19:
                return MainDeepLinkControllerRouterFactoryImpl.i(this.controller, (Uri) obj);
            case 20:
                return MainDeepLinkControllerRouterFactoryImpl.T0(this.controller, (Uri) obj);
            case 21:
                return MainDeepLinkControllerRouterFactoryImpl.d1(this.controller, (Uri) obj);
            case 22:
                return MainDeepLinkControllerRouterFactoryImpl.r0(this.controller, (Uri) obj);
            case 23:
                return MainDeepLinkControllerRouterFactoryImpl.L0(this.controller, (Uri) obj);
            case 24:
                return MainDeepLinkControllerRouterFactoryImpl.q(this.controller, (UrlRouterHost) obj);
            case 25:
                return MainDeepLinkControllerRouterFactoryImpl.t0(this.controller, (Uri) obj);
            case 26:
                return MainDeepLinkControllerRouterFactoryImpl.b(this.controller, (Uri) obj);
            case 27:
                return MainDeepLinkControllerRouterFactoryImpl.d0(this.controller, (Uri) obj);
            case 28:
                return MainDeepLinkControllerRouterFactoryImpl.e0(this.controller, (Uri) obj);
            // Reached for any type outside 0 to 28, including negative values. It expects a Uri.
            default:
                return MainDeepLinkControllerRouterFactoryImpl.D(this.controller, (Uri) obj);
        }
    }
}
