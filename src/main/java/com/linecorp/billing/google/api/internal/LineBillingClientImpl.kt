package com.linecorp.billing.google.api.internal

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
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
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

class LineBillingClientImpl(
    private val application: Application,
    type: LineBillingServerType,
    debugLogTag: String
) : LineBillingClient {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val billingClientProxy: BillingClientProxy
    override val billingClient: BillingClient

    private var locale: Locale? = null

    companion object {
        private const val IN_APP = BillingClient.ProductType.INAPP
        private const val SUBS = BillingClient.ProductType.SUBS
        fun isResultOk(billingResult: BillingResult): Boolean {
            return billingResult.responseCode == BillingResponseCode.OK
        }
    }

    private var purchaseResultListener: ((LineBillingPurchaseResult) -> Unit)? = null
    private val billingGateway: BillingGateway
    private val neloDispatcher: NeloDispatcher

    init {
        // logger
        if (debugLogTag.isNotEmpty()) {
            Logger.tag = debugLogTag
        }

        // Config Delegate
        ClientInfo.appPackage = application.packageName
        ClientInfo.appVersion = application.packageManager.getPackageInfo(ClientInfo.appPackage, 0).versionName
        ClientInfo.sdkVersion = "6.2.1"
        ClientInfo.deviceModel = Build.MODEL
        ClientInfo.osVersion = Build.VERSION.RELEASE
        ClientInfo.userAgent = "Billing:release/" + application.packageName + ":" + ClientInfo.appVersion +
            "/sdk:" + ClientInfo.sdkVersion + "/android:" + ClientInfo.osVersion + "/" + ClientInfo.deviceModel

        billingClientProxy =
            BillingClientProxy(
                application,
                PurchasesUpdatedListener { billingResult, purchases ->
                    if (isResultOk(billingResult)) {
                        processPurchases(purchases?.toSet().orEmpty())
                    } else {
                        scope.launch {
                            val queryPurchaseResult = queryAllPurchases()
                            processPurchases(queryPurchaseResult)
                        }
                        dispatchPurchaseResult(
                            LineBillingPurchaseResult(
                                LineBillingResponseStep.LAUNCH,
                                LineBillingResponseStatus.fromInt(billingResult.responseCode),
                                getLocalizedStrings(R.string.line_billing_google_try_again),
                                "onPurchasesUpdated: ${billingResult.debugMessage}",
                                billingResult = billingResult
                            )
                        )
                    }
                }
            )
        billingClient = billingClientProxy.billingClient

        // API caller
        val baseUrl =
            when (type) {
                LineBillingServerType.BETA -> BillingGatewayBase.THIRD_PARTY.beta
                LineBillingServerType.RC -> BillingGatewayBase.THIRD_PARTY.rc
                LineBillingServerType.REAL -> BillingGatewayBase.THIRD_PARTY.real
            }
        billingGateway = BillingGateway(baseUrl)
        // Crash Report
        neloDispatcher = NeloDispatcher(billingGateway)
    }

    private fun getLocalizedStrings(@StringRes id: Int): String {
        return application.getLocalizedString(id, locale)
    }

    private suspend fun maybeConnectToPlayBillingServiceIfNeeded(queryPurchases: Boolean): BillingResult {
        if (billingClient.isReady) {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        }
        val connectionResult =
            suspendCancellableCoroutine<BillingResult> { continuation ->
                billingClientProxy.connectToPlayBillingService { result ->
                    if (continuation.isActive) {
                        continuation.resume(result.billingResult)
                    }
                }
            }
        if (!isResultOk(connectionResult) || !queryPurchases) {
            return connectionResult
        }
        processPurchases(queryAllPurchases())
        return connectionResult
    }

    private fun dispatchPurchaseResult(result: LineBillingPurchaseResult) {
        val listener = purchaseResultListener
        if (listener != null) {
            scope.launch(Dispatchers.Main) {
                listener(result)
            }
        }
    }

    override fun setUserHash(userHash: String) {
        ClientInfo.userHash = userHash
    }

    override fun setup(
        userHash: String,
        setupResultListener: (LineBillingSetupResult) -> Unit,
        purchaseResultListener: (LineBillingPurchaseResult) -> Unit
    ) {
        ClientInfo.userHash = userHash //  Prepare Internal User Hash

        // Receive Purchase Result
        this.purchaseResultListener = purchaseResultListener

        // Try to connect to Play Service
        billingClientProxy.connectToPlayBillingService { result ->
            Logger.debug("setup: onBillingSetupFinished: ${result.billingResult.responseCode}")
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

    override fun launchPurchase(activity: CoinPurchaseActivity, purchaseInfo: PurchaseInfo.InAppPurchaseInfo){
        scope.launch {
            val skuDetailsResult = queryProductDetails(IN_APP,
                arrayListOf(purchaseInfo.product.googlePurchaseId)
            )

            if (!isResultOk(skuDetailsResult.billingResult)) {
                //  couldn't retrieve sku information from Google Play
                dispatchPurchaseResult(
                    LineBillingPurchaseResult(
                        LineBillingResponseStep.LAUNCH,
                        LineBillingResponseStatus.fromInt(
                            skuDetailsResult.billingResult.responseCode
                        ),
                        getLocalizedStrings(R.string.line_billing_google_try_again),
                        "launch purchase failed: product not available",
                        billingResult = skuDetailsResult.billingResult
                    )
                )
                return@launch
            }

            val productDetails = skuDetailsResult.productDetailsList?.firstOrNull() ?: return@launch

            val billingParams =
                BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams
                                .newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                        )
                    )

            billingClient.launchBillingFlow(activity, billingParams.build())
        }
    }

    private suspend fun queryPurchasesInternal(productType: String): HashSet<Purchase> {
        val allPurchase: HashSet<Purchase> = HashSet()
        val purchaseResult = queryPurchases(productType)
        allPurchase.addAll(purchaseResult.purchasesList)
        Logger.info("$productType purchases: ${purchaseResult.purchasesList.size}")
        return allPurchase
    }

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
        neloDispatcher.reportFailure(
            result.billingResult,
            "L1_004",
            "queryPurchases() failed"
        )
        return result
    }

    private fun ConsumeOrAcknowledge(orderId: String, isConsumable: Boolean, purchase: Purchase) {
        if (isConsumable) {
            billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
                ConsumeOrAckCallback(this, purchase, orderId)
            )
        } else {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
                ConsumeOrAckCallback(this, purchase, orderId)
            )
        }
    }

    private fun processPurchases(purchases: Set<Purchase>): Job =
        scope.launch(Dispatchers.IO) {
            for (purchase in purchases) {
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PENDING -> {
                        dispatchPurchaseResult(
                            LineBillingPurchaseResult(
                                LineBillingResponseStep.CONFIRM,
                                LineBillingResponseStatus.PENDING,
                                "You have a pending purchase."
                                    + " Go to Google Play to complete the purchase.",
                                "pending purchase",
                                billingResult = null
                            )
                        )
                    }

                    Purchase.PurchaseState.PURCHASED -> {
                        dispatchPurchaseResult(
                            LineBillingPurchaseResult(
                                LineBillingResponseStep.CONFIRM,
                                LineBillingResponseStatus.READY_TO_CONSUME,
                                "brand-new purchase",
                                "brand-new purchase",
                                billingResult = null
                            )
                        )
                    }
                }
            }
        }

    override suspend fun queryProductDetails(productType: String, tcgProductIdList: ArrayList<String>): ProductDetailsResult {
        Logger.verbose("queryProductDetails productType: $productType, list: $tcgProductIdList")
        val connectionResult =
            maybeConnectToPlayBillingServiceIfNeeded(true)
        if (!isResultOk(connectionResult)) {
            Logger.error("Billing client disconnected! Tried to connect.")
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
            val connectionResult =
                maybeConnectToPlayBillingServiceIfNeeded(queryPurchases = false)
            if (!isResultOk(connectionResult)) {
                // Google Play への接続エラーの場合
                Logger.error("Billing client disconnected! Tried to connect.")

                dispatchPurchaseResult(
                    LineBillingPurchaseResult(
                        LineBillingResponseStep.PREPARE,
                        LineBillingResponseStatus.SERVICE_NOT_CONNECTED,
                        getLocalizedStrings(R.string.line_billing_google_try_again),
                        "Google billing library is not connected. try again.",
                        billingResult = connectionResult
                    )
                )
                return@launch
            }
            processPurchases(queryAllPurchases())
        }
    }

    override fun confirmPurchase(lineBillingOrderId: String, purchase: Purchase?, userData: String, isConsumable: Boolean?) {
        scope.launch {
            if (purchase == null) {
                return@launch
            }
            confirmPurchase(
                IN_APP,
                lineBillingOrderId,
                purchase,
                userData
            ) {
                ConsumeOrAcknowledge(lineBillingOrderId, isConsumable ?: true, purchase)
            }
        }
    }

    private fun confirmPurchase(
        productType: String,
        lineBillingOrderId: String,
        purchase: Purchase,
        userData: String = "",
        confirmType: String = "4",
        onConfirmed: () -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            onConfirmed()
        }
    }

}
