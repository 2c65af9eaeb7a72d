/*
 * Wraps one static helper of MainDeepLinkControllerOldRouterFactoryImpl as a Kotlin Function1, so
 * it can be handed around as a one-argument callback. Each instance keeps a controller and an int
 * index, both fixed at construction. invoke switches on that index, casts its single argument to
 * the type the chosen helper takes, and returns that helper's result unchanged. Indices 0 through
 * 28 each map to one helper, and any other value, negative or larger, falls to the default helper.
 */
package app.callbacks2;

import android.net.Uri;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.MainDeepLinkControllerOldRouterFactoryImpl;
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost;

import kotlin.jvm.functions.Function1;

public final class DeepLinkRouter implements Function1 {
    /**
     * Chooses the helper in invoke, and with it the argument type callers must pass: indices 0, 1,
     * 3, 4, 5, 6, 13 and 24 expect a UrlRouterHost, and every other index, including the default,
     * expects a Uri.
     */
    public final int type;
    /**
     * Passed as the first argument to whichever helper is chosen; it is stored as given, with no
     * null check here.
     */
    public final MainDeepLinkController controller;

    public DeepLinkRouter(MainDeepLinkController mainDeepLinkController, int i) {
        this.type = i;
        this.controller = mainDeepLinkController;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of the wrong type for the current index throws ClassCastException at the
        // cast, before the helper runs, while a null argument passes either cast.
        switch (this.type) {
            case 0:
                return MainDeepLinkControllerOldRouterFactoryImpl.F0(this.controller, (UrlRouterHost) obj);
            case 1:
                return MainDeepLinkControllerOldRouterFactoryImpl.P0(this.controller, (UrlRouterHost) obj);
            case 2:
                return MainDeepLinkControllerOldRouterFactoryImpl.k1(this.controller, (Uri) obj);
            case 3:
                return MainDeepLinkControllerOldRouterFactoryImpl.c0(this.controller, (UrlRouterHost) obj);
            case 4:
                return MainDeepLinkControllerOldRouterFactoryImpl.M(this.controller, (UrlRouterHost) obj);
            case 5:
                return MainDeepLinkControllerOldRouterFactoryImpl.f1(this.controller, (UrlRouterHost) obj);
            case 6:
                return MainDeepLinkControllerOldRouterFactoryImpl.e1(this.controller, (UrlRouterHost) obj);
            case 7:
                return MainDeepLinkControllerOldRouterFactoryImpl.Y(this.controller, (Uri) obj);
            case 8:
                return MainDeepLinkControllerOldRouterFactoryImpl.D0(this.controller, (Uri) obj);
            case 9:
                return MainDeepLinkControllerOldRouterFactoryImpl.t(this.controller, (Uri) obj);
            case 10:
                return MainDeepLinkControllerOldRouterFactoryImpl.C0(this.controller, (Uri) obj);
            case 11:
                return MainDeepLinkControllerOldRouterFactoryImpl.O0(this.controller, (Uri) obj);
            case 12:
                return MainDeepLinkControllerOldRouterFactoryImpl.u0(this.controller, (Uri) obj);
            case 13:
                return MainDeepLinkControllerOldRouterFactoryImpl.H(this.controller, (UrlRouterHost) obj);
            case 14:
                return MainDeepLinkControllerOldRouterFactoryImpl.J(this.controller, (Uri) obj);
            case 15:
                return MainDeepLinkControllerOldRouterFactoryImpl.c1(this.controller, (Uri) obj);
            case 16:
                return MainDeepLinkControllerOldRouterFactoryImpl.X(this.controller, (Uri) obj);
            case 17:
                return MainDeepLinkControllerOldRouterFactoryImpl.k0(this.controller, (Uri) obj);
            case 18:
                return MainDeepLinkControllerOldRouterFactoryImpl.w0(this.controller, (Uri) obj);
            case 19:
                return MainDeepLinkControllerOldRouterFactoryImpl.i(this.controller, (Uri) obj);
            case 20:
                return MainDeepLinkControllerOldRouterFactoryImpl.T0(this.controller, (Uri) obj);
            case 21:
                return MainDeepLinkControllerOldRouterFactoryImpl.d1(this.controller, (Uri) obj);
            case 22:
                return MainDeepLinkControllerOldRouterFactoryImpl.r0(this.controller, (Uri) obj);
            case 23:
                return MainDeepLinkControllerOldRouterFactoryImpl.L0(this.controller, (Uri) obj);
            case 24:
                return MainDeepLinkControllerOldRouterFactoryImpl.q(this.controller, (UrlRouterHost) obj);
            case 25:
                return MainDeepLinkControllerOldRouterFactoryImpl.t0(this.controller, (Uri) obj);
            case 26:
                return MainDeepLinkControllerOldRouterFactoryImpl.b(this.controller, (Uri) obj);
            case 27:
                return MainDeepLinkControllerOldRouterFactoryImpl.d0(this.controller, (Uri) obj);
            case 28:
                return MainDeepLinkControllerOldRouterFactoryImpl.e0(this.controller, (Uri) obj);
            // Reached for every index outside 0 to 28, for example 29 or -1, and casts the
            // argument to Uri.
            default:
                return MainDeepLinkControllerOldRouterFactoryImpl.D(this.controller, (Uri) obj);
        }
    }
}
