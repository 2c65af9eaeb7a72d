/*
 * Declares the billing client's operations: setup with a user hash and listeners, launching an
 * in-app purchase from an activity, a suspending product details query, and refreshing, handling
 * or confirming purchases. Callers get results through the setup listeners, not through return
 * values, except for queryProductDetails.
 */
package com.linecorp.billing.google.api

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.data.PurchaseInfo

/**
 * Buys Play Billing products and confirms them with the LINE billing gateway. Results reach the listeners given
 * to [setup].
 */
interface LineBillingClient {
    val billingClient: BillingClient

    /**
     * Null is accepted as a hash, as it is in setup.
     */
    fun setUserHash(userHash: String?)

    fun setup(
        userHash: String?,
        setupResultListener: (LineBillingSetupResult) -> Unit,
        purchaseResultListener: ((LineBillingPurchaseResult) -> Unit)?
    )

    fun launchPurchase(activity: Activity, purchaseInfo: PurchaseInfo.InAppPurchaseInfo)

    suspend fun queryProductDetails(productType: String, tcgProductIdList: List<String>): ProductDetailsResult

    fun refreshPurchases()

    fun handleOwnedPurchases()

    /**
     * The Play purchase and the consumable flag may both be null; the order id and the user data
     * may not.
     */
    fun confirmPurchase(lineBillingOrderId: String, purchase: Purchase?, userData: String, isConsumable: Boolean?)
}
