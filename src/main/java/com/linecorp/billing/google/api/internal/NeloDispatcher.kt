/*
 * Builds Nelo error reports as JSON and posts them to the billing gateway's error log.
 * reportFailure ignores OK results and wraps any other response code and debug message into a
 * NeloInfo for send. send fills the report from that NeloInfo and the shared ClientInfo values,
 * then posts it from an IO coroutine, so callers return before the request runs.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.data.internal.ClientInfo
import com.linecorp.billing.google.data.internal.NeloInfo
import com.linecorp.billing.google.network.BillingGateway
import com.linecorp.billing.google.network.BillingGatewayBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

internal class NeloDispatcher(val billingGateway: BillingGateway) {

    fun reportFailure(result: BillingResult, errorCode: String?, errorMsg: String?) {
        // Only a non-OK response produces a report, and no purchase or order id is passed in the
        // NeloInfo built here.
        if(result.responseCode != BillingClient.BillingResponseCode.OK)
            send(NeloInfo(errorCode, errorMsg, result.responseCode.toString(), result.debugMessage))
    }

    fun send(neloInfo: NeloInfo){
        // A new scope is created for each send, so no caller's lifetime bounds or cancels the
        // upload.
        CoroutineScope(Dispatchers.IO).launch {
            Logger.info("$this")
            val url: String = billingGateway.baseUrl
            val jsonObject = JSONObject()
            try {
                jsonObject.put("appId", ClientInfo.appPackage)
                jsonObject.put("storeCode", "GOOGLE")
                // Null fields become empty strings, so every key is present. For example, a
                // purchase with products [a, b] gives productId "a, b" through joinToString's
                // default separator.
                jsonObject.put("orderId", neloInfo.lineBillingOrderId ?: "")
                jsonObject.put("userHash", ClientInfo.userHash)
                jsonObject.put(
                    "productId",
                    neloInfo.purchase?.products?.joinToString() ?: "")
                jsonObject.put("receipt", neloInfo.purchase?.originalJson ?: "")
                jsonObject.put("errorCode", neloInfo.errorCode ?: "")
                jsonObject.put("errorMsg", neloInfo.errorMsg ?: "")
                jsonObject.put("marketCode", neloInfo.marketCode ?: "")
                jsonObject.put("marketMsg", neloInfo.marketMsg ?: "")
                jsonObject.put("issueTime", System.currentTimeMillis())
                val jsonSubObject = JSONObject()
                jsonSubObject.put("appVersion", ClientInfo.appVersion)
                jsonSubObject.put("sdkVersion", ClientInfo.sdkVersion)
                jsonSubObject.put("device", ClientInfo.deviceModel)
                jsonSubObject.put("osVersion", ClientInfo.osVersion)
                jsonObject.put("userAgent", jsonSubObject)
            } catch (e: JSONException) {
                Logger.info("JSON exception: $e")
            }
            // The post still runs after a JSONException, sending only the keys set before the
            // failing put.
            billingGateway.errorLog(url, jsonObject.toString())
        }
    }
}
