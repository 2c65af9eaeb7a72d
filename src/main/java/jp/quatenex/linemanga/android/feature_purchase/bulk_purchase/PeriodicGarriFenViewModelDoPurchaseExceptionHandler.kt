/*
 * Turns a failure that escapes a purchase coroutine into UI state; it is a
 * CoroutineExceptionHandler context element, so the coroutine machinery calls handleException with
 * the uncaught throwable. Each call first clears the loading flag and all purchase dialogs, then
 * picks one outcome by the throwable's type and, for GarriFenPurchaseException, by its cause and
 * server error code. Most outcomes set displayDialog to an error dialog, while unknown throwables
 * instead append a ShowCommonErrorToast event, which consumeEvent removes once handled. Three
 * error codes also send screen, page-view and per-book impression analytics built from the view
 * model's productId and selected books.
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
 * Writes straight into the given view model's mutableUiState; extending
 * AbstractCoroutineContextElement with the CoroutineExceptionHandler key lets an instance be
 * passed in a launch context.
 */
class PeriodicGarriFenViewModelDoPurchaseExceptionHandler(
    private val viewModel: PeriodicGarriFenViewModel
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    /**
     * Runs for exceptions not caught inside the coroutine; kotlinx does not route
     * CancellationException here, so a cancelled purchase leaves the state untouched.
     */
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        // The reset comes first so that every branch below ends with no spinner or confirmation
        // dialog left over, and each branch then only sets displayDialog or events. For example, a
        // COUPON_EXPIRED failure ends with isInLoadingPurchaseConfirmation false,
        // bookShelfInsertProgressDialog and showingPurchaseConfirmDialogState null, and
        // displayDialog set to CouponExpiredErrorDialog.
        viewModel.mutableUiState.update {
            it.copy(
                isInLoadingPurchaseConfirmation = false,
                displayDialog = null,
                bookShelfInsertProgressDialog = null,
                showingPurchaseConfirmDialogState = null
            )
        }
        // Dispatch is by runtime type; any throwable that is none of the three listed types takes
        // the final branch and gets a toast instead of a dialog.
        when (throwable) {
            is GarriFenPurchaseException -> {
                // The wrapper's cause, not the wrapper itself, selects the outcome; a null cause
                // falls into this when's else branch.
                when (val exception = throwable.cause) {
                    is GarriFenRepository2.PostCommitResponseErrorParseFailed -> {
                        // A response that could not be parsed is logged at ERROR level, unlike the
                        // WARN level used by the other logging branches.
                        NeloUtil.logThrowable(
                            NeloUtil.NeloDebugLevel.ERROR, exception, exception.message
                        )
                        viewModel.mutableUiState.update {
                            it.copy(displayDialog = PeriodicGarriFenDialog.PurchaseDefaultErrorDialog)
                        }
                    }

                    is GarriFenRepository2.PostCommitResponseError -> {
                        // The exception message is treated as the server's error code; any result
                        // of valueOfCode not listed below reaches the else branch.
                        when (CommonErrorType.valueOfCode(exception.message)) {
                            // The redirect code only swaps in the refresh dialog and logs nothing.
                            CommonErrorType.EBJ_REDIRECT -> {
                                viewModel.mutableUiState.update {
                                    it.copy(displayDialog = PeriodicGarriFenDialog.RedirectRefreshDialog)
                                }
                            }

                            // Both codes share one dialog that carries the code string itself, and
                            // orEmpty keeps that state non-null when the message is null.
                            CommonErrorType.PURCHASEBLE_BOOK_NOT_EXISTS, CommonErrorType.SELLING_PRICE_DIFFERENT -> {
                                val errorDialogState =
                                    PeriodicGarriFenDialog.PurchaseErrorWithCodeDialog(
                                        PurchaseErrorWithCodeDialogState(exception.message.orEmpty())
                                    )
                                viewModel.mutableUiState.update {
                                    it.copy(displayDialog = errorDialogState)
                                }
                            }

                            // The dialog is set before the analytics run, so a failure while
                            // logging cannot stop the error dialog from showing.
                            CommonErrorType.CAMPAIGN_PRICE_DIFFERENT -> {
                                viewModel.mutableUiState.update {
                                    it.copy(displayDialog = PeriodicGarriFenDialog.CampaignPriceErrorDialog)
                                }
                                viewModel.productId
                                // The selection is still present here because the reset above
                                // copied only the four dialog and loading fields.
                                val books = viewModel.mutableUiState.value.getSelectedBookList()

                                val params = LineAnalyticsUtil.ParamBuilder()
                                params.setProductId(viewModel.productId)
                                // Screen log carries only the product id, under the same name as
                                // the page view below.
                                LineAnalyticsUtil.logScreenWithDefaults(
                                    "commit_error_popup_inconsistent_campaign_info",
                                    params.params
                                )
                                WebtoonAnalytics.logPageView("commit_error_popup_inconsistent_campaign_info") {
                                    productId(viewModel.productId)
                                }

                                // Separate parameter set for the impression log: screen, menu and
                                // product id now, with the item list added after the loop.
                                var paramBuilder = LineAnalyticsUtil.ParamBuilder()
                                paramBuilder.putValue(
                                    "screen",
                                    "commit_error_popup_inconsistent_campaign_info"
                                )
                                paramBuilder.setMenu("commit_error_popup_inconsistent_campaign_info")
                                paramBuilder.setProductId(viewModel.productId)

                                val itemBuilder = LineAnalyticsUtil.ItemListBuilder()
                                // Each selected book adds one book_id entry to the item list and
                                // sends its own Webtoon IMPRESSION event. Three selected books
                                // give three sendEvent calls and one logImpressionMap with three
                                // items; an empty selection sends no Webtoon impressions, but the
                                // map is still logged.
                                books.forEach { item ->
                                    var event = LineAnalyticsUtil.LAEventObject()
                                    event.name = "book_id"
                                    event.value = item.id
                                    itemBuilder.addEvent(event)

                                    // The same screen name fills both name arguments, and the
                                    // product and book ids travel in the WebtoonParamBuilder.
                                    WebtoonAnalytics.sendEvent(
                                        WebtoonAnalytics.createEvent(
                                            "commit_error_popup_inconsistent_campaign_info",
                                            "commit_error_popup_inconsistent_campaign_info",
                                            null,
                                            "IMPRESSION"
                                        ),
                                        WebtoonParamBuilder().apply {
                                            productId(viewModel.productId)
                                            bookId(item.id)
                                        },
                                        false
                                    )
                                }
                                // Serialised only after the loop so the list holds every book.
                                paramBuilder.setItemList(itemBuilder.toString())
                                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                            }

                            // Same sequence as the campaign branch under the coupon-expired name,
                            // except that menu and product_id are written with putValue and
                            // explicit keys.
                            CommonErrorType.COUPON_EXPIRED -> {
                                viewModel.mutableUiState.update {
                                    it.copy(displayDialog = PeriodicGarriFenDialog.CouponExpiredErrorDialog)
                                }
                                viewModel.productId
                                // Read after the reset, which left the selected books in place.
                                val books = viewModel.mutableUiState.value.getSelectedBookList()

                                val params = LineAnalyticsUtil.ParamBuilder()
                                params.setProductId(viewModel.productId)
                                LineAnalyticsUtil.logScreenWithDefaults(
                                    "commit_error_popup_coupon_expired",
                                    params.params
                                )
                                // Page view mirrors the screen log above under the same name.
                                WebtoonAnalytics.logPageView("commit_error_popup_coupon_expired") {
                                    productId(viewModel.productId)
                                }

                                var paramBuilder = LineAnalyticsUtil.ParamBuilder()
                                paramBuilder.putValue(
                                    "screen",
                                    "commit_error_popup_coupon_expired"
                                )
                                // Written under the literal key "menu" instead of through setMenu.
                                paramBuilder.putValue("menu", "commit_error_popup_coupon_expired")
                                paramBuilder.putValue(
                                    "product_id",
                                    viewModel.productId
                                )

                                val itemBuilder = LineAnalyticsUtil.ItemListBuilder()
                                // One book_id item and one Webtoon impression per selected book,
                                // as in the campaign branch.
                                books.forEach { item ->
                                    var event = LineAnalyticsUtil.LAEventObject()
                                    event.name = "book_id"
                                    event.value = item.id
                                    itemBuilder.addEvent(event)

                                    WebtoonAnalytics.sendEvent(
                                        WebtoonAnalytics.createEvent(
                                            "commit_error_popup_coupon_expired",
                                            "commit_error_popup_coupon_expired",
                                            null,
                                            "IMPRESSION"
                                        ),
                                        WebtoonParamBuilder().apply {
                                            productId(viewModel.productId)
                                            bookId(item.id)
                                        },
                                        false
                                    )
                                }
                                // Item list is attached after all books have been added.
                                paramBuilder.setItemList(itemBuilder.toString())
                                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                            }

                            // Mirrors the coupon-expired branch, with the coupon-used-up name used
                            // for the screen, menu and every event.
                            CommonErrorType.COUPON_USED_UP -> {
                                viewModel.mutableUiState.update {
                                    it.copy(displayDialog = PeriodicGarriFenDialog.CouponUsedUpErrorDialog)
                                }
                                viewModel.productId
                                // Selection is intact here as well, because the reset changed only
                                // the dialog fields.
                                val books = viewModel.mutableUiState.value.getSelectedBookList()

                                val params = LineAnalyticsUtil.ParamBuilder()
                                params.setProductId(viewModel.productId)
                                LineAnalyticsUtil.logScreenWithDefaults(
                                    "commit_error_popup_coupon_used_up",
                                    params.params
                                )
                                WebtoonAnalytics.logPageView("commit_error_popup_coupon_used_up") {
                                    productId(viewModel.productId)
                                }

                                var paramBuilder = LineAnalyticsUtil.ParamBuilder()
                                paramBuilder.putValue(
                                    "screen",
                                    "commit_error_popup_coupon_used_up"
                                )
                                paramBuilder.putValue("menu", "commit_error_popup_coupon_used_up")
                                paramBuilder.putValue(
                                    "product_id",
                                    viewModel.productId
                                )

                                val itemBuilder = LineAnalyticsUtil.ItemListBuilder()
                                // Per-book reporting loop, the same as in the coupon-expired
                                // branch.
                                books.forEach { item ->
                                    var event = LineAnalyticsUtil.LAEventObject()
                                    event.name = "book_id"
                                    event.value = item.id
                                    itemBuilder.addEvent(event)

                                    WebtoonAnalytics.sendEvent(
                                        WebtoonAnalytics.createEvent(
                                            "commit_error_popup_coupon_used_up",
                                            "commit_error_popup_coupon_used_up",
                                            null,
                                            "IMPRESSION"
                                        ),
                                        WebtoonParamBuilder().apply {
                                            productId(viewModel.productId)
                                            bookId(item.id)
                                        },
                                        false
                                    )
                                }
                                // Impression map is logged once, after the loop has filled the
                                // item list.
                                paramBuilder.setItemList(itemBuilder.toString())
                                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                            }

                            else -> {
                                // Any other error code is logged with its exception and shown as
                                // the generic purchase error dialog.
                                NeloUtil.logThrowable(
                                    NeloUtil.NeloDebugLevel.WARN,
                                    exception,
                                    "Get error in bulk purchasing"
                                )
                                viewModel.mutableUiState.update {
                                    it.copy(displayDialog = PeriodicGarriFenDialog.PurchaseDefaultErrorDialog)
                                }
                            }
                        }
                    }

                    else -> {
                        // Reached when the cause is of neither response type, a null cause
                        // included.
                        NeloUtil.logThrowable(
                            NeloUtil.NeloDebugLevel.WARN,
                            exception,
                            "Get error in bulk purchasing"
                        )
                        viewModel.mutableUiState.update {
                            it.copy(displayDialog = PeriodicGarriFenDialog.PurchaseDefaultErrorDialog)
                        }
                    }
                }
            }

            is GarriFenBookShelfException -> {
                // The bookshelf failure logs the throwable itself rather than its cause. Its
                // progress dialog was already removed by the reset above.
                NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.WARN,
                    throwable,
                    "Get error in insertBookShelfForPeriodic"
                )
                viewModel.mutableUiState.update {
                    it.copy(displayDialog = PeriodicGarriFenDialog.BookshelfInsertErrorDialog)
                }
            }

            is GarriFenPurchasableBookIsNullException -> {
                // Shown without logging, and uses the same default dialog as unknown purchase
                // errors.
                viewModel.mutableUiState.update {
                    it.copy(displayDialog = PeriodicGarriFenDialog.PurchaseDefaultErrorDialog)
                }
            }

            else -> {
                // Logged under the same message as unknown purchase errors.
                NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.WARN,
                    throwable,
                    "Get error in bulk purchasing"
                )
                // Appending inside the update lambda builds on the latest events list.
                // displayDialog stays null from the reset, so only the toast appears until
                // consumeEvent removes the event.
                viewModel.mutableUiState.update {
                    it.copy(events = it.events + PeriodicGarriFenEvent.ShowCommonErrorToast)
                }
            }
        }
    }
}
