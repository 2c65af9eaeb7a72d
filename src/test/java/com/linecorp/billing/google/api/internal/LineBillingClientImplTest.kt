package com.linecorp.billing.google.api.internal

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.api.LineBillingServerType
import com.linecorp.billing.google.data.PurchaseInfo
import jp.quatenex.backend.BackendServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LineBillingClientImplTest {

    private lateinit var server: BackendServer
    private var result: LineBillingPurchaseResult? = null

    @Before
    fun startServer() {
        server = BackendServer.start()
        LineBillingClientImpl.gatewayBaseUrl = server.baseUrl()
    }

    @After
    fun stopServer() {
        BillingClient.setTestPurchase("coin_100", null)
        server.stop()
    }

    /** The coin shop's reservation: the order the gateway later confirms. */
    private fun reserve(): String {
        val body = FormBody.Builder().add("productId", "coin_100").build()
        val request = Request.Builder().url(server.baseUrl() + "api/coin/charge").post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("orderId") }
    }

    private fun buy(orderId: String): LineBillingPurchaseResult {
        val client = LineBillingClientImpl(RuntimeEnvironment.getApplication() as Application, LineBillingServerType.REAL, "")
        client.setup(null, {}, { result = it })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        client.launchPurchase(activity, PurchaseInfo.InAppPurchaseInfo("coin_100", orderId, ""))
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun aPurchaseTheStoreDidNotPayEndsUnpaid() {
        val before = server.coins(null)
        assertEquals(LineBillingResponseStatus.USER_CANCELED, buy(reserve()).status)
        assertEquals(before, server.coins(null))
    }

    @Test
    fun aPaidPurchaseIsConfirmedByTheGatewayAndCredited() {
        val orderId = reserve()
        BillingClient.setTestPurchase("coin_100", orderId)
        server.markPaid(orderId)
        val before = server.coins(null)
        assertEquals(LineBillingResponseStatus.SUCCESS, buy(orderId).status)
        assertEquals(before + 100, server.coins(null))
    }
}
