package app.callbacks2;

import android.net.Uri;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.MainDeepLinkControllerRouterFactoryImpl;
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost;

import kotlin.jvm.functions.Function1;

/**
 * Same dispatch pattern as DeepLinkRouteFunction, but with its own type numbering; equal type
 * values select different targets.
 */
public final class DeepLinkHostRouteFunction implements Function1 {

    public final int type;

    public final MainDeepLinkController controller;

    public DeepLinkHostRouteFunction(MainDeepLinkController mainDeepLinkController, int type) {
        this.type = type;
        this.controller = mainDeepLinkController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only types 10 and 21 cast the argument to Uri. All others, including the default, cast
        // it to UrlRouterHost, and a mismatched argument throws ClassCastException.
        switch (this.type) {
            case 0:
                return MainDeepLinkControllerRouterFactoryImpl.configureCoinPurchaseRoutes(this.controller, (UrlRouterHost) obj);
            case 1:
                return MainDeepLinkControllerRouterFactoryImpl.configureChargeHistoryRoutes(this.controller, (UrlRouterHost) obj);
            case 2:
                return MainDeepLinkControllerRouterFactoryImpl.configureBookPurchaseRoutes(this.controller, (UrlRouterHost) obj);
            case 3:
                return MainDeepLinkControllerRouterFactoryImpl.configureStickerHistoryRoutes(this.controller, (UrlRouterHost) obj);
            case 4:
                return MainDeepLinkControllerRouterFactoryImpl.configurePostHistoryRoutes(this.controller, (UrlRouterHost) obj);
            case 5:
                return MainDeepLinkControllerRouterFactoryImpl.configureProfileEditRoutes(this.controller, (UrlRouterHost) obj);
            case 6:
                return MainDeepLinkControllerRouterFactoryImpl.configureWnmRoutes(this.controller, (UrlRouterHost) obj);
            case 7:
                return MainDeepLinkControllerRouterFactoryImpl.configureNoDistributionRoutes(this.controller, (UrlRouterHost) obj);
            case 8:
                return MainDeepLinkControllerRouterFactoryImpl.configureNoticeRoutes(this.controller, (UrlRouterHost) obj);
            case 9:
                return MainDeepLinkControllerRouterFactoryImpl.configureNoticeDialogRoutes(this.controller, (UrlRouterHost) obj);
            case 10:
                // Takes a Uri, unlike its configure neighbours.
                return MainDeepLinkControllerRouterFactoryImpl.routeSearchTab(this.controller, (Uri) obj);
            case 11:
                return MainDeepLinkControllerRouterFactoryImpl.configureAuthorRoutes(this.controller, (UrlRouterHost) obj);
            case 12:
                return MainDeepLinkControllerRouterFactoryImpl.configureBookViewerRoutes(this.controller, (UrlRouterHost) obj);
            case 13:
                return MainDeepLinkControllerRouterFactoryImpl.configureBonusBalanceRoutes(this.controller, (UrlRouterHost) obj);
            case 14:
                return MainDeepLinkControllerRouterFactoryImpl.configureBalanceRoutes(this.controller, (UrlRouterHost) obj);
            case 15:
                return MainDeepLinkControllerRouterFactoryImpl.configureMissionRoutes(this.controller, (UrlRouterHost) obj);
            case 16:
                return MainDeepLinkControllerRouterFactoryImpl.configureMissionCardRoutes(this.controller, (UrlRouterHost) obj);
            case 17:
                return MainDeepLinkControllerRouterFactoryImpl.configureNoticeListRoutes(this.controller, (UrlRouterHost) obj);
            case 18:
                return MainDeepLinkControllerRouterFactoryImpl.configureNotificationRoutes(this.controller, (UrlRouterHost) obj);
            case 19:
                return MainDeepLinkControllerRouterFactoryImpl.configureProductRoutes(this.controller, (UrlRouterHost) obj);
            case 20:
                return MainDeepLinkControllerRouterFactoryImpl.configureSearchTagRoutes(this.controller, (UrlRouterHost) obj);
            case 21:
                // Takes a Uri, unlike its configure neighbours.
                return MainDeepLinkControllerRouterFactoryImpl.routeSearchTagList(this.controller, (Uri) obj);
            case 22:
                return MainDeepLinkControllerRouterFactoryImpl.configureZeroPassRoutes(this.controller, (UrlRouterHost) obj);
            case 23:
                return MainDeepLinkControllerRouterFactoryImpl.configureNewArrivalRoutes(this.controller, (UrlRouterHost) obj);
            case 24:
                return MainDeepLinkControllerRouterFactoryImpl.configureRankingPathRoutes(this.controller, (UrlRouterHost) obj);
            case 25:
                return MainDeepLinkControllerRouterFactoryImpl.configureSeriesRoutes(this.controller, (UrlRouterHost) obj);
            case 26:
                return MainDeepLinkControllerRouterFactoryImpl.configureBulkBuyRoutes(this.controller, (UrlRouterHost) obj);
            case 27:
                return MainDeepLinkControllerRouterFactoryImpl.configureLaboRoutes(this.controller, (UrlRouterHost) obj);
            case 28:
                return MainDeepLinkControllerRouterFactoryImpl.configureCouponRoutes(this.controller, (UrlRouterHost) obj);
            // Any type outside 0..28 configures popup routes.
            default:
                return MainDeepLinkControllerRouterFactoryImpl.configurePopupRoutes(this.controller, (UrlRouterHost) obj);
        }
    }
}
