package jp.quatenex.linemanga.android.ui.billing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.forgetTheApp
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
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
import org.robolectric.annotation.Config

/**
 * Buying a volume from the title detail: the volume row starts the purchase check, the confirm dialog's button
 * buys it with the member's coins; a short balance leads to the coin shop instead. Each job's class runs in its own
 * JVM, as each start of the app is its own process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
abstract class VolumePurchaseStart {

    companion object {
        internal lateinit var server: BackendServer
        private lateinit var previous: EnvironmentConfigType

        /** A store title of the seed with paid volumes (484 coins each). */
        internal const val TITLE = "30002"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            previous = EnvironmentConfigType.current
            EnvironmentConfigType.current = EnvironmentConfigType.of(server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            EnvironmentConfigType.current = previous
            server.stop()
        }
    }

    @After
    fun forgetTheAppsTokenStore() = forgetTheApp()

    private val http = OkHttpClient()

    private var shown: Activity? = null

    @OptIn(ExperimentalComposeUiApi::class)
    protected fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Robolectric draws no frames: Compose lays out here
            shown?.let { a -> composeRoots(a.window.decorView).forEach { it.measureAndLayoutForTest() } }
            Thread.sleep(20)
        }
    }

    protected fun call(path: String, token: String, post: Boolean = false): JSONObject {
        val request = Request.Builder().url(server.baseUrl() + path).header("X-LINE-MANGA-TOKEN", token)
        if (post) request.post(ByteArray(0).toRequestBody())
        return JSONObject(http.newCall(request.build()).execute().use { it.body!!.string() })
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickable(main: LineMangaMainActivity, text: String): SemanticsNode? =
        composeRoots(main.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Opens the title detail in the current tab, as the app pushes it, taps the volume's row and waits for the
     * purchase confirm dialog: the view of the dialog that shows the volume's name.
     */
    protected fun openConfirmDialog(volume: String): Pair<LineMangaMainActivity, View> {
        // the start may pass through other screens (as StartApp follows them) before the main tabs
        val started = mutableListOf<Activity>(Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get())
        idleUntil("the main tabs") {
            for (a in started.toList()) shadowOf(a).nextStartedActivity?.let { next ->
                started += Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            shown = started.lastOrNull { it is LineMangaMainActivity && !it.isFinishing && !it.hasLaunchFragment() }
            shown != null
        }
        val main = shown as LineMangaMainActivity
        main.showFragment(ProductDetailFragment.newInstanceFromProductOnlyOld(TITLE))
        idleUntil("the volume row") { clickable(main, volume) != null }
        clickable(main, volume)!!.config[SemanticsActions.OnClick].action!!.invoke()
        var dialog: View? = null
        idleUntil("the purchase confirm dialog") {
            dialog = main.supportFragmentManager.fragments.filterIsInstance<CommonDialog>()
                .mapNotNull { it.dialog?.window?.decorView }.firstOrNull { v -> texts(v).any { volume in it } }
            dialog != null
        }
        return main to dialog!!
    }

    protected fun isBought(token: String, bookId: String) =
        call("api/book/is_bought?book_id=$bookId", token).getJSONObject("result").getBoolean("fin_of_purchase")
}

/** A volume bought from the title detail is paid with the member's coins and owned. */
class VolumePurchaseTest : VolumePurchaseStart() {

    @Test
    fun aVolumeBoughtFromTheTitleDetailIsPaidWithCoinsAndOwned() {
        val token = logInThroughTheApp()
        // coins bought in the shop: an order the billing gateway confirms once it is marked paid
        val order = call("api/coin/charge?productId=coin_300", token, post = true).getString("orderId")
        server.markPaid(order)
        call("purchase/$order/confirm", token, post = true)
        val before = server.coins(token)
        assertTrue("balance $before", before >= 484)

        val (_, dialog) = openConfirmDialog("秘密の転校生と日記 1巻")
        dialog.findViewById<View>(R.id.button_layout).performClick()

        idleUntil("the volume to be owned") { isBought(token, "${TITLE}001") }
        assertEquals(before - 484, server.coins(token))
    }
}

/** With too few coins, the volume's confirm dialog leads to the coin shop and nothing is bought. */
class VolumeWithTooFewCoinsTest : VolumePurchaseStart() {

    @Test
    fun withTooFewCoinsTheVolumeLeadsToTheCoinShop() {
        val token = logInThroughTheApp()
        val before = server.coins(token)
        assertTrue("balance $before", before < 484)

        val (main, dialog) = openConfirmDialog("秘密の転校生と日記 2巻")
        dialog.findViewById<View>(R.id.button_layout).performClick()

        idleUntil("the coin shop") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val shop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(CoinPurchaseActivity::class.java.name, shop.component!!.className)
        assertEquals(484 - before, shop.getIntExtra("SHORT_COIN", 0))
        assertFalse(isBought(token, "${TITLE}002"))
        assertEquals(before, server.coins(token))
    }
}
