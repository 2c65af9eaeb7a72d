/*
 * Uses the same index-to-helper scheme as DeepLinkRouter, with a different set of static helpers
 * from MainDeepLinkControllerOldRouterFactoryImpl. The controller and the int index are fixed at
 * construction. invoke casts its one argument to the type the selected helper takes and returns
 * that helper's result unchanged. Indices 0 through 26 each select one helper, and all other
 * values reach the default branch.
 */
package app.callbacks2;

import android.net.Uri;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.MainDeepLinkControllerOldRouterFactoryImpl;
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost;

import kotlin.jvm.functions.Function1;

public final class UriRouter implements Function1 {
    /**
     * Indices 5 and 16 and the default branch expect a UrlRouterHost argument; indices 0 to 26
     * other than 5 and 16 expect a Uri.
     */
    public final int type;
    /**
     * Stored without a null check and given to the chosen helper as its first argument.
     */
    public final MainDeepLinkController controller;

    public UriRouter(MainDeepLinkController mainDeepLinkController, int i) {
        this.type = i;
        this.controller = mainDeepLinkController;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before the helper, so a mismatched argument type fails with
        // ClassCastException, whereas null passes the cast.
        switch (this.type) {
            case 0:
                return MainDeepLinkControllerOldRouterFactoryImpl.v(this.controller, (Uri) obj);
            case 1:
                return MainDeepLinkControllerOldRouterFactoryImpl.I0(this.controller, (Uri) obj);
            case 2:
                return MainDeepLinkControllerOldRouterFactoryImpl.A(this.controller, (Uri) obj);
            case 3:
                return MainDeepLinkControllerOldRouterFactoryImpl.a(this.controller, (Uri) obj);
            case 4:
                return MainDeepLinkControllerOldRouterFactoryImpl.B(this.controller, (Uri) obj);
            case 5:
                return MainDeepLinkControllerOldRouterFactoryImpl.J0(this.controller, (UrlRouterHost) obj);
            case 6:
                return MainDeepLinkControllerOldRouterFactoryImpl.g0(this.controller, (Uri) obj);
            case 7:
                return MainDeepLinkControllerOldRouterFactoryImpl.x(this.controller, (Uri) obj);
            case 8:
                return MainDeepLinkControllerOldRouterFactoryImpl.R(this.controller, (Uri) obj);
            case 9:
                return MainDeepLinkControllerOldRouterFactoryImpl.f0(this.controller, (Uri) obj);
            case 10:
                return MainDeepLinkControllerOldRouterFactoryImpl.d(this.controller, (Uri) obj);
            case 11:
                return MainDeepLinkControllerOldRouterFactoryImpl.n0(this.controller, (Uri) obj);
            case 12:
                return MainDeepLinkControllerOldRouterFactoryImpl.H0(this.controller, (Uri) obj);
            case 13:
                return MainDeepLinkControllerOldRouterFactoryImpl.a1(this.controller, (Uri) obj);
            case 14:
                return MainDeepLinkControllerOldRouterFactoryImpl.Q0(this.controller, (Uri) obj);
            case 15:
                return MainDeepLinkControllerOldRouterFactoryImpl.f(this.controller, (Uri) obj);
            case 16:
                return MainDeepLinkControllerOldRouterFactoryImpl.G0(this.controller, (UrlRouterHost) obj);
            case 17:
                return MainDeepLinkControllerOldRouterFactoryImpl.B0(this.controller, (Uri) obj);
            case 18:
                return MainDeepLinkControllerOldRouterFactoryImpl.j(this.controller, (Uri) obj);
            case 19:
                return MainDeepLinkControllerOldRouterFactoryImpl.R0(this.controller, (Uri) obj);
            case 20:
                return MainDeepLinkControllerOldRouterFactoryImpl.e(this.controller, (Uri) obj);
            case 21:
                return MainDeepLinkControllerOldRouterFactoryImpl.V0(this.controller, (Uri) obj);
            case 22:
                return MainDeepLinkControllerOldRouterFactoryImpl.z0(this.controller, (Uri) obj);
            case 23:
                return MainDeepLinkControllerOldRouterFactoryImpl.Z0(this.controller, (Uri) obj);
            case 24:
                return MainDeepLinkControllerOldRouterFactoryImpl.Q(this.controller, (Uri) obj);
            case 25:
                return MainDeepLinkControllerOldRouterFactoryImpl.W(this.controller, (Uri) obj);
            case 26:
                return MainDeepLinkControllerOldRouterFactoryImpl.N(this.controller, (Uri) obj);
            // Taken for 27 and above and for negative indices, which must therefore be given a
            // UrlRouterHost, not a Uri.
            default:
                return MainDeepLinkControllerOldRouterFactoryImpl.w(this.controller, (UrlRouterHost) obj);
        }
    }
}
