/*
 * Wraps the Play Billing client for the app and pairs it with a billing gateway used for failure
 * reports and purchase confirmation. Purchases reach processPurchases from three places: the
 * purchase-update listener, a fresh connection made with queryPurchases set, and refreshPurchases.
 * Each of these launches the work on a shared supervisor scope. Results go back to the caller
 * through the listeners given to setup, always posted on the main dispatcher. Before any Play
 * query, maybeConnectToPlayBillingServiceIfNeeded connects only when the client is not ready, so
 * callers do not need to call setup first to get a connection.
 */
package com.linecorp.billing.google.api.internal

import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.annotation.StringRes
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.R
import com.linecorp.billing.google.getLocalizedString
import com.linecorp.billing.google.api.LineBillingClient
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.api.LineBillingResponseStep
import com.linecorp.billing.google.api.LineBillingServerType
import com.linecorp.billing.google.api.LineBillingSetupResult
import com.linecorp.billing.google.data.PurchaseInfo
import com.linecorp.billing.google.data.internal.ClientInfo
import com.linecorp.billing.google.network.BillingGateway
import com.linecorp.billing.google.network.BillingGatewayBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import kotlin.coroutines.resume

/**
 * The constructor overwrites the shared ClientInfo fields and the Logger tag. The last instance
 * created decides these values for every caller.
 */
class LineBillingClientImpl(
    private val application: Application,
    type: LineBillingServerType,
    debugLogTag: String
) : LineBillingClient {
    /**
     * Uses SupervisorJob, so one child coroutine that throws does not cancel its siblings or the
     * scope. Work runs on Dispatchers.Default unless a launch names another dispatcher.
     */
    internal val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val billingClientProxy: BillingClientProxy
    override val billingClient: BillingClient

    /**
     * Is passed to application.getLocalizedString for every user-facing message that this class
     * builds.
     */
    var locale: Locale? = null

    companion object {
        private const val IN_APP = BillingClient.ProductType.INAPP
        private const val SUBS = BillingClient.ProductType.SUBS

        /** Base URL of the billing gateway for clients made from now on; null: the server type's own. */
        @JvmStatic
        var gatewayBaseUrl: String? = null
    }

    /**
     * Is set by setup. While it is null, dispatchPurchaseResult drops every result.
     */
    private var purchaseResultListener: ((LineBillingPurchaseResult) -> Unit)? = null
    internal val billingGateway: BillingGateway
    internal val neloDispatcher: NeloDispatcher

    init {
        // logger
        if (debugLogTag.isNotEmpty()) {
            // An empty tag leaves the Logger tag as it was.
            Logger.tag = debugLogTag
        }

        // Config Delegate
        ClientInfo.appPackage = application.packageName
        // A null versionName becomes "", so the user agent never contains "null".
        ClientInfo.appVersion = application.packageManager.getPackageInfo(ClientInfo.appPackage, 0).versionName.orEmpty()
        ClientInfo.sdkVersion = "6.2.1"
        ClientInfo.deviceModel = Build.MODEL
        ClientInfo.osVersion = Build.VERSION.RELEASE
        // For example, package "a.b", app version "1.0", OS "14" and model "M1" give
        // "Billing:release/a.b:1.0/sdk:6.2.1/android:14/M1".
        ClientInfo.userAgent = "Billing:release/" + application.packageName + ":" + ClientInfo.appVersion +
            "/sdk:" + ClientInfo.sdkVersion + "/android:" + ClientInfo.osVersion + "/" + ClientInfo.deviceModel

        billingClientProxy =
            BillingClientProxy(
                application,
                PurchasesUpdatedListener { billingResult, purchases ->
                    if (isResultOk(billingResult)) {
                        // A null purchase list is treated as an empty set, so processing still
                        // runs.
                        processPurchases(purchases?.toSet().orEmpty())
                    } else {
                        // On any non-OK update, the code queries the store again for the full
                        // owned state and processes it, because the update itself carries no
                        // usable purchases. The failure is then reported separately.
                        scope.launch {
                            val queryPurchaseResult = queryAllPurchases()
                            processPurchases(queryPurchaseResult)
                        }
                        dispatchPurchaseResult(
                            LineBillingPurchaseResult(
                                LineBillingResponseStep.PURCHASE_RESPONSE,
                                LineBillingResponseStatus.fromInt(billingResult.responseCode),
                                getLocalizedString(R.string.line_billing_google_try_again),
                                "onPurchasesUpdated: ${billingResult.debugMessage}",
                                billingResult = billingResult
                            )
                        )
                    }
                }
            )
        // billingClient and billingClientProxy share one instance, so the connection state seen
        // through isReady matches what the proxy connects.
        billingClient = billingClientProxy.billingClient

        // API caller
        val baseUrl = gatewayBaseUrl?.trimEnd('/') ?:
            when (type) {
                LineBillingServerType.BETA -> BillingGatewayBase.THIRD_PARTY.beta
                LineBillingServerType.RC -> BillingGatewayBase.THIRD_PARTY.rc
                LineBillingServerType.REAL -> BillingGatewayBase.THIRD_PARTY.real
            }
        // BillingGateway is built before NeloDispatcher because the dispatcher sends its reports
        // through the gateway.
        billingGateway = BillingGateway(baseUrl)
        // Crash Report
        neloDispatcher = NeloDispatcher(billingGateway)
    }

    internal fun isResultOk(billingResult: BillingResult): Boolean {
        return billingResult.responseCode == BillingResponseCode.OK
    }

    internal fun getLocalizedString(@StringRes id: Int): String {
        return application.getLocalizedString(id, locale)
    }

    internal suspend fun maybeConnectToPlayBillingServiceIfNeeded(queryPurchases: Boolean): BillingResult {
        // When already connected, a synthetic OK result is returned, and no purchase query runs
        // even if queryPurchases is true.
        if (billingClient.isReady) {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        }
        val connectionResult =
            suspendCancellableCoroutine<BillingResult> { continuation ->
                billingClientProxy.connectToPlayBillingServiceInternal { result ->
                    if (continuation.isActive) {
                        // The isActive check resumes the continuation only while the caller is
                        // still waiting. A cancelled caller is never resumed.
                        continuation.resume(result.billingResult)
                    }
                }
            }
        if (!isResultOk(connectionResult) || !queryPurchases) {
            return connectionResult
        }
        // processPurchases launches its work and is not joined, so this function returns before
        // those purchases finish processing.
        processPurchases(queryAllPurchases())
        return connectionResult
    }

    internal fun dispatchPurchaseResult(result: LineBillingPurchaseResult) {
        val listener = purchaseResultListener
        // The listener is copied into a local value first, so a later change to the field cannot
        // swap it between the null check and the call.
        if (listener != null) {
            scope.launch(Dispatchers.Main) {
                listener(result)
            }
        }
    }

    override fun setUserHash(userHash: String?) {
        ClientInfo.userHash = userHash.orEmpty()
    }

    override fun setup(
        userHash: String?,
        setupResultListener: (LineBillingSetupResult) -> Unit,
        purchaseResultListener: ((LineBillingPurchaseResult) -> Unit)?
    ) {
        ClientInfo.userHash = userHash.orEmpty() //  Prepare Internal User Hash

        // Receive Purchase Result
        this.purchaseResultListener = purchaseResultListener

        // Try to connect to Play Service
        billingClientProxy.connectToPlayBillingServiceInternal { result ->
            Logger.debug("setup: onBillingSetupFinished: ${result.billingResult.responseCode}")
            // On success, the setup listener is posted to main and a purchase refresh runs on IO
            // in parallel. On failure, only the listener is notified.
            if (isResultOk(result.billingResult)) {
                scope.launch(Dispatchers.Main) {
                    setupResultListener(result)
                }

                scope.launch(Dispatchers.IO) {
                    refreshPurchases()
                }
            }
            else {
                scope.launch(Dispatchers.Main) {
                    setupResultListener(result)
                }
            }
        }
    }

    override fun launchPurchase(activity: Activity, purchaseInfo: PurchaseInfo.InAppPurchaseInfo){
        scope.launch {
            launchPurchaseFlow(purchaseInfo, activity)
        }
    }

    /**
     * Copies the purchase list into a set. An empty purchase list yields an empty set, and the
     * result is still returned even when the query failed.
     */
    private suspend fun queryPurchasesInternal(productType: String): HashSet<Purchase> {
        val allPurchase: HashSet<Purchase> = HashSet()
        val purchaseResult = queryPurchases(productType)
        allPurchase.addAll(purchaseResult.purchasesList)
        Logger.info("$productType purchases: ${purchaseResult.purchasesList.size}")
        return allPurchase
    }

    /**
     * Takes the union of in-app and subscription purchases. Equal Purchase objects appear only
     * once.
     */
    suspend fun queryAllPurchases(): HashSet<Purchase> {
        val allPurchase = HashSet<Purchase>()
        allPurchase.addAll(queryPurchasesInternal(IN_APP))
        allPurchase.addAll(queryPurchasesInternal(SUBS))
        return allPurchase
    }

    private suspend fun queryPurchases(productType: String): PurchasesResult {
        val params = QueryPurchasesParams
            .newBuilder()
            .setProductType(productType) // (required)
            .build()
        val result = billingClient.queryPurchasesAsync(params)
        // The result is handed to reportFailure whatever its code, then returned unchanged.
        neloDispatcher.reportFailure(
            result.billingResult,
            "L1_004",
            "queryPurchases() failed"
        )
        return result
    }

    internal fun consumeOrAcknowledge(orderId: String?, isConsumable: Boolean, purchase: Purchase) {
        // A consumable is consumed, so it can be bought again, and ConsumeOrAckCallback handles
        // the result. Anything else is only acknowledged, and that result is just logged.
        if (isConsumable) {
            val callback = ConsumeOrAckCallback(this, purchase, orderId)
            billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
                { result, _ -> callback.handleConsumeResult(result) }
            )
        } else {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
                { result -> logAckResult(result, purchase, orderId) }
            )
        }
    }

    /**
     * Returns the Job so callers can join it. The work runs on the IO dispatcher.
     */
    internal fun processPurchases(purchases: Set<Purchase>): Job =
        scope.launch(Dispatchers.IO) {
            ProcessPurchasesAction(purchases, this@LineBillingClientImpl).run()
        }

    override suspend fun queryProductDetails(productType: String, tcgProductIdList: List<String>): ProductDetailsResult {
        Logger.verbose("queryProductDetails productType: $productType, list: $tcgProductIdList")
        // Passing true means that when a new connection had to be made, owned purchases are also
        // queried and processed as a side effect.
        val connectionResult =
            maybeConnectToPlayBillingServiceIfNeeded(true)
        if (!isResultOk(connectionResult)) {
            Logger.error("Billing client disconnected! Tried to connect.")
            // On a connection failure, the connection result is returned with a null product list,
            // and no details query is sent.
            return ProductDetailsResult(connectionResult, null)
        }
        val params =
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(
                    tcgProductIdList.map { tcgProductId ->
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(tcgProductId)
                            .setProductType(productType)
                            .build()
                    }
                )
                .build()
        val result = billingClient.queryProductDetails(params)
        neloDispatcher.reportFailure(
            result.billingResult,
            "L1_999",
            "queryProductDetailsAsync() failed"
        )
        return result
    }

    override fun refreshPurchases() {
        scope.launch {
            Logger.trace("refreshPurchases")
            // Passes false because the purchases are queried once below. Passing true would query
            // and process them twice.
            val connectionResult =
                maybeConnectToPlayBillingServiceIfNeeded(queryPurchases = false)
            if (!isResultOk(connectionResult)) {
                // Google Play への接続エラーの場合
                Logger.error("Billing client disconnected! Tried to connect.")

                // A connection failure reaches the purchase listener as a PREPARE step with
                // SERVICE_NOT_CONNECTED status, since no purchase was attempted.
                dispatchPurchaseResult(
                    LineBillingPurchaseResult(
                        LineBillingResponseStep.PREPARE,
                        LineBillingResponseStatus.SERVICE_NOT_CONNECTED,
                        getLocalizedString(R.string.line_billing_google_try_again),
                        "Google billing library is not connected. try again.",
                        billingResult = connectionResult
                    )
                )
                return@launch
            }
            processPurchases(queryAllPurchases())
        }
    }

    override fun handleOwnedPurchases() {
        scope.launch {
            SetupPurchasesLoader(this@LineBillingClientImpl).run()
        }
    }

    override fun confirmPurchase(lineBillingOrderId: String, purchase: Purchase?, userData: String, isConsumable: Boolean?) {
        scope.launch {
            // A null purchase does nothing, and no result is dispatched.
            if (purchase == null) {
                return@launch
            }
            // The first product id of the purchase is used, or "" when it has none. A null
            // isConsumable is treated as true.
            confirmPurchaseCoroutine(purchase.products.firstOrNull().orEmpty(), purchase, lineBillingOrderId, isConsumable ?: true)
        }
    }

    internal fun confirmPurchaseInternal(
        productType: String,
        orderId: String,
        goodsInfo: Purchase?,
        iabVersion: String = "3",
        handlePurchased: () -> Unit
    ) {
        // The request runs on IO, and orderId is passed twice. handlePurchased is left for
        // confirmPurchaseRequest to invoke.
        scope.launch(Dispatchers.IO) {
            confirmPurchaseRequest(productType, orderId, goodsInfo, iabVersion, orderId, handlePurchased)
        }
    }

}
