/*
 * Builds and sends analytics events for the purchased-book detail screen. Every public log method
 * goes through buildParams. It starts from a fixed screen name, adds each optional field only when
 * it is non-empty, and returns params that are sent as a click or an impression. The
 * series-summary preference is read again on each call. When requested, integrated product ids are
 * resolved through the two injected functions, with defaultIntegratedId as the fallback. Edit and
 * list impressions never both fire for one isEdit value: logEditView fires only in edit mode and
 * logListView only outside it.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import android.content.Context
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

/**
 * integratedIdResolver maps a source string to an id or null, and productResolver maps an id to
 * product ids or null; both run only when buildParams is asked to resolve.
 */
class PurchaseDetailLogSender(
    private val context: Context,
    private val defaultIntegratedId: Int,
    private val integratedIdResolver: (String) -> Int?,
    private val productResolver: (Int) -> IntegratedProductId?,
) {
    /**
     * The returned name is passed as eventName, so it is sent as the menu, while the screen stays
     * fixed in buildParams.
     */
    fun getScreenName(isEdit: Boolean) = if (isEdit) {
        "bookshelf_buy_book_edit"
    } else {
        "bookshelf_buy_book_list"
    }

    fun getSeriesSummaryModeParam(): String {
        // The preference is read on each call, so toggling it affects the very next event.
        return if (PrefUtils.getInstance(context).isShowSeriesSummaryMode()) "1" else "0"
    }

    @Suppress("LongParameterList")
    internal fun buildParams(
        eventName: String? = null,
        action: String? = null,
        bookId: String? = null,
        productId: String? = null,
        category: String? = null,
        isSeries: String? = null,
        seriesId: String? = null,
        integratedIdSource: String? = null,
        resolveIntegratedId: Boolean = false,
    ): LineAnalyticsUtil.ParamBuilder {
        // The first positional argument in each caller is eventName, so the screen name is
        // constant and the edit/list names go into the menu field.
        return LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("bookshelf_buy_book")
            // isNullOrEmpty skips both null and "", so no field is ever sent with an empty value;
            // the empty branches intentionally do nothing.
            if (eventName.isNullOrEmpty()) {
                // eventName empty
            } else {
                setMenu(eventName)
            }
            if (productId.isNullOrEmpty()) {
                // productId empty
            } else {
                setProductId(productId)
            }
            if (bookId.isNullOrEmpty()) {
                // bookId empty
            } else {
                setBookId(bookId)
            }
            if (action.isNullOrEmpty()) {
                // action empty
            } else {
                setClickTarget(action)
            }
            if (category.isNullOrEmpty()) {
                // category empty
            } else {
                setTab(category)
            }
            if (isSeries.isNullOrEmpty()) {
                // isSeries empty
            } else {
                addParam("is_series", isSeries)
            }
            if (seriesId.isNullOrEmpty()) {
                // seriesId empty
            } else {
                addParam("series_id", seriesId)
            }
            // When integratedIdSource is null, or the resolver returns null for it (for example,
            // "abc" with no match), defaultIntegratedId is used; if productResolver then returns
            // null, no product ids are added.
            if (resolveIntegratedId) {
                val integratedId = integratedIdSource?.let(integratedIdResolver) ?: defaultIntegratedId
                productResolver(integratedId)?.let { integratedProductId ->
                    setProductIds(integratedProductId)
                }
            }
        }
    }

    /**
     * No source is passed, so the resolved ids always come from defaultIntegratedId.
     */
    fun logAddBook() {
        LineAnalyticsUtil.logClick(
            buildParams(
                "bookshelf_buy_book_edit",
                action = "add",
                resolveIntegratedId = true
            ).params
        )
    }

    /**
     * The given productId is sent in the book id field, not the product id field.
     */
    fun logDeleteBook(productId: String?) {
        LineAnalyticsUtil.logClick(
            buildParams(
                "bookshelf_buy_book_edit",
                bookId = productId,
                action = "delete",
                resolveIntegratedId = true
            ).params
        )
    }

    /**
     * Unlike most of the other log methods, this one does not resolve integrated product ids.
     */
    fun logEditBook(isEdit: Boolean, productId: String?) {
        LineAnalyticsUtil.logClick(
            buildParams(
                getScreenName(isEdit),
                action = "edit",
                productId = productId,
                isSeries = getSeriesSummaryModeParam()
            ).params
        )
    }

    fun logDescriptionClick(productId: String?) {
        LineAnalyticsUtil.logClick(
            buildParams(
                "bookshelf_buy_book_list",
                action = "description_common",
                productId = productId,
                isSeries = getSeriesSummaryModeParam(),
                resolveIntegratedId = true
            ).params
        )
    }

    /**
     * This is the only method that passes integratedIdSource, so its resolved ids can differ from
     * the default.
     */
    fun logListClick(bookId: String?, action: String?, integratedIdSource: String?, productId: String?) {
        LineAnalyticsUtil.logClick(
            buildParams(
                "bookshelf_buy_book_list",
                action = action,
                productId = productId,
                bookId = bookId,
                isSeries = getSeriesSummaryModeParam(),
                integratedIdSource = integratedIdSource,
                resolveIntegratedId = true
            ).params
        )
    }

    fun logBookListClick(productId: String?) {
        LineAnalyticsUtil.logClick(
            buildParams(
                "bookshelf_buy_book_list",
                action = "book_common_list",
                productId = productId,
                isSeries = getSeriesSummaryModeParam(),
                resolveIntegratedId = true
            ).params
        )
    }

    /**
     * Sends the series id and does not resolve integrated product ids.
     */
    fun logSeriesClick(seriesId: String?, productId: String?) {
        LineAnalyticsUtil.logClick(
            buildParams(
                "bookshelf_buy_book_list",
                action = "series",
                productId = productId,
                isSeries = getSeriesSummaryModeParam(),
                seriesId = seriesId
            ).params
        )
    }

    fun logEditView(isEdit: Boolean) {
        // Edit impressions are logged only in edit mode.
        if (!isEdit) {
            return
        }
        LineAnalyticsUtil.logImpressionMap(
            buildParams(
                getScreenName(isEdit),
                resolveIntegratedId = true
            ).params
        )
    }

    fun logListView(category: String?, isEdit: Boolean, productId: String?) {
        // List impressions are logged only outside edit mode, mirroring logEditView.
        if (isEdit) {
            return
        }
        LineAnalyticsUtil.logImpressionMap(
            buildParams(
                getScreenName(isEdit),
                productId = productId,
                category = category,
                isSeries = getSeriesSummaryModeParam(),
                resolveIntegratedId = true
            ).params
        )
    }
}
