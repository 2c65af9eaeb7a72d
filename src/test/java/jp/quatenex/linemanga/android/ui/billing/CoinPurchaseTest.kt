package jp.quatenex.linemanga.android.ui.billing

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.linecorp.billing.google.api.internal.LineBillingClientImpl
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.forgetTheApp
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseEvent
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The coin shop as the app runs it for a logged-in member: CoinPurchaseActivity (Hilt: its view model, the billing repository on the
 * app's Retrofit, the LineBillingClient singleton) reserves an order on the backend stand-in, the shop launches
 * the purchase for that order, and the billing client confirms it at the gateway. Each job's class runs in its own
 * JVM, as each start of the app is its own process.
 */
@RunWith(RobolectricTestRunner::class)
abstract class CoinPurchaseStart {

    companion object {
        internal lateinit var server: BackendServer
        private lateinit var previous: EnvironmentConfigType

        // The app's Retrofit is built while the Application starts, so the base URL is set before any test's app.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            previous = EnvironmentConfigType.current
            EnvironmentConfigType.current = EnvironmentConfigType.of(server.baseUrl())
            LineBillingClientImpl.gatewayBaseUrl = server.baseUrl()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            EnvironmentConfigType.current = previous
            LineBillingClientImpl.gatewayBaseUrl = null
            server.stop()
        }
    }

    @After
    fun forgetTheAppsTokenStore() = forgetTheApp()

    protected fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Opens the shop, waits for its coin list and reserves its first item; returns the shop, item and order id. */
    protected fun reserveInShop(): Triple<CoinPurchaseActivity, BillingCoinItem, String> {
        val shop = Robolectric.buildActivity(CoinPurchaseActivity::class.java).setup().get()
        val state = shop.viewModel.uiState
        idleUntil("the coin list and the charge message") {
            state.value.coinTableItems.any { it is BillingCoinItem } &&
                state.value.events.any { it is CoinPurchaseEvent.ShowChargeMessageDialog }
        }
        // The charge message dialog holds back every later event until the user closes it; close it as its button does.
        state.value.events.filterIsInstance<CoinPurchaseEvent.ShowChargeMessageDialog>().forEach { shop.viewModel.removeEvent(it) }
        val item = state.value.coinTableItems.filterIsInstance<BillingCoinItem>().first()
        val orders = server.orderIds().size
        shop.viewModel.reservePurchase(item)
        // The answer is handled on the main looper, which does not run here: the purchase is not launched yet.
        val end = System.currentTimeMillis() + 30_000
        while (server.orderIds().size == orders) {
            check(System.currentTimeMillis() < end) { "the shop reserved no order" }
            Thread.sleep(20)
        }
        return Triple(shop, item, server.orderIds().last())
    }
}

/** A paid coin purchase is confirmed: the shop closes with success and the balance grows by the item's coins. */
class CoinPurchaseTest : CoinPurchaseStart() {

    @Test
    fun aPaidCoinPurchaseIsConfirmedAndTheBalanceGrows() {
        val token = logInThroughTheApp()
        val before = server.coins(token)
        val (shop, item, orderId) = reserveInShop()
        BillingClient.setTestPurchase(item.coinID, orderId)
        server.markPaid(orderId)
        try {
            idleUntil("the shop to close on a confirmed purchase") { shop.isFinishing }
        } finally {
            BillingClient.setTestPurchase(item.coinID, null)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)
        assertEquals(before + item.coin + item.freeCoin, server.coins(token))
    }
}

/** An unpaid coin purchase, once launched, leaves the shop open and the balance as it was. */
class UnpaidCoinPurchaseTest : CoinPurchaseStart() {

    @Test
    fun anUnpaidCoinPurchaseLeavesTheShopOpenAndTheBalanceAsItWas() {
        val token = logInThroughTheApp()
        val before = server.coins(token)
        val (shop, _, orderId) = reserveInShop()
        val seen = mutableListOf<CoinPurchaseEvent>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { shop.viewModel.uiState.collect { seen += it.events } }
        // The shop launches the purchase when its screen takes the reservation event.
        idleUntil("the shop to launch the purchase") {
            seen.any { it is CoinPurchaseEvent.ReserveRequestSucceeded && it.reserveResult == orderId } &&
                shop.viewModel.uiState.value.events.none { it is CoinPurchaseEvent.ReserveRequestSucceeded }
        }
        watch.cancel()
        // the shop's own record that it launched the purchase (startPurchase)
        assertTrue(CoinPurchaseActivity::class.java.getDeclaredField("purchaseLaunched").apply { isAccessible = true }.getBoolean(shop))
        // The store's answer (unpaid) comes back on the main looper.
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertFalse(shop.isFinishing)
        assertEquals(before, server.coins(token))
    }
}
