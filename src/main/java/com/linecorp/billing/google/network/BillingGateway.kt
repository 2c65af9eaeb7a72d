/*
 * Sends purchase confirmations and error logs to a billing gateway over HTTP, sharing one
 * BillingHttpClient. confirm builds a form-encoded request from the product type's path template
 * and the order id, then re-sends the same request after fixed waits while the parsed reply is
 * flagged retriable. errorLog posts plain text and only logs failures locally.
 */
package com.linecorp.billing.google.network

import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.network.dto.ConfirmResDto
import com.linecorp.billing.google.network.request.HttpRequest
import com.linecorp.billing.google.network.request.HttpRequestBody
import com.linecorp.billing.google.network.request.HttpRequestHeader
import com.linecorp.billing.google.network.response.ConfirmParser
import com.linecorp.billing.google.network.response.LogParser
import com.linecorp.billing.google.network.response.Result
import kotlinx.coroutines.delay

internal class BillingGateway(
    val baseUrl: String
) {
    private val httpClient = BillingHttpClient()

    suspend fun confirm(
        productType: String,
        orderId: String,
        params: LinkedHashMap<String, String>
    ): Result<ConfirmResDto> {
        // Every "%s" becomes the order id, so "subs" with "A1" gives "/subscription/A1/confirm";
        // unknown types fall back to the inapp path.
        val path = BillingGatewayPath.fromProductType(productType).confirm.replace("%s", orderId)
        val request = HttpRequest(
            url = baseUrl + path,
            header = HttpRequestHeader("application/x-www-form-urlencoded"),
            body = HttpRequestBody(params)
        )

        // A failed result is never retried. Each pass re-checks the latest result, so retriable,
        // retriable, then done means waits of 1000 and 1500 ms and three requests, at most four.
        var result = httpClient.executeApi(request, ConfirmParser())
        // Retry with increasing delays while the server marks the confirm as retriable
        repeat(retryDelaysMs.size) { i ->
            val dto = (result as? Result.Success)?.data as ConfirmResDto?
            if (dto?.retriable == true) {
                delay(retryDelaysMs[i])
                result = httpClient.executeApi(request, ConfirmParser())
            }
        }
        return result
    }

    suspend fun errorLog(url: String, body: String) {
        val request = HttpRequest(
            url = "$url/register/log",
            header = HttpRequestHeader("text/plain"),
            body = HttpRequestBody(body)
        )
        val result = httpClient.executeApi(request, LogParser())
        // Failures are only logged, so the caller never sees them.
        result.handleResult(onError = {
            Logger.error("send log to nelo failed: $it")
        })
    }

    companion object {
        /**
         * The array's size caps the number of retries.
         */
        private val retryDelaysMs = arrayOf(1_000L, 1_500L, 2_000L)
    }
}
