/*
 * Connects a billing client's purchase results to UI event flows and analytics. Once
 * registerPurchaseResultListener runs, a PURCHASE_CONFIRM/NO_ORDER_ID result makes each purchase's
 * products get reported to BillingRepository. Each report's reserved order id is then passed to
 * confirmPurchase, and the purchase's own order id is recorded. A later PURCHASE_CONFIRM/SUCCESS
 * result for a recorded id is published on confirmedOrders until consumeCoinPurchaseReceived marks
 * it consumed. Every other result is mapped to an error code on errors. prefUtils and
 * billingClient must be assigned before registering the listener.
 */
package jp.quatenex.linemanga.android.purchase.viewmodel

import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.linecorp.billing.google.api.LineBillingClient
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.api.LineBillingResponseStep
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.BillingRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class OutsidePurchaseViewModel(private val billingRepository: BillingRepository) : ViewModel() {
    /**
     * Read in registerPurchaseResultListener, so it must be assigned before that call or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var prefUtils: PrefUtils
    lateinit var billingClient: LineBillingClient

    // Messages
    private val errorEvents = MutableSharedFlow<String>()
    /**
     * Carries error codes, not readable text. With no replay, codes emitted while nothing collects
     * are dropped.
     */
    val errors = errorEvents.asSharedFlow()

    // Cleared when the popup is dismissed.
    var dialogVisible: Boolean = false

    // Confirmed purchase events
    private val confirmedOrderEvents = MutableSharedFlow<String>(replay = 1)
    /**
     * replay = 1 makes a collector that subscribes late still receive the latest confirmed order
     * id, even one it may already have handled.
     */
    val confirmedOrders = confirmedOrderEvents
    /**
     * An id is published only while it is in confirmedOrderIds and absent from consumedOrderIds;
     * both sets last for the ViewModel's lifetime.
     */
    private val confirmedOrderIds = mutableSetOf<String>()
    private val consumedOrderIds = mutableSetOf<String>()

    // Description link events
    private val descriptionLinkEvents = MutableSharedFlow<Unit>()
    val descriptionLinkFlow = descriptionLinkEvents.asSharedFlow()

    // Dismiss events
    private val dismissEvents = MutableSharedFlow<Unit>()
    val dismissFlow = dismissEvents.asSharedFlow()

    /**
     * Moving the id into the consumed set blocks any later SUCCESS result for the same order from
     * being published again.
     */
    fun consumeCoinPurchaseReceived(orderId: String) {
        viewModelScope.launch {
            confirmedOrderIds.remove(orderId)
            consumedOrderIds.add(orderId)
        }
    }

    /**
     * Emits first, then logs the click. Logging uses the "detail" target, the same as a dismiss.
     */
    fun onDescriptionLink() {
        viewModelScope.launch {
            descriptionLinkEvents.emit(Unit)
            trackDetailClick()
        }
    }

    /**
     * dialogVisible is cleared only after the dismiss event has been emitted.
     */
    fun onDismiss() {
        viewModelScope.launch {
            dismissEvents.emit(Unit)
            dialogVisible = false
            trackDetailClick()
        }
    }

    /**
     * Sends one click event with the popup screen, menu and "detail" target to both analytics
     * sinks.
     */
    private fun trackDetailClick() {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.screen("google_play_point_popup")
        builder.setMenu("google_play_point_popup")
        builder.setClickTarget("detail")
        LineAnalyticsUtil.logClick(builder.build())
        WebtoonAnalytics.logClick(
            "google_play_point_popup",
            "google_play_point_popup",
            "detail"
        )
    }

    /**
     * Registers the purchase-result listener with the billing client.
     */
    fun registerPurchaseResultListener(onPurchasesRestored: () -> Unit) {
        // Passes the member hash, the restore callback and the result handler. The handler below
        // runs for every result the client reports.
        billingClient.setup(
            prefUtils.getMemberHash(),
            { onPurchasesRestored() }
        ) { result ->
            NeloUtil.logWithLevel(
                neloDebugLevel = NeloUtil.NeloDebugLevel.INFO,
                errorCode = null,
                message = "outside purchase event Result:${result}"
            )
            NeloUtil.logWithLevel(
                neloDebugLevel = NeloUtil.NeloDebugLevel.INFO,
                errorCode = null,
                message = "outside purchase event Step:${result.step}, Status:${result.status} confirmedOrderIds:${confirmedOrderIds}"
            )
            // Branches are tested in order. A SUCCESS status at any step other than
            // PURCHASE_CONFIRM falls through to the error branch.
            when {
                // Purchased
                result.step == LineBillingResponseStep.PURCHASE_CONFIRM && result.status == LineBillingResponseStatus.NO_ORDER_ID -> {
                    // A null purchases list does nothing. Purchases are then handled one after
                    // another inside a single coroutine.
                    result.purchases?.let { purchases ->
                        viewModelScope.launch {
                            for (purchase in purchases) {
                                val purchasedOrderId = purchase.orderId
                                if (purchasedOrderId == null) {
                                    NeloUtil.logWithLevel(
                                        NeloUtil.NeloDebugLevel.INFO,
                                        null,
                                        "purchasesOrderId is null : $purchase"
                                    )
                                    // A purchase without an order id is logged and skipped, so it
                                    // is never confirmed or recorded.
                                    continue
                                }
                                // Fetch purchase info
                                val productList =
                                    billingClient.queryProductDetails(
                                        "inapp",
                                        purchase.products
                                    ).productDetailsList?.map { productDetail ->
                                        val productId = productDetail.productId
                                        // Converts micros to currency units, e.g. 120000000 micros
                                        // gives 120.0. Missing offer details give 0.0 and an empty
                                        // currency code.
                                        val amount =
                                            (productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1000000.0 // Amount in Micros
                                        val currency = productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                                        // Report
                                        billingRepository.fetchBillingInfo(
                                            amount,
                                            productId,
                                            currency
                                        )
                                            .catch { throwable ->
                                                errorEvents.emit("4201_0001")
                                                // After emitting "4201_0001", the failure is logged
                                                // and the flow ends with no value. firstOrNull then
                                                // returns null for that product.
                                                NeloUtil.logWithErrorCode(
                                                    logLevel = NeloUtil.NeloDebugLevel.INFO,
                                                    throwable = throwable,
                                                    errorCode = "4201_0001",
                                                    message = throwable.message
                                                )
                                            }.firstOrNull()
                                    } ?: continue

                                // A null productDetailsList skips the purchase. A null entry (a
                                // failed report) blocks confirmation of all the purchase's
                                // products, while an empty list confirms nothing.
                                val isInclude = productList.contains(null)
                                if (!isInclude) {
                                    productList.forEach { productReportData ->
                                        // Confirm the purchase with the reserved order id
                                        NeloUtil.logWithLevel(
                                            neloDebugLevel = NeloUtil.NeloDebugLevel.INFO,
                                            errorCode = null,
                                            message = "outside purchase confirmPurchases purchasesOrderId:${purchasedOrderId}"
                                        )
                                        // Confirms with the server's reserved order id rather than
                                        // the purchase's own id, passing userData (empty when
                                        // null) and true.
                                        billingClient.confirmPurchase(
                                            (productReportData as ReservePurchaseResponse).orderId,
                                            purchase,
                                            result.userData.orEmpty(),
                                            true
                                        )
                                        // Records the purchase's own order id, the one the SUCCESS
                                        // branch compares with result.orderId. Adding it once per
                                        // product is harmless because it is a set.
                                        confirmedOrderIds.add(purchasedOrderId)
                                    }
                                }
                            }
                        }
                    }
                }
                // Confirmed
                result.step == LineBillingResponseStep.PURCHASE_CONFIRM && result.status == LineBillingResponseStatus.SUCCESS -> {
                    viewModelScope.launch {
                        result.orderId?.let {
                            // For example, SUCCESS for an order recorded above is emitted; after
                            // consumeCoinPurchaseReceived for it, or for an id never recorded,
                            // nothing is emitted.
                            if (confirmedOrderIds.contains(it) && !consumedOrderIds.contains(it)) {
                                confirmedOrderEvents.emit(it)
                            }
                        }
                    }
                }
                else -> {
                    viewModelScope.launch {
                        // Known failure statuses get their own codes. Any other status, including
                        // SUCCESS at a different step, becomes "4203_0001".
                        val errorCode = when (result.status) {
                            LineBillingResponseStatus.SERVICE_NOT_CONNECTED -> "4202_0001"
                            LineBillingResponseStatus.SERVER_ERROR -> "4202_0002"
                            LineBillingResponseStatus.NETWORK_ERROR -> "4202_0003"
                            LineBillingResponseStatus.INTERNAL_ERROR -> "4202_0004"
                            LineBillingResponseStatus.FAILURE -> "4202_0005"
                            else -> "4203_0001" // No show
                        }
                        NeloUtil.logWithErrorCode(
                            logLevel = NeloUtil.NeloDebugLevel.INFO,
                            throwable = null,
                            errorCode = errorCode,
                            message = result.userMessage
                        )
                        // "4203_0001" is only logged and never shown to the user.
                        if (errorCode != "4203_0001") {
                            errorEvents.emit(errorCode)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun trackCloseClick() {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.screen("google_play_point_popup")
            builder.setMenu("google_play_point_popup")
            builder.setClickTarget("close")
            LineAnalyticsUtil.logClick(builder.build())
            WebtoonAnalytics.logClick(
                "google_play_point_popup",
                "google_play_point_popup",
                "close"
            )
        }
    }

}
