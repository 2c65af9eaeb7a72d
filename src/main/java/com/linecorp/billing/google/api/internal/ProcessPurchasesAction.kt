/*
 * Walks a set of Play purchases and handles each one by its purchase state, working only through
 * LineBillingClientImpl. A purchase with a non-empty developer payload takes its own path: the
 * payload JSON is parsed into DeveloperPayload and confirmed with a
 * HandlePurchasedConsumeCallback, and the loop then moves to the next purchase. Any other
 * purchased item is matched by the order id held in ProfileId and confirmed with a
 * HandleProfileConsumeCallback, or reported as NO_ORDER_ID. Pending and unspecified purchases are
 * sent straight to dispatchPurchaseResult. Nothing is kept between purchases except the two
 * constructor fields.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.R
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.api.LineBillingResponseStep
import com.linecorp.billing.google.data.DeveloperPayload
import com.linecorp.billing.google.data.ProfileId
import com.linecorp.billing.google.data.internal.NeloInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * Purchase 리스트를 처리하는 액션 객체
 *
 * @property purchases 처리할 구글플레이 구매 목록
 * @property billingImpl LineBillingClientImpl 인스턴스
 */
internal class ProcessPurchasesAction(
    private val purchases: Set<Purchase>?,
    private val billingImpl: LineBillingClientImpl
) {
    /**
     * A null purchases set is treated as empty, so run then does nothing; otherwise each purchase
     * leads to at most one confirmation, consume, dispatch or error send.
     */
    fun run() {
        for (purchase in purchases.orEmpty()) {
            Logger.d("Process purchase: $purchase")
            val accountId: AccountIdentifiers? = purchase.accountIdentifiers
            // ProfileId is built even when accountIdentifiers is null; the branches below depend
            // on its orderId, isTrial, params and userData.
            val userData = ProfileId(accountId?.obfuscatedProfileId)
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    // 앱 밖에서 이루어진 구매는 원본 JSON 의 acknowledged 값을 사용함
                    val isAcknowledged = if (purchase.developerPayload.isNotEmpty() || !userData.orderId.isNullOrEmpty()) {
                        // When a payload or an order id is present, the library's acknowledged
                        // flag is used as it is.
                        purchase.isAcknowledged
                    } else {
                        // The acknowledged key defaults to false when the raw JSON lacks it, so
                        // such a purchase falls into the unacknowledged branches.
                        JSONObject(purchase.originalJson).optBoolean("acknowledged", false)
                    }
                    if (purchase.developerPayload.isNotEmpty()) {
                        val developerPayload = extractDeveloperPayload(purchase.developerPayload)
                        // Null covers a payload that isn't JSON, lacks a required key, has iabVer
                        // missing or "2", or has a ver other than 2 or 3; such purchases are only
                        // reported and never confirmed here.
                        if (developerPayload == null) {
                            Logger.e("Developer payload parsing failed! ${purchase.developerPayload}")
                            billingImpl.neloDispatcher.send(
                                NeloInfo(
                                    errorCode = "L2_001",
                                    purchase = purchase,
                                    errorMsg = "Developer payload parsing failed!"
                                )
                            )
                        } else if (developerPayload.consumable || !purchase.isAcknowledged) {
                            // Reached for consumable payloads whatever their acknowledgement, and
                            // for non-consumables not yet acknowledged; an acknowledged
                            // non-consumable with a valid payload is left as it is.
                            Logger.d("Migrate developerPayload: ${purchase.developerPayload}")
                            val handlePurchased = HandlePurchasedConsumeCallback(billingImpl, developerPayload, purchase)
                            billingImpl.confirmPurchaseInternal(
                                productType = developerPayload.productType,
                                orderId = developerPayload.nhnOrderId,
                                goodsInfo = purchase,
                                iabVersion = developerPayload.iabVersion,
                                handlePurchased = handlePurchased
                            )
                        }
                        // Every purchase with a payload stops here, so the order-id logic below
                        // only sees purchases whose payload is empty.
                        continue
                    }

                    // An acknowledged purchase is not confirmed again; only trial ones go to
                    // consumeOrAcknowledge with true, and the others are skipped.
                    if (isAcknowledged) {
                        if (userData.isTrial) {
                            billingImpl.consumeOrAcknowledge(userData.orderId, true, purchase)
                        }
                    } else if (userData.orderId.isNullOrEmpty()) {
                        // An unacknowledged purchase with no order id can't be tied to an order,
                        // so only this single purchase is put in the result.
                        billingImpl.dispatchPurchaseResult(
                            LineBillingPurchaseResult(
                                step = LineBillingResponseStep.PURCHASE_CONFIRM,
                                status = LineBillingResponseStatus.NO_ORDER_ID,
                                debugMessage = "A purchase is invalid or made outside the app",
                                purchases = listOf(purchase)
                            )
                        )
                    } else {
                        val orderId = userData.orderId
                        // The local copy gives a non-null value to pass on; the empty case was
                        // already handled by the branch above.
                        if (orderId != null) {
                            // The p param sets the product type: a missing p or "i" gives inapp,
                            // "s" gives subs, and any other value gives an empty string, so p=x
                            // yields "".
                            val productType = if (!userData.params.containsKey("p")) {
                                "inapp"
                            } else {
                                when (userData.params["p"]) {
                                    "i" -> "inapp"
                                    "s" -> "subs"
                                    else -> ""
                                }
                            }
                            val handlePurchased =
                                HandleProfileConsumeCallback(billingImpl, orderId, userData, purchase)
                            // Unlike the payload path, no iabVersion is passed here.
                            billingImpl.confirmPurchaseInternal(
                                productType = productType,
                                orderId = orderId,
                                goodsInfo = purchase,
                                handlePurchased = handlePurchased
                            )
                        } else {
                            billingImpl.neloDispatcher.send(
                                NeloInfo(
                                    errorCode = "L2_001",
                                    purchase = purchase,
                                    errorMsg = "OrderId is empty!"
                                )
                            )
                        }
                    }
                }

                Purchase.PurchaseState.PENDING -> {
                    // The result carries every purchase of this run, not only this one, so a set
                    // with two pending items dispatches two results that each list both.
                    billingImpl.dispatchPurchaseResult(
                        LineBillingPurchaseResult(
                            step = LineBillingResponseStep.PURCHASE_CONFIRM,
                            status = LineBillingResponseStatus.PENDING,
                            userMessage = billingImpl.getLocalizedString(R.string.line_billing_google_check_order_list),
                            debugMessage = "this purchase(${purchase.products}) has been pending",
                            orderId = purchase.orderId,
                            productIds = purchase.products,
                            userData = userData.userData,
                            purchases = purchases?.toList()
                        )
                    )
                }

                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    // Built like the pending result, with UNSPECIFIED status, and it also lists
                    // the whole input set.
                    billingImpl.dispatchPurchaseResult(
                        LineBillingPurchaseResult(
                            step = LineBillingResponseStep.PURCHASE_CONFIRM,
                            status = LineBillingResponseStatus.UNSPECIFIED,
                            userMessage = billingImpl.getLocalizedString(R.string.line_billing_google_check_order_list),
                            debugMessage = "state of this purchase(${purchase.products} is unspecified",
                            orderId = purchase.orderId,
                            productIds = purchase.products,
                            userData = userData.userData,
                            purchases = purchases?.toList()
                        )
                    )
                }
            }
        }
    }

    /**
     * developerPayload JSON 을 [DeveloperPayload] 로 변환함
     * iabVer 가 "2" 이거나 ver 가 2, 3 이 아니면 null 을 반환함
     */
    private fun extractDeveloperPayload(payload: String): DeveloperPayload? {
        return try {
            val json = JSONObject(payload)
            // getInt throws JSONException when ver is missing or can't be read as an int, which
            // the catch turns into null.
            val version = json.getInt("ver")
            // A missing iabVer defaults to "2" and is rejected, so only payloads that name a
            // different iabVer pass.
            val iabVersion = json.optString("iabVer", "2")
            if (iabVersion == "2") {
                null
            } else {
                when (version) {
                    2 -> {
                        val orderId = json.getString("orderId")
                        val consumable = json.optBoolean("consume", false)
                        // Version 2 accepts a missing productType as an empty string, while
                        // version 3 requires it through getString.
                        val productType = json.optString("productType")
                        DeveloperPayload(orderId, iabVersion, productType, consumable)
                    }
                    3 -> {
                        val orderId = json.getString("orderId")
                        val consumable = json.optBoolean("consume", false)
                        val productType = json.getString("productType")
                        DeveloperPayload(orderId, iabVersion, productType, consumable)
                    }
                    else -> null
                }
            }
        } catch (e: JSONException) {
            // An empty payload fails without a log line; run only calls this with non-empty
            // payloads.
            if (payload.isNotEmpty()) {
                Logger.e("DeveloperPayload parsing failed. Payload : $payload")
            }
            null
        }
    }
}
