/*
 * Acts as the coroutine exception handler for the bulk purchase flow and turns any uncaught
 * failure into UI state on the given BookGarriFenViewModel. Each call first clears the loading,
 * confirmation and progress dialog state. It then picks a follow-up by exception type, and for
 * commit errors by the CommonErrorType ordinal decoded from the cause's message. Some branches
 * also log the throwable through NeloUtil, or send screen-view and impression analytics for the
 * selected books. Because it extends AbstractCoroutineContextElement keyed by
 * CoroutineExceptionHandler, it is used only when placed in the context of the coroutine that
 * fails.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.purchase.GarriFenBookShelfException
import jp.quatenex.linemanga.android.data.purchase.GarriFenPurchasableBookIsNullException
import jp.quatenex.linemanga.android.data.purchase.GarriFenPurchaseException
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorWithCodeDialogState
import jp.quatenex.linemanga.android.repository.GarriFenRepository2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

/**
 * Keeps no state of its own beyond the view model whose mutableUiState it rewrites.
 */
internal class PurchaseExceptionHandler(
    private val viewModel: BookGarriFenViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * The reset update runs before the branch-specific update, so every branch starts from a state
     * with no loading flag, dialog or progress dialog, and a branch that sets nothing leaves all
     * of them cleared.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.mutableUiState.update {
            it.copy(
                isInLoadingPurchaseConfirmation = false,
                displayDialog = null,
                bookShelfInsertProgressDialog = null,
                showingPurchaseConfirmDialogState = null,
            )
        }
        // Dispatch is by the exception's own type; only GarriFenPurchaseException is further split
        // by its cause.
        when (exception) {
            is GarriFenPurchaseException -> {
                // A commit response that could not be parsed is logged at ERROR level with the
                // cause itself rather than the wrapper, and the default error dialog is shown.
                if (exception.cause is GarriFenRepository2.PostCommitResponseErrorParseFailed) {
                    val cause = exception.cause as GarriFenRepository2.PostCommitResponseErrorParseFailed
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, cause, cause.message)
                    viewModel.mutableUiState.update {
                        it.copy(
                            displayDialog = BookGarriFenDialog.PurchaseDefaultErrorDialog
                        )
                    }
                } else if (exception.cause is GarriFenRepository2.PostCommitResponseError) {
                    // For a readable commit error, the cause's message is the code passed to
                    // CommonErrorType.valueOfCode, and the resulting enum constant's ordinal picks
                    // the branch below.
                    val error = exception.cause as GarriFenRepository2.PostCommitResponseError
                    val commonErrorType = CommonErrorType.valueOfCode(error.message)

                    // Error types are matched by their position in CommonErrorType
                    when (commonErrorType.ordinal) {
                        // Ordinals 20 and 23 share one dialog, which displays the raw message
                        // string that was decoded above.
                        20, 23 -> {
                            viewModel.mutableUiState.update {
                                it.copy(
                                    displayDialog = BookGarriFenDialog.PurchaseErrorWithCodeDialog(
                                        PurchaseErrorWithCodeDialogState(error.message!!)
                                    )
                                )
                            }
                        }
                        // Ordinal 35 shows the expired-coupon dialog and then reports it: a screen
                        // view to both analytics clients, plus one impression carrying a book_id
                        // item for each selected book.
                        35 -> {
                            viewModel.mutableUiState.update {
                                it.copy(
                                    displayDialog = BookGarriFenDialog.CouponExpiredErrorDialog
                                )
                            }

                            // The list is read after the dialog update; copy leaves
                            // selectedBookList unchanged, so these are still the books being
                            // purchased.
                            val purchaseBookList = viewModel.mutableUiState.value.selectedBookList
                            val productId = viewModel.productId
                            val bookIds = purchaseBookList.map { it.id }

                            // The same name serves as screen name, the screen and menu values, and
                            // the Webtoon event's first two arguments.
                            val screenName = "commit_error_popup_coupon_expired"
                            val screenParams = LineAnalyticsUtil.ParamBuilder()
                            screenParams.setProductId(productId)
                            LineAnalyticsUtil.sendScreenView(screenName, screenParams.params)
                            WebtoonAnalytics.logPageView(screenName) { productId(productId) }
                            val impressionParams = LineAnalyticsUtil.ParamBuilder()
                            impressionParams.putValue("screen", screenName)
                            impressionParams.putValue("menu", screenName)
                            impressionParams.putValue("product_id", productId)
                            val itemList = LineAnalyticsUtil.ItemListBuilder()
                            // Each book adds one item to the shared list and sends its own Webtoon
                            // IMPRESSION event at once; with three selected books that makes three
                            // Webtoon events but only one LineAnalytics impression, sent after the
                            // loop.
                            for (bookId in bookIds) {
                                val item = LineAnalyticsUtil.LAEventObject(0)
                                item.key = "book_id"
                                item.value = bookId
                                itemList.add(item)
                                val webtoonParams = WebtoonParamBuilder()
                                webtoonParams.setProductId(productId)
                                webtoonParams.setBookId(bookId)
                                WebtoonAnalytics.sendEvent(
                                    WebtoonAnalytics.createEvent(screenName, screenName, null, "IMPRESSION"),
                                    webtoonParams,
                                    false
                                )
                            }
                            // The item list is turned into a string and attached only after all
                            // books are added; with an empty selection the loop is skipped and the
                            // impression is still sent.
                            impressionParams.setItems(itemList.toString())
                            LineAnalyticsUtil.sendImpressionEvent(impressionParams.params)
                        }
                        // Ordinal 36 follows the expired-coupon branch, with its own dialog and
                        // screen name, except that no WebtoonAnalytics page view is logged; the
                        // per-book Webtoon events are still sent.
                        36 -> {
                            viewModel.mutableUiState.update {
                                it.copy(
                                    displayDialog = BookGarriFenDialog.CouponUsedUpErrorDialog
                                )
                            }

                            val purchaseBookList = viewModel.mutableUiState.value.selectedBookList
                            val productId = viewModel.productId
                            val bookIds = purchaseBookList.map { it.id }

                            val screenName = "commit_error_popup_coupon_used_up"
                            val screenParams = LineAnalyticsUtil.ParamBuilder()
                            screenParams.setProductId(productId)
                            LineAnalyticsUtil.sendScreenView(screenName, screenParams.params)
                            val impressionParams = LineAnalyticsUtil.ParamBuilder()
                            impressionParams.putValue("screen", screenName)
                            impressionParams.putValue("menu", screenName)
                            impressionParams.putValue("product_id", productId)
                            val itemList = LineAnalyticsUtil.ItemListBuilder()
                            for (bookId in bookIds) {
                                val item = LineAnalyticsUtil.LAEventObject(0)
                                item.key = "book_id"
                                item.value = bookId
                                itemList.add(item)
                                val webtoonParams = WebtoonParamBuilder()
                                webtoonParams.setProductId(productId)
                                webtoonParams.setBookId(bookId)
                                WebtoonAnalytics.sendEvent(
                                    WebtoonAnalytics.createEvent(screenName, screenName, null, "IMPRESSION"),
                                    webtoonParams,
                                    false
                                )
                            }
                            impressionParams.setItems(itemList.toString())
                            LineAnalyticsUtil.sendImpressionEvent(impressionParams.params)
                        }
                        // Ordinal 30 shows the campaign price dialog and sends the same kinds of
                        // reports, but it sets menu and product_id through setMenu and
                        // setProductId, and it loops over the books directly instead of over a
                        // mapped id list.
                        30 -> {
                            viewModel.mutableUiState.update {
                                it.copy(
                                    displayDialog = BookGarriFenDialog.CampaignPriceErrorDialog
                                )
                            }

                            val purchaseBookList = viewModel.mutableUiState.value.selectedBookList
                            val productId = viewModel.productId

                            val screenName = "commit_error_popup_inconsistent_campaign_info"
                            val screenParams = LineAnalyticsUtil.ParamBuilder()
                            screenParams.setProductId(productId)
                            LineAnalyticsUtil.sendScreenView(screenName, screenParams.params)
                            WebtoonAnalytics.logPageView(screenName) { productId(productId) }
                            val impressionParams = LineAnalyticsUtil.ParamBuilder()
                            impressionParams.putValue("screen", screenName)
                            impressionParams.setMenu(screenName)
                            impressionParams.setProductId(productId)
                            val itemList = LineAnalyticsUtil.ItemListBuilder()
                            for (book in purchaseBookList) {
                                val item = LineAnalyticsUtil.LAEventObject(0)
                                item.key = "book_id"
                                item.value = book.id
                                itemList.add(item)
                                val webtoonParams = WebtoonParamBuilder()
                                webtoonParams.setProductId(productId)
                                webtoonParams.setBookId(book.id)
                                WebtoonAnalytics.sendEvent(
                                    WebtoonAnalytics.createEvent(screenName, screenName, null, "IMPRESSION"),
                                    webtoonParams,
                                    false
                                )
                            }
                            impressionParams.setItems(itemList.toString())
                            LineAnalyticsUtil.sendImpressionEvent(impressionParams.params)
                        }
                        // Ordinal 70 only shows the refresh dialog, with no logging or analytics.
                        70 -> {
                            viewModel.mutableUiState.update {
                                it.copy(
                                    displayDialog = BookGarriFenDialog.RedirectRefreshDialog
                                )
                            }
                        }
                        else -> {
                            // Any other ordinal is logged at WARN with the wrapper exception and
                            // falls back to the default dialog.
                            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, exception, "Get error in bulk purchasing")
                            viewModel.mutableUiState.update {
                                it.copy(
                                    displayDialog = BookGarriFenDialog.PurchaseDefaultErrorDialog
                                )
                            }
                        }
                    }
                } else {
                    // A purchase exception with some other cause, or with none, gets the same WARN
                    // log and default dialog.
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, exception, "Get error in bulk purchasing")
                    viewModel.mutableUiState.update {
                        it.copy(
                            displayDialog = BookGarriFenDialog.PurchaseDefaultErrorDialog
                        )
                    }
                }
            }
            is GarriFenBookShelfException -> {
                // Bookshelf insertion failures have their own dialog and log message.
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, exception, "Get error in insertBookShelfForPeriodic")
                viewModel.mutableUiState.update {
                    it.copy(
                        displayDialog = BookGarriFenDialog.BookshelfInsertErrorDialog
                    )
                }
            }
            is GarriFenPurchasableBookIsNullException -> {
                // This case shows the default dialog but writes no log entry.
                viewModel.mutableUiState.update {
                    it.copy(
                        displayDialog = BookGarriFenDialog.PurchaseDefaultErrorDialog
                    )
                }
            }
            else -> {
                // Here no dialog is shown; ShowCommonErrorToast is appended to the existing events
                // list, so events already pending are kept.
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, exception, "Get error in bulk purchasing")
                viewModel.mutableUiState.update {
                    it.copy(
                        events = it.events + BookGarriFenEvent.ShowCommonErrorToast
                    )
                }
            }
        }
    }
}
