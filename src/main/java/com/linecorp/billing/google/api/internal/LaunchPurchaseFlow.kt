/*
 * Starts a Play Billing in-app purchase for one product: it connects the billing client if needed,
 * checks the order id, queries the product's details, builds a profile id string and then launches
 * the billing flow on the main thread. Each failure before the launch reports a PREPARE-step
 * result through dispatchPurchaseResult and returns, so no flow starts. The checks run in a fixed
 * order (connection, order id, product lookup), so only the first failure is reported. Nothing
 * after the launch is reported from this function.
 */
package com.linecorp.billing.google.api.internal

import android.app.Activity
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.R
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.api.LineBillingResponseStep
import com.linecorp.billing.google.data.ProfileId
import com.linecorp.billing.google.data.PurchaseInfo
import com.linecorp.billing.google.data.internal.ClientInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun LineBillingClientImpl.launchPurchaseFlow(
    info: PurchaseInfo.InAppPurchaseInfo,
    activity: Activity
) {
    val orderId = info.lineBillingOrderId
    val productId = info.productId

    Logger.d("launchPurchase purchaseInfo: $info")

    // The true argument is passed on to the connect helper. A non-OK result is kept as
    // billingResult in the SERVICE_NOT_CONNECTED result.
    val res = maybeConnectToPlayBillingServiceIfNeeded(true)

    if (!isResultOk(res)) {
        Logger.e("Billing client disconnected! Tried to connect.")
        val result = LineBillingPurchaseResult(
            step = LineBillingResponseStep.PREPARE,
            status = LineBillingResponseStatus.SERVICE_NOT_CONNECTED,
            userMessage = getLocalizedString(R.string.line_billing_google_try_again),
            debugMessage = "Google billing library is not connected. try again.",
            productIds = listOf(productId),
            userData = info.userData,
            billingResult = res
        )
        dispatchPurchaseResult(result)
        return
    }

    // Checked after the connection, so a disconnected client is reported as SERVICE_NOT_CONNECTED
    // even when the order id is also empty.
    if (orderId.isEmpty()) {
        Logger.e("orderId is empty.")
        val result = LineBillingPurchaseResult(
            step = LineBillingResponseStep.PREPARE,
            status = LineBillingResponseStatus.NO_ORDER_ID,
            userMessage = getLocalizedString(R.string.line_billing_google_purchase_fail),
            debugMessage = "orderId must not be empty",
            productIds = listOf(productId),
            userData = info.userData
        )
        dispatchPurchaseResult(result)
        return
    }

    val queryParams = QueryProductDetailsParams.newBuilder()
        .setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        )
        .build()
    // Suspends until Play returns details for this single INAPP product. Its status is checked
    // together with the product lookup further down, after the profile id is built.
    val queryProduct = billingClient.queryProductDetails(queryParams)

    val queryProductResult = isResultOk(queryProduct.billingResult)

    // profileId is "<key=value joined by &>|<userData>", the obfuscated one is prefixed with "<orderId>|"
    val baseId = orderId
    val profileIdBuilder = ProfileId.Builder(baseId)
    // in-app product
    profileIdBuilder.params["p"] = "i"
    val userData = info.userData
    // Unlike the other checks, too-long user data throws IllegalArgumentException here instead of
    // dispatching a result.
    require(userData.length <= 32) { "User data must be 32 characters or less." }
    profileIdBuilder.userData = userData
    profileIdBuilder.params["c"] = "t"
    val profileId = profileIdBuilder.params.entries.joinToString("&") { "${it.key}=${it.value}" } +
        "|" + profileIdBuilder.userData
    Logger.d("built profileId: $profileId")
    val obfuscatedProfileId = "$baseId|$profileId"

    // Only a detail whose productId matches exactly is used. A null list or no match leaves
    // targetProduct null.
    val targetProduct = queryProduct.productDetailsList?.firstOrNull { it.productId == productId }

    // A failed query and a missing product both report NO_PRODUCT, with the query's billingResult
    // attached.
    if (queryProductResult.not() || targetProduct == null) {
        val result = LineBillingPurchaseResult(
            step = LineBillingResponseStep.PREPARE,
            status = LineBillingResponseStatus.NO_PRODUCT,
            userMessage = getLocalizedString(R.string.line_billing_google_purchase_fail),
            debugMessage = "Not found a product by the given productId",
            productIds = listOf(productId),
            userData = info.userData,
            billingResult = queryProduct.billingResult
        )
        dispatchPurchaseResult(result)
        return
    }

    val flowParam = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                    setProductDetails(targetProduct)
                    // The offer token is set only when the product has one-time purchase offer
                    // details with a token. Otherwise the params carry the product details alone.
                    targetProduct.oneTimePurchaseOfferDetails?.offerToken?.let {
                        setOfferToken(it)
                    }
                }.build()
            )
        )
        .setObfuscatedAccountId(ClientInfo.userHash)
        .setObfuscatedProfileId(obfuscatedProfileId)
        .apply {
            // The personalized-offer flag is set only when the caller gave a value, so a null
            // leaves the builder's default.
            info.isOfferPersonalized?.let {
                setIsOfferPersonalized(it)
            }
        }

    // launchBillingFlow from main thread

    scope.launch(Dispatchers.Main) {
        // Gives the activity a non-null intent before launchBillingFlow is given the activity.
        if (activity.intent == null) {
            activity.intent = Intent()
        }
        billingClient.launchBillingFlow(
            activity,
            flowParam.build()
        )
    }
}
