package jp.quatenex.linemanga.android.main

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListFragment
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftFragment
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerFragment2
import jp.quatenex.linemanga.android.feature_mymenu.StickerFragment
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryFragment
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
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

/** From the start, the home header's my-menu button opens the my-menu hub with the member's coins. */
class MyMenuHubCoinsTest : MyMenuStart() {

    @Test
    fun theHomeHeadersMyMenuButtonOpensTheHubWithTheMembersCoins() {
        // A new member gets the welcome coins (300, as the guest has); a received present adds 100 bonus coins.
        val token = logIn("U-mymenu-jobs")
        post("api/mymenu/present/receive", token, "id" to "pr1")

        val hub = openMyMenuFromTheHomeHeader()
        await("the member's coin balance") { hub.view?.let(::texts)?.takeIf { "400" in it } }
    }
}

/** From the start, the my-menu hub's coin entry opens the coin shop with the backend's coin products. */
class MyMenuCoinShopTest : MyMenuStart() {

    @Test
    fun theHubsCoinEntryOpensTheCoinShopWithTheBackendsProducts() {
        logIn("U-mymenu-coin")
        val hub = openMyMenuFromTheHomeHeader()
        val charge = activity.getString(R.string.coin_charge)
        val button = await("the coin entry") { hub.view?.let(::nodes)?.firstOrNull { it.text == charge } }
        generateSequence(button) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()

        await("the coin shop with the backend's coin products") {
            (activity as? CoinPurchaseActivity)?.takeIf { texts(it.window.decorView).containsAll(listOf("¥120", "¥6100")) }
        }
    }
}

/**
 * The start of the my-menu jobs: the backend stand-in with its base URL set before the app starts, a member logged in
 * through the backend, the app started from the launcher or a deep link. Each job's test class runs in its own JVM, as
 * each start of the app is its own process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
abstract class MyMenuStart {

    companion object {
        lateinit var server: BackendServer
        private lateinit var previous: EnvironmentConfigType

        // The app's Retrofit is built while the Application starts, so the base URL is set before the test's app.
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

    lateinit var activity: Activity

    // The API's token store is a static singleton: it would otherwise keep an earlier test's Application.
    @Before
    fun forgetEarlierApplication() {
        TokenStore.instance = null
        // Robolectric's default network has no internet capability; the device is online here.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** The screen is closed and its last Compose frame run. */
    @After
    fun closeScreen() {
        activity.finish()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A new member receives both presents (300 + 150 coins) and buys volume 2 of 最強の番犬 (440 coins). */
    fun buyAVolume(mid: String) {
        val token = logIn(mid)
        post("api/mymenu/present/receive", token, "id" to "pr1")
        post("api/mymenu/present/receive", token, "id" to "pr2")
        post("api/v5/buy/commit/post", token, "book_id" to "30001002")
    }

    /** Starts the app and taps the my-menu button: the last tappable node of the home header row, drawn over the feed after it. */
    fun openMyMenuFromTheHomeHeader(): MyMenuFragment {
        activity = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        val headerBottom = activity.resources.getDimension(R.dimen.home_recommend_header_height) * 2
        val button = await("the home header") {
            nodes(activity.window.decorView).lastOrNull { SemanticsActions.OnClick in it.config && it.boundsInRoot.bottom < headerBottom }
        }
        button.config[SemanticsActions.OnClick].action!!()
        return await("the my-menu hub") { fragments((activity as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<MyMenuFragment>().firstOrNull { it.view != null } }
    }

    /** Starts the app with a deep link through DeeplinkReceiveActivity, as a tap on the link does. */
    inline fun <reified T : Fragment> openLink(uri: String): T {
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()
        return await(T::class.java.simpleName) { shown<T>() }
    }

    inline fun <reified T : Fragment> shown(): T? =
        (activity as? FragmentActivity)?.let { fragments(it.supportFragmentManager.fragments) }?.filterIsInstance<T>()?.firstOrNull { it.view != null }

    /** Logs a LINE account into the backend and keeps its session token as the login repository does (LoginManageRepositoryImpl). */
    /** Taps the node showing [text] where it takes taps (the node or its nearest parent with a click action), scrolling the list down to it. */
    fun tap(text: String) {
        val node = await(text) {
            // a dialog's window first, as it is drawn over the screen
            (listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) + activity.window.decorView).flatMap(::nodes).run {
                firstOrNull { it.text == text } ?: null.also { lastOrNull { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f) }
            }
        }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    fun logIn(mid: String): String {
        val token = JSONObject(post("api/v2/login/post", null, "mid" to mid)).getJSONObject("result").getString("line_manga_token")
        TokenStore.getInstance(RuntimeEnvironment.getApplication()).let {
            it.getPreferences().edit().putString("X-LINE-MANGA-TOKEN-ENCRYPTED", TokenStore.encrypt(token, it.deriveDeviceKey())).apply()
        }
        return token
    }

    fun get(path: String, token: String): JSONObject = JSONObject(OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + path)
        .header("X-LINE-MANGA-TOKEN", token).build()).execute().use { it.body!!.string() })

    fun post(path: String, token: String?, vararg form: Pair<String, String>): String {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(server.baseUrl() + path).post(body)
        if (token != null) request.header("X-LINE-MANGA-TOKEN", token)
        return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }

    fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /**
     * Idles the main looper (the app's IO runs on real threads), starting each activity the app starts as the system
     * would, until [value] gives a result.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames, so Compose content that changed since the last layout is measured here.
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not shown; on screen (${activity.javaClass.simpleName}): ${texts(activity.window.decorView)}" }
            Thread.sleep(20)
        }
    }

    val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun nodes(view: View): List<SemanticsNode> =
        composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
