/*
 * Sends bookshelf purchase-list analytics. Most actions build a LineAnalyticsUtil parameter set
 * through buildBuyBookParams and then send a matching WebtoonAnalytics event. Small helpers turn
 * booleans into fixed strings: periodic or store for the tab, and 1 or 0 for is_series. The object
 * holds no state, so calls can come in any order. createClickLog, sourceOf, contentTypeOf and
 * webtoonParams let callers build those same values for header clicks themselves.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import app.bookshelf.log.PurchasedByIntegratedIdClickLogger
import app.bookshelf.log.PurchasedByIntegratedIdImpLogger
import app.bookshelf.log.PurchasedByIntegratedIdLogger
import app.bookshelf.log.PurchasedSeriesClickLogger
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import app.tracking.actions.IntegratedProductIdLogAction

object PurchasedByIntegratedIdLogSender {
    /** Builds the "bookshelf_buy_book" log parameters; empty values are left out. */
    fun buildBuyBookParams(menu: String, clickTarget: String? = null, bookId: String? = null,
                           tab: String? = null, itemList: String? = null,
                           isSeries: String? = null, seriesId: String? = null,
                           productIds: IntegratedProductId? = null): LineAnalyticsUtil.ParamBuilder {
        // The screen is set to bookshelf_buy_book on every call, and menu fills the menu field.
        // also hands the same builder on, so each condition only decides whether one field is set.
        // Null and empty strings both skip a field, while productIds is skipped only on null. For
        // example, tab = "" with seriesId = "42" sets series_id alone.
        return LineAnalyticsUtil.ParamBuilder()
                .setScreen("bookshelf_buy_book")
                .also { if (menu.isNotEmpty()) it.setMenu(menu) }
                .also { if (!tab.isNullOrEmpty()) it.setTab(tab) }
                .also { if (!bookId.isNullOrEmpty()) it.setBookId(bookId) }
                .also { if (!clickTarget.isNullOrEmpty()) it.setClickTarget(clickTarget) }
                .also { if (!itemList.isNullOrEmpty()) it.setItemList(itemList) }
                .also { if (!isSeries.isNullOrEmpty()) it.putValue("is_series", isSeries) }
                .also { if (!seriesId.isNullOrEmpty()) it.putValue("series_id", seriesId) }
                .also { if (productIds != null) it.setProductIds(productIds) }
    }

    private fun periodicOrStoreLabel(isPeriodicMode: Boolean): String {
        return if (isPeriodicMode) "periodic" else "store"
    }

    internal fun toFlagString(flag: Boolean): String {
        return if (flag) "1" else "0"
    }

    fun sendBuyBookListLog(index: Int, tab: String?, isEditMode: Boolean,
                           integratedProductId: IntegratedProductId?, isSeries: Boolean) {
        // Only the Webtoon side receives this impression; the logger's third argument is passed as
        // null.
        WebtoonAnalytics.logImpression("bookshelf_buy_book", "bookshelf_buy_book_list", PurchasedByIntegratedIdImpLogger(isEditMode, index, null, tab, isSeries, integratedProductId))
    }

    fun logEditClick(isEditMode: Boolean, isPeriodicMode: Boolean, isSeries: Boolean) {
        // This screen name is both the menu value of the LineAnalyticsUtil params and the screen
        // of the Webtoon click, so both record which mode the edit button was pressed in.
        val screen = if (isEditMode) "bookshelf_buy_book_edit" else "bookshelf_buy_book_list"
        buildBuyBookParams(screen,
                "edit",
                tab = periodicOrStoreLabel(isPeriodicMode),
                isSeries = toFlagString(isSeries),
        )
                .apply { LineAnalyticsUtil.logClick(params) }

        WebtoonAnalytics.logClick("bookshelf_buy_book", screen, "edit", PurchasedSeriesClickLogger(isPeriodicMode, isSeries))
    }

    fun logBookCommonList(isPeriodicMode: Boolean, productIds: IntegratedProductId?, isSeries: Boolean) {
        // Click target is fixed to book_common_list; tab follows the mode, so isPeriodicMode true
        // gives periodic.
        buildBuyBookParams("bookshelf_buy_book_list",
                "book_common_list",
                tab = periodicOrStoreLabel(isPeriodicMode),
                isSeries = toFlagString(isSeries),
                productIds = productIds,
        )
                .apply { LineAnalyticsUtil.logClick(params) }

        WebtoonAnalytics.logClick("bookshelf_buy_book", "bookshelf_buy_book_list", "book_common_list", PurchasedByIntegratedIdLogger(isPeriodicMode, isSeries, productIds, 0))
    }

    fun logItemClick(itemId: String, productIds: IntegratedProductId?, isPeriodicMode: Boolean, isSeries: Boolean) {
        // The label is used as both click target and tab, so a store-mode click sends store twice.
        // itemId fills book_id and is dropped if empty.
        val tabLabel = periodicOrStoreLabel(isPeriodicMode)
        buildBuyBookParams("bookshelf_buy_book_list",
                tabLabel,
                bookId = itemId,
                tab = tabLabel,
                isSeries = toFlagString(isSeries),
                productIds = productIds,
        )
                .apply { LineAnalyticsUtil.logClick(params) }

        WebtoonAnalytics.logClick("bookshelf_buy_book", "bookshelf_buy_book_list", tabLabel, PurchasedByIntegratedIdClickLogger(itemId, productIds, isPeriodicMode, isSeries))
    }

    fun logBookSelected(productId: IntegratedProductId?, isEditMode: Boolean) {
        // Selection is logged only in edit mode; otherwise the call does nothing.
        if (!isEditMode) return

        // Only screen, menu and product ids are set, and they are sent as an impression rather
        // than a click.
        buildBuyBookParams("bookshelf_buy_book_list", productIds = productId)
                .apply { LineAnalyticsUtil.logImpressionMap(params) }
        WebtoonAnalytics.logPageView("bookshelf_buy_book", configureBlock = IntegratedProductIdLogAction(productId, 2))
    }

    /** Parameters of one header-button click; event is the map LineAnalyticsUtil sends. */
    class ClickLog(val event: Map<String, String>?)

    /**
     * Maps onto buildBuyBookParams: target becomes the click target, source the tab and
     * contentType is_series, so empty strings are dropped just as there. The ClickLog keeps only
     * the resulting params map.
     */
    fun createClickLog(screenName: String, target: String, source: String? = null,
                       contentType: String? = null, seriesId: String? = null,
                       integratedProductId: IntegratedProductId? = null): ClickLog =
        ClickLog(buildBuyBookParams(screenName, target, tab = source, isSeries = contentType,
                seriesId = seriesId, productIds = integratedProductId).params)

    /** The tab value of a click: "periodic" or "store". */
    fun sourceOf(isPeriodicMode: Boolean): String = periodicOrStoreLabel(isPeriodicMode)

    /** The is_series value of a click: "1" or "0". */
    fun contentTypeOf(isSeries: Boolean): String = toFlagString(isSeries)

    /** Puts the same values as createClickLog into a WebtoonAnalytics builder; nulls are left out. */
    fun WebtoonParamBuilder.webtoonParams(source: String? = null, contentType: String? = null,
                                          seriesId: String? = null,
                                          integratedProductId: IntegratedProductId? = null) {
        /**
         * Unlike buildBuyBookParams, only null is skipped here, so an empty string is still put.
         * putParam takes the value first and the key second.
         */
        if (source != null) putParam(source, "tab")
        if (contentType != null) putParam(contentType, "is_series")
        if (seriesId != null) putParam(seriesId, "series_id")
        if (integratedProductId != null) putIntegratedProductId(integratedProductId)
    }

    /** Page 0 is the periodic tab, page 1 the store tab. */
    fun logScreenView(page: Int, isSeries: Boolean, source: ScreenSource) {
        // Page 0 gives periodic, and every other page, not only 1, falls to store.
        val tab = periodicOrStoreLabel(page == 0)
        // The same tab and is_series values go to both backends, each also receiving source.
        val params = buildBuyBookParams("bookshelf_buy_book_list", tab = tab, isSeries = toFlagString(isSeries)).params
        LineAnalyticsUtil.logScreen("bookshelf_buy_book", params, source)
        WebtoonAnalytics.logPageView("bookshelf_buy_book", source) {
            putParam(tab, "tab")
            putParam(toFlagString(isSeries), "is_series")
        }
    }
}
