/*
 * Runs the app under Robolectric against one BackendServer per class to check how a store purchase
 * the app did not start is handled at launch. The companion points the app's environment config
 * and the billing gateway at that server before any test and restores both afterwards. The test
 * logs in through AppDriver, seeds the store-side purchase and marks its order paid, then starts
 * the app. It polls for the dialog and then compares the server-side coin balance with the balance
 * read before launch.
 */
package jp.quatenex.linemanga.android.purchase

import com.android.billingclient.api.BillingClient
import com.linecorp.billing.google.api.internal.LineBillingClientImpl
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.account.AppDriver
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A coin purchase made outside the app (in the store) is confirmed with the backend at the app's start, and the completion dialog shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class OutsidePurchaseTest {

    companion object {
        private lateinit var server: BackendServer
        /**
         * Holds the config that was in effect before this class, so stopServer can put it back for
         * later classes in the same JVM.
         */
        private lateinit var previous: EnvironmentConfigType

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            previous = EnvironmentConfigType.current
            // Both endpoints are set here, before any app in this class starts.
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

    @Test
    fun aPurchaseMadeOutsideTheAppIsConfirmedAtStartAndItsDialogShows() {
        // Drops the cached PrefUtils singleton, so the login below writes into a fresh token store
        // and not one left by an earlier test.
        TokenStore.instance = null
        val d = AppDriver(server)
        val token = d.logIn("U-outside-purchase")
        // Read before the app starts, so the final check isolates the coins credited at launch.
        val before = server.coins(token)
        // the store holds a paid 100-coin purchase that the app did not start
        BillingClient.setTestOutsidePurchase("coin_100", "GPA.outside-1")
        server.markStorePaid("GPA.outside-1")

        val main = d.startApp()
        val title = main.getString(R.string.outside_purchase_popup_title)
        // takeIf yields null until the latest dialog is showing and some text in its view tree
        // contains the title, so await keeps polling until then.
        d.await("the completion dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && title in d.texts(it.window.decorView) } }
        // For example, a starting balance of 0 must read 100 after launch.
        assertEquals(before + 100, server.coins(token))
    }
}
