package com.linecorp.billing.google.data

import com.android.billingclient.api.Purchase

/**
 * Sealed, with only two subtypes, so a when over PurchaseInfo needs no else branch. Both subtypes
 * share productId, lineBillingOrderId, userData, purchaseToConfirm and isOfferPersonalized. Only
 * InAppPurchaseInfo carries consumable, and only SubscriptionPurchaseInfo carries oldSku,
 * oldPurchaseToken and offerToken, all null by default.
 */
sealed class PurchaseInfo {
    /**
     * This data class is a bean class that keeps track of necessary fields to trigger a
     * In-app purchase (or consumable In-app purchase).
     *
     * @param productId is the String extra, which is the unique identifier of the product that you want to purchase.
     *
     * @param lineBillingOrderId is the String extra, which is the LINE Billing order id.
     *
     * @param userData is the String extra for providing any additional information about this purchase.
     *
     * @param purchaseToConfirm is the instance of [com.android.billingclient.api.Purchase] to confirm.
     *
     * @param isOfferPersonalized is the Boolean extra, whether the offer is personalized.
     *
     * @param consumable is always true.
     */
    data class InAppPurchaseInfo(
        val productId: String,
        val lineBillingOrderId: String,
        val userData: String,
        val purchaseToConfirm: Purchase? = null,
        val isOfferPersonalized: Boolean? = null,
        val consumable: Boolean = true,
    ): PurchaseInfo()

    /**
     * This data class is a bean class that keeps track of necessary fields to trigger a
     * Subscription purchase (or upgrade/downgrade a Subscription Plan).
     *
     * For product ID, LINE Billing order ID, and user data, see Parameter for InAppPurchaseInfo.
     *
     * @param oldPurchaseToken is a String extra, which is the current subscription purchase token.
     *
     * @param offerToken is a String extra, which is the offer token of a plan.
     */
    data class SubscriptionPurchaseInfo(
        val productId: String,
        val lineBillingOrderId: String,
        val userData: String,
        val purchaseToConfirm: Purchase? = null,
        val isOfferPersonalized: Boolean? = null,
        val oldSku: String? = null,
        val oldPurchaseToken:String? = null,
        val offerToken: String? = null
    ):PurchaseInfo()
}
