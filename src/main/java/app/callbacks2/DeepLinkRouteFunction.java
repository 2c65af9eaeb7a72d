/*
 * A second Kotlin Function1 wrapper over the static routing helpers of
 * MainDeepLinkControllerOldRouterFactoryImpl, covering a different set of thirty routes from
 * DeepLinkHostRouteFunction. invoke switches on the type code fixed at construction, casts its
 * single argument to what the chosen helper takes, and returns the helper's result. The stored
 * controller is always passed first. Twenty branches take a Uri and route it directly; the other
 * ten take a UrlRouterHost and register routes on it.
 */
package app.callbacks2;

import android.net.Uri;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.MainDeepLinkControllerOldRouterFactoryImpl;
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost;

import kotlin.jvm.functions.Function1;

public final class DeepLinkRouteFunction implements Function1 {

    /**
     * Codes 0 to 28 each name one helper; any other value reaches routeNoticeDialog, so unknown
     * codes are routed as notice dialogs rather than rejected.
     */
    public final int type;

    public final MainDeepLinkController controller;

    public DeepLinkRouteFunction(MainDeepLinkController mainDeepLinkController, int type) {
        this.type = type;
        this.controller = mainDeepLinkController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Argument kinds by code: 11 and 20 through 28 expect a UrlRouterHost, and every other
        // code expects a Uri. Passing the wrong kind throws ClassCastException at the cast, while
        // null passes through to the helper.
        switch (this.type) {
            case 0:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeDocument(this.controller, (Uri) obj);
            case 1:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeCoinHistory(this.controller, (Uri) obj);
            case 2:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeBookshelf(this.controller, (Uri) obj);
            case 3:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeBookDownload(this.controller, (Uri) obj);
            case 4:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeHomeTabSelect(this.controller, (Uri) obj);
            case 5:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeHiddenStore(this.controller, (Uri) obj);
            case 6:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeBookRecommendTag(this.controller, (Uri) obj);
            case 7:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeFreeBookRecommend(this.controller, (Uri) obj);
            case 8:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeHiddenRecommendFree(this.controller, (Uri) obj);
            case 9:
                return MainDeepLinkControllerOldRouterFactoryImpl.routePeriodicRecommend(this.controller, (Uri) obj);
            case 10:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeHiddenFree(this.controller, (Uri) obj);
            case 11:
                // This is the only host-taking branch among codes 0 to 19, so a function built
                // with code 11 must be given a router host, not a Uri.
                return MainDeepLinkControllerOldRouterFactoryImpl.configureDelayedRoutes(this.controller, (UrlRouterHost) obj);
            case 12:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeU2IPeriodic(this.controller, (Uri) obj);
            case 13:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeU2IPeriodicBenefit(this.controller, (Uri) obj);
            case 14:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeMissionEvent(this.controller, (Uri) obj);
            case 15:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeGiftTicket(this.controller, (Uri) obj);
            case 16:
                return MainDeepLinkControllerOldRouterFactoryImpl.routePresentApply(this.controller, (Uri) obj);
            case 17:
                return MainDeepLinkControllerOldRouterFactoryImpl.routePushSetting(this.controller, (Uri) obj);
            case 18:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeNoticeAlert(this.controller, (Uri) obj);
            case 19:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeRankingTab(this.controller, (Uri) obj);
            case 20:
                // From here through code 28, every branch configures routes on a host rather than
                // routing a single Uri.
                return MainDeepLinkControllerOldRouterFactoryImpl.configureIndiesRoutes(this.controller, (UrlRouterHost) obj);
            case 21:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureWebRoutes(this.controller, (UrlRouterHost) obj);
            case 22:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureCatchAllRoutes(this.controller, (UrlRouterHost) obj);
            case 23:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureIgnoreRoutes(this.controller, (UrlRouterHost) obj);
            case 24:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureRecommendRoutes(this.controller, (UrlRouterHost) obj);
            case 25:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureRankingRoutes(this.controller, (UrlRouterHost) obj);
            case 26:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureRecommendPathRoutes(this.controller, (UrlRouterHost) obj);
            case 27:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureItemRoutes(this.controller, (UrlRouterHost) obj);
            case 28:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureTagHistoryRoutes(this.controller, (UrlRouterHost) obj);
            // Unlike the default in DeepLinkHostRouteFunction, this fallback takes a Uri, so an
            // unknown code given a UrlRouterHost fails at the cast.
            default:
                return MainDeepLinkControllerOldRouterFactoryImpl.routeNoticeDialog(this.controller, (Uri) obj);
        }
    }
}
