package jp.quatenex.linemanga.android.purchase

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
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
import androidx.compose.ui.semantics.Role
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.webview.WebViewActivity
import jp.quatenex.linemanga.android.utils.NoticeEndpoints
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Bulk purchase from its deep link, for the bulk purchase jobs (each job's class runs in its own JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
abstract class BulkPurchaseStart {

    companion object {
        internal lateinit var server: BackendServer
        private lateinit var previous: EnvironmentConfigType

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

    protected lateinit var activity: Activity

    @Before
    fun forgetEarlierApplication() {
        TokenStore.instance = null
        // Robolectric's default network has no internet capability; the device is online here.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Logs a LINE account into the backend and keeps its session token as the login repository does (LoginManageRepositoryImpl). */
    protected fun logIn(mid: String): String {
        val body = FormBody.Builder().add("mid", mid).build()
        val reply = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "api/v2/login/post").post(body).build()).execute().use { it.body!!.string() }
        val token = JSONObject(reply).getJSONObject("result").getString("line_manga_token")
        TokenStore.getInstance(RuntimeEnvironment.getApplication()).let {
            it.getPreferences().edit().putString("X-LINE-MANGA-TOKEN-ENCRYPTED", TokenStore.encrypt(token, it.deriveDeviceKey())).apply()
        }
        return token
    }

    /** Taps the node showing [text], scrolling the screen's list down until it is there. */
    protected fun tap(text: String) {
        val node = await(text) {
            val nodes = nodes(activity.window.decorView)
            nodes.firstOrNull { it.text == text } ?: null.also { nodes.lastOrNull { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f) }
        }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    /** Idles the main looper (the app's IO runs on real threads), starting each activity the app starts, until [value] gives a result. */
    @OptIn(ExperimentalComposeUiApi::class)
    protected fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames, so Compose content that changed since the last layout is measured here.
            (listOf(activity.window.decorView) + listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView))
                .forEach { root -> composeRoots(root).forEach { it.measureAndLayoutForTest() } }
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not shown; on screen (${activity.javaClass.simpleName}): ${texts(activity.window.decorView)}" }
            Thread.sleep(20)
        }
    }

    private val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun nodes(view: View): List<SemanticsNode> =
        composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The backend's books at the seed campaign's price; too few coins lead to the coin shop. */
class BulkPurchaseTest : BulkPurchaseStart() {

    @Test
    fun volumesAtTheCampaignPriceWithTooFewCoinsLeadToTheCoinShop() {
        logIn("U-bulk-volumes")
        // 30025 is in the seed's 30% campaign: five paid volumes of 528 coins sell at 369, 1,845 together; the member has 300.
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://bulk_buy/30025"))).setup().get()
        await("the campaign prices") { (activity as? GarriFenActivity)?.takeIf { texts(it.window.decorView).containsAll(listOf("369", "1,845")) } }
        tap(activity.getString(R.string.button_purchase))

        // the confirmation's purchase button: its first button (the cancel button follows it)
        val dialog = await("the purchase confirmation") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { nodes(it).isNotEmpty() } }
        // the app's buttons take one click in 500 ms (of the wall clock) between them
        Thread.sleep(600)
        nodes(dialog).first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.config[SemanticsActions.OnClick].action!!()
        await("the coin shop with the price and the shortage") {
            (activity as? CoinPurchaseActivity)?.takeIf { texts(it.window.decorView).containsAll(listOf("1,845", "1,545")) }
        }
    }
}

/** The confirmation's notes link opens the notice page of the commercial transactions law. */
class BulkPurchaseNotesTest : BulkPurchaseStart() {

    @Test
    fun theNotesLinkOpensTheNotice() {
        logIn("U-bulk-notes")
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://bulk_buy/30025"))).setup().get()
        await("the volumes") { (activity as? GarriFenActivity)?.takeIf { "1,845" in texts(it.window.decorView) } }
        tap(activity.getString(R.string.button_purchase))
        val link = activity.getString(R.string.purchase_confirm_note_on_purchasing_text_2)
        val node = await("the notes link") { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::nodes)?.firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == link } }
        Thread.sleep(600)
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        val notice = shadowOf(activity).nextStartedActivity
        check(notice?.component?.className == WebViewActivity::class.java.name && notice.extras!!.let { e -> e.keySet().any { e.get(it).toString().startsWith(NoticeEndpoints.SpecifiedCommercialTransactionsLaw.url) } }) { "no notice page: $notice" }
    }
}

/** A serial's paid episodes bought together from the title's detail: the purchase reaches the backend. */
class PeriodicBulkPurchaseTest : BulkPurchaseStart() {

    @Test
    fun episodesBoughtTogether() {
        val token = logIn("U-bulk-episodes")
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://product/20027"))).setup().get()
        tap(activity.getString(R.string.bulk_purchase))
        // serial 20027: its paid episodes 4 to 9 at 50 coins are chosen, the member's 300 coins
        await("the episodes") { (activity as? GarriFenActivity)?.let { texts(it.window.decorView) }?.takeIf { t -> t.containsAll(listOf("6", "300")) && t.any { "第4話" in it } } }
        tap(activity.getString(R.string.button_purchase))
        val dialog = await("the purchase confirmation") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { nodes(it).isNotEmpty() } }
        Thread.sleep(600)
        // the purchase button comes after the coupon menu's button and before the cancel button
        nodes(dialog).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.let { it[it.size - 2] }.config[SemanticsActions.OnClick].action!!()
        await("the episodes bought") { server.coins(token).takeIf { it == 0 } }
    }
}

/** The seed's coupon, chosen in the purchase confirmation, lowers the price that the backend charges. */
class CouponBulkPurchaseTest : BulkPurchaseStart() {

    @Test
    fun theCouponHalvesThePrice() {
        val token = logIn("U-bulk-coupon")
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://product/20002"))).setup().get()
        tap(activity.getString(R.string.bulk_purchase))
        // serial 20002: its paid episodes 4 to 11 at 50 coins (400) cost 200 with the seed's 50% coupon; the member has 300
        await("the coupon price") { (activity as? GarriFenActivity)?.takeIf { texts(it.window.decorView).containsAll(listOf("400", "200")) } }
        tap(activity.getString(R.string.button_purchase))
        val dialog = await("the coupon in the confirmation") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { texts(it).any { t -> "まとめ買い半額クーポン" in t } } }
        Thread.sleep(600)
        nodes(dialog).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.let { it[it.size - 2] }.config[SemanticsActions.OnClick].action!!()
        await("the episodes bought at the coupon price") { server.coins(token).takeIf { it == 100 } }
    }
}
