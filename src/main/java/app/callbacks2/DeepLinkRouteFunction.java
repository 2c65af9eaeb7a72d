package app.callbacks2;

import android.net.Uri;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.MainDeepLinkControllerRouterFactoryImpl;
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost;

import kotlin.jvm.functions.Function1;

/**
 * Type picks one of 30 router targets; type numbering here differs from DeepLinkHostRouteFunction.
 * Route targets take a Uri and configure targets take a UrlRouterHost. Passing the other kind
 * throws ClassCastException.
 */
public final class DeepLinkRouteFunction implements Function1 {

    public final int type;

    public final MainDeepLinkController controller;

    public DeepLinkRouteFunction(MainDeepLinkController mainDeepLinkController, int type) {
        this.type = type;
        this.controller = mainDeepLinkController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Types 11 and 20 to 28 cast the argument to UrlRouterHost. All other types, including the
        // default, cast it to Uri.
        switch (this.type) {
            case 0:
                // The router result is returned unchanged to the caller.
                return MainDeepLinkControllerRouterFactoryImpl.routeDocument(this.controller, (Uri) obj);
            case 1:
                return MainDeepLinkControllerRouterFactoryImpl.routeCoinHistory(this.controller, (Uri) obj);
            case 2:
                return MainDeepLinkControllerRouterFactoryImpl.routeBookshelf(this.controller, (Uri) obj);
            case 3:
                return MainDeepLinkControllerRouterFactoryImpl.routeBookDownload(this.controller, (Uri) obj);
            case 4:
                return MainDeepLinkControllerRouterFactoryImpl.routeHomeTabSelect(this.controller, (Uri) obj);
            case 5:
                return MainDeepLinkControllerRouterFactoryImpl.routeHiddenStore(this.controller, (Uri) obj);
            case 6:
                return MainDeepLinkControllerRouterFactoryImpl.routeBookRecommendTag(this.controller, (Uri) obj);
            case 7:
                return MainDeepLinkControllerRouterFactoryImpl.routeFreeBookRecommend(this.controller, (Uri) obj);
            case 8:
                return MainDeepLinkControllerRouterFactoryImpl.routeHiddenRecommendFree(this.controller, (Uri) obj);
            case 9:
                return MainDeepLinkControllerRouterFactoryImpl.routePeriodicRecommend(this.controller, (Uri) obj);
            case 10:
                return MainDeepLinkControllerRouterFactoryImpl.routeHiddenFree(this.controller, (Uri) obj);
            case 11:
                return MainDeepLinkControllerRouterFactoryImpl.configureDelayedRoutes(this.controller, (UrlRouterHost) obj);
            case 12:
                return MainDeepLinkControllerRouterFactoryImpl.routeU2IPeriodic(this.controller, (Uri) obj);
            case 13:
                return MainDeepLinkControllerRouterFactoryImpl.routeU2IPeriodicBenefit(this.controller, (Uri) obj);
            case 14:
                return MainDeepLinkControllerRouterFactoryImpl.routeMissionEvent(this.controller, (Uri) obj);
            case 15:
                return MainDeepLinkControllerRouterFactoryImpl.routeGiftTicket(this.controller, (Uri) obj);
            case 16:
                return MainDeepLinkControllerRouterFactoryImpl.routePresentApply(this.controller, (Uri) obj);
            case 17:
                return MainDeepLinkControllerRouterFactoryImpl.routePushSetting(this.controller, (Uri) obj);
            case 18:
                return MainDeepLinkControllerRouterFactoryImpl.routeNoticeAlert(this.controller, (Uri) obj);
            case 19:
                return MainDeepLinkControllerRouterFactoryImpl.routeRankingTab(this.controller, (Uri) obj);
            case 20:
                return MainDeepLinkControllerRouterFactoryImpl.configureIndiesRoutes(this.controller, (UrlRouterHost) obj);
            case 21:
                return MainDeepLinkControllerRouterFactoryImpl.configureWebRoutes(this.controller, (UrlRouterHost) obj);
            case 22:
                return MainDeepLinkControllerRouterFactoryImpl.configureCatchAllRoutes(this.controller, (UrlRouterHost) obj);
            case 23:
                return MainDeepLinkControllerRouterFactoryImpl.configureIgnoreRoutes(this.controller, (UrlRouterHost) obj);
            case 24:
                return MainDeepLinkControllerRouterFactoryImpl.configureRecommendRoutes(this.controller, (UrlRouterHost) obj);
            case 25:
                return MainDeepLinkControllerRouterFactoryImpl.configureRankingRoutes(this.controller, (UrlRouterHost) obj);
            case 26:
                return MainDeepLinkControllerRouterFactoryImpl.configureRecommendPathRoutes(this.controller, (UrlRouterHost) obj);
            case 27:
                return MainDeepLinkControllerRouterFactoryImpl.configureItemRoutes(this.controller, (UrlRouterHost) obj);
            case 28:
                return MainDeepLinkControllerRouterFactoryImpl.configureTagHistoryRoutes(this.controller, (UrlRouterHost) obj);
            // Any type outside 0..28 treats the argument as a Uri for the notice dialog route.
            default:
                return MainDeepLinkControllerRouterFactoryImpl.routeNoticeDialog(this.controller, (Uri) obj);
        }
    }
}
