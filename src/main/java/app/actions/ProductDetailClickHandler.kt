/*
 * Routes a click value to the supplied callback and, in most branches, then reports the click
 * through a log sender, reading screen state from a Compose State at the moment of the click. The
 * kind fixed at construction picks the branch. Kind 0 filters purchase-history clicks while the
 * list is loading. Kinds 1–6 and 9 log a book click. Kind 7 logs a ranking button, kind 8 forwards
 * a campaign target URI, and kind 10 forwards the store's unread notification. Any other kind
 * handles a bookshelf item. Each branch casts both the argument and the state, so pairing a kind
 * with the wrong state type throws ClassCastException.
 */
package app.actions

import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdUiState
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryHistoryListUiState
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryUIModel
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreViewModel2
import jp.quatenex.linemanga.android.ui_core.log.ClickType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

// Forwards a click to the given callback and logs it; kind selects the click source.
class ProductDetailClickHandler(
    val onClicked: ((Any?) -> Any?)?,
    val stateProvider: State<*>,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Returns Unit in every branch, never the callback's result. Example: with kind 2 and a Book
     * with id "b1", onClicked(book) runs, then trackClick logs ClickType.BOOK_PURCHASE.target with
     * the map {"book_id" to "b1"}.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val model = value as BuyHistoryUIModel
                // Clicks are dropped while isLoading is true. Here a null callback is tolerated,
                // whereas the other branches use !! and throw NullPointerException.
                if (!(stateProvider.value as BookPurchaseHistoryHistoryListUiState).isLoading && onClicked != null) {
                    onClicked.invoke(model)
                }
            }
            1 -> {
                val book = value as Book
                // The callback runs before logging, so if it throws, no click is tracked.
                onClicked!!.invoke(book)
                with(IntegratedProductDetailLogSender) {
                    // Both the screen key and the list key come from currentTabIsPeriodic read at
                    // click time, so the log reflects whichever tab is showing when the click
                    // happens.
                    trackClick(
                        descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        listDescriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        ClickType.BOOK_VIEWER.target,
                        false,
                        mapOf("book_id" to book.id)
                    )
                }
            }
            2 -> {
                val book = value as Book
                onClicked!!.invoke(book)
                with(IntegratedProductDetailLogSender) {
                    trackClick(
                        descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        listDescriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        ClickType.BOOK_PURCHASE.target,
                        false,
                        mapOf("book_id" to book.id)
                    )
                }
            }
            3 -> {
                val book = value as Book
                onClicked!!.invoke(book)
                with(IntegratedProductDetailLogSender) {
                    trackClick(
                        descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        listDescriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        ClickType.CAMPAIGN_BOOK_VIEWER.target,
                        false,
                        mapOf("book_id" to book.id)
                    )
                }
            }
            4 -> {
                val book = value as Book
                onClicked!!.invoke(book)
                with(IntegratedProductDetailLogSender) {
                    trackClick(
                        descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        listDescriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        ClickType.CAMPAIGN_BOOK_PURCHASE.target,
                        false,
                        mapOf("book_id" to book.id)
                    )
                }
            }
            5 -> {
                val book = value as Book
                onClicked!!.invoke(book)
                with(IntegratedProductDetailLogSender) {
                    trackClick(
                        descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        listDescriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        ClickType.BOOK_SAMPLE_VIEWER.target,
                        false,
                        mapOf("book_id" to book.id)
                    )
                }
            }
            6 -> {
                val book = value as Book
                onClicked!!.invoke(book)
                // Logs the same BOOK_SAMPLE_VIEWER target as kind 5, so the two kinds look
                // identical in the log.
                with(IntegratedProductDetailLogSender) {
                    trackClick(
                        descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        listDescriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        ClickType.BOOK_SAMPLE_VIEWER.target,
                        false,
                        mapOf("book_id" to book.id)
                    )
                }
            }
            7 -> {
                val ranking = value as IntegratedProductDetail.Ranking
                onClicked!!.invoke(ranking)
                with(IntegratedProductDetailLogSender) {
                    // Ranking clicks go through logButtonClick with the fixed label "ranking" and
                    // no extra parameters, not the list-key form used for books.
                    logButtonClick(
                        descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        "ranking",
                        false,
                        null
                    )
                }
            }
            8 -> {
                val campaign = value as IntegratedProductCampaign
                val imageCampaign = campaign.imageCampaign
                // The callback receives the image campaign's targetUri. When imageCampaign is
                // null, it receives null and is still called.
                onClicked!!.invoke(imageCampaign?.targetUri)
                with(IntegratedProductDetailLogSender) {
                    val screenName = descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic)
                    val extraParams = campaignParams(campaign)
                    // Tracking happens only when campaignParams returns non-null. Otherwise the
                    // callback has already run and nothing is logged.
                    if (extraParams != null) {
                        trackClick(
                            screenName,
                            "description_common_campaign_banner",
                            "campaign",
                            false,
                            extraParams as Map<String, String>
                        )
                    }
                }
            }
            9 -> {
                val book = value as Book
                onClicked!!.invoke(book)
                with(IntegratedProductDetailLogSender) {
                    trackClick(
                        descriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        listDescriptionKey((stateProvider.value as ProductDetailUiState).currentTabIsPeriodic),
                        ClickType.BOOK_DETAIL.target,
                        false,
                        mapOf("book_id" to book.id)
                    )
                }
            }
            10 -> {
                // The argument value is ignored. The notification comes from BookStoreUiState, and
                // !! throws if it is null.
                onClicked!!.invoke((stateProvider.value as BookStoreViewModel2.BookStoreUiState).unreadNotification!!)
            }
            else -> {
                // Fallback for every kind not listed above, including negative and out-of-range
                // values.
                val shelfItem = value as BookShelfItem
                onClicked!!.invoke(shelfItem)

                // Logs the shelf item id together with the integrated product id and the
                // series-mode flag, both read from PurchasedByIntegratedIdUiState.
                PurchasedByIntegratedIdLogSender.logItemClick(
                    shelfItem.id,
                    (stateProvider.value as PurchasedByIntegratedIdUiState).integratedProductId,
                    false,
                    (stateProvider.value as PurchasedByIntegratedIdUiState).isSeriesMode
                )
            }
        }
        return Unit
    }
}
