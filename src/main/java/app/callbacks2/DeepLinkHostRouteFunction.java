/*
 * Wraps the static routing helpers of MainDeepLinkControllerOldRouterFactoryImpl as a Kotlin
 * Function1, so one class can stand in for thirty different route callbacks. The type code chosen
 * at construction selects the helper. invoke passes the stored controller and its single argument
 * to that helper and returns whatever the helper returns. Most branches expect a UrlRouterHost to
 * configure; codes 10 and 21 expect a Uri to route.
 */
package app.callbacks2;

import android.net.Uri;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.MainDeepLinkControllerOldRouterFactoryImpl;
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost;

import kotlin.jvm.functions.Function1;

public final class DeepLinkHostRouteFunction implements Function1 {

    /**
     * Selects the helper in invoke: codes 0 to 28 each map to one helper, and any other value,
     * including negatives, falls through to configurePopupRoutes.
     */
    public final int type;

    /**
     * Passed as the first argument to every helper; the function holds no other state, so one
     * instance can be invoked repeatedly.
     */
    public final MainDeepLinkController controller;

    /**
     * The fields are final and independent, so the order in which they are assigned has no effect.
     */
    public DeepLinkHostRouteFunction(MainDeepLinkController mainDeepLinkController, int type) {
        this.type = type;
        this.controller = mainDeepLinkController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument's runtime class must match the branch: a UrlRouterHost branch given a Uri
        // throws ClassCastException, and so does the reverse. A null argument passes the cast and
        // reaches the helper unchanged.
        switch (this.type) {
            case 0:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureCoinPurchaseRoutes(this.controller, (UrlRouterHost) obj);
            case 1:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureChargeHistoryRoutes(this.controller, (UrlRouterHost) obj);
            case 2:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureBookPurchaseRoutes(this.controller, (UrlRouterHost) obj);
            case 3:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureStickerHistoryRoutes(this.controller, (UrlRouterHost) obj);
            case 4:
                return MainDeepLinkControllerOldRouterFactoryImpl.configurePostHistoryRoutes(this.controller, (UrlRouterHost) obj);
            case 5:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureProfileEditRoutes(this.controller, (UrlRouterHost) obj);
            case 6:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureWnmRoutes(this.controller, (UrlRouterHost) obj);
            case 7:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureNoDistributionRoutes(this.controller, (UrlRouterHost) obj);
            case 8:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureNoticeRoutes(this.controller, (UrlRouterHost) obj);
            case 9:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureNoticeDialogRoutes(this.controller, (UrlRouterHost) obj);
            case 10:
                // One of the two branches that take a Uri, so the caller must supply a parsed Uri
                // here, not a router host.
                return MainDeepLinkControllerOldRouterFactoryImpl.routeSearchTab(this.controller, (Uri) obj);
            case 11:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureAuthorRoutes(this.controller, (UrlRouterHost) obj);
            case 12:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureBookViewerRoutes(this.controller, (UrlRouterHost) obj);
            case 13:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureBonusBalanceRoutes(this.controller, (UrlRouterHost) obj);
            case 14:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureBalanceRoutes(this.controller, (UrlRouterHost) obj);
            case 15:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureMissionRoutes(this.controller, (UrlRouterHost) obj);
            case 16:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureMissionCardRoutes(this.controller, (UrlRouterHost) obj);
            case 17:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureNoticeListRoutes(this.controller, (UrlRouterHost) obj);
            case 18:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureNotificationRoutes(this.controller, (UrlRouterHost) obj);
            case 19:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureProductRoutes(this.controller, (UrlRouterHost) obj);
            case 20:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureSearchTagRoutes(this.controller, (UrlRouterHost) obj);
            case 21:
                // Like code 10, this branch takes a Uri rather than a UrlRouterHost.
                return MainDeepLinkControllerOldRouterFactoryImpl.routeSearchTagList(this.controller, (Uri) obj);
            case 22:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureZeroPassRoutes(this.controller, (UrlRouterHost) obj);
            case 23:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureNewArrivalRoutes(this.controller, (UrlRouterHost) obj);
            case 24:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureRankingPathRoutes(this.controller, (UrlRouterHost) obj);
            case 25:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureSeriesRoutes(this.controller, (UrlRouterHost) obj);
            case 26:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureBulkBuyRoutes(this.controller, (UrlRouterHost) obj);
            case 27:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureLaboRoutes(this.controller, (UrlRouterHost) obj);
            case 28:
                return MainDeepLinkControllerOldRouterFactoryImpl.configureCouponRoutes(this.controller, (UrlRouterHost) obj);
            // The default covers every unlisted code, so a code added without its own case routes
            // to configurePopupRoutes instead of failing.
            default:
                return MainDeepLinkControllerOldRouterFactoryImpl.configurePopupRoutes(this.controller, (UrlRouterHost) obj);
        }
    }
}
