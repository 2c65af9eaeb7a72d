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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** A serial's title detail from the start, for the charge-boost jobs (each job's class runs in its own JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
abstract class ChargeBoostStart {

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

    protected val started = mutableListOf<Activity>()
    protected val activity get() = started.first()

    /** Logs a member in through the app, records the first episode of serial 20011 as read (as the viewer reports it, so
     *  the detail offers no first read), unless [waiting] is false reads its first wait-for-free episode (4) free as the viewer
     *  reserves it, so that the seed's wait runs for the next one, and opens the serial's detail by its link; the device is online. */
    protected fun openTheSerialAsAMember(waiting: Boolean = true): String {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val token = logInThroughTheApp()
        readToTheEnd(token, "20011001")
        if (waiting) OkHttpClient().newCall(Request.Builder().header("X-LINE-MANGA-TOKEN", token).url(server.baseUrl() + "api/v5/periodic2/reserve")
            .post(FormBody.Builder().add("book_id", "20011004").build()).build()).execute().close()
        open("linemanga://product/20011")
        return token
    }

    /** Records a book as read to its end, as the viewer reports it. */
    protected fun readToTheEnd(token: String, bookId: String) = OkHttpClient().newCall(Request.Builder().header("X-LINE-MANGA-TOKEN", token)
        .url(server.baseUrl() + "kt/read_complete").put(FormBody.Builder().add("book_id", bookId).build()).build()).execute().close()

    /**
     * Opens the link from the start; the screens it brings up. The link's main screen starts a fresh task (CLEAR_TASK),
     * which ends the screens that were started before (the login's); Robolectric would still start them beside the link's.
     */
    protected fun open(link: String): () -> List<View> {
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        val from = started.size
        started += Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        return { started.drop(from).filterNot { it.isFinishing }.map { it.window.decorView } }
    }

    /**
     * Taps the first node on the screens that shows this text (an episode row, a button); with [scroll], the list of the
     * screen that shows the title (its detail, then its all-episodes list) is scrolled down to it, as a user would.
     */
    protected fun tapShown(text: String, scroll: Boolean = false) {
        val node = await(text) {
            started.filterNot { it.isFinishing }.flatMap { nodes(it.window.decorView) }.firstOrNull { text in it.text } ?: null.also {
                if (scroll) started.lastOrNull { !it.isFinishing && showsTheTitle((it as FragmentActivity).supportFragmentManager.fragments) }
                    ?.let { nodes(it.window.decorView) }?.lastOrNull { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config }
                    ?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f)
            }
        }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    private fun showsTheTitle(fragments: List<Fragment>): Boolean = fragments.any { it is ProductDetailFragment || it is ProductDetailBookListFragment || showsTheTitle(it.childFragmentManager.fragments) }

    /** Taps the view of a dialog that shows this text. */
    protected fun tapDialog(text: String) {
        val button = await(text) { dialogText(text) }
        generateSequence(button) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /** The episode viewer once it shows its pages. */
    protected fun viewerWithPages() = await("the episode's pages in the viewer") {
        (started.lastOrNull { it is OriginalPeriodicViewActivity } as OriginalPeriodicViewActivity?)?.takeIf { it.getPageImages().isNotEmpty() }
    }

    protected fun tap(roots: () -> List<View>, text: String) {
        val node = await(text) { roots().flatMap { nodes(it) }.firstOrNull { it.text == text } }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    /** Idles the main looper (the app's IO runs on real threads), starting each activity the app starts, until [value] gives a result. */
    @OptIn(ExperimentalComposeUiApi::class)
    protected fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (started.map { it.window.decorView } + listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView))
                .forEach { root -> composeRoots(root).forEach { it.measureAndLayoutForTest() } }
            for (a in started.toList()) shadowOf(a).nextStartedActivity?.let { next ->
                started += Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) {
                "$what not shown; on screen: ${started.last().let { a -> a.javaClass.simpleName + nodes(a.window.decorView).map { it.text }.filter { it.isNotEmpty() } }}"
            }
            Thread.sleep(20)
        }
    }

    protected val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view of a dialog on screen that shows this text, if any. */
    protected fun dialogText(text: String): View? =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { withText(it.window!!.decorView, text) }

    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    protected fun nodes(view: View): List<SemanticsNode> =
        composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    protected fun usageInfo(token: String) = OkHttpClient().newCall(Request.Builder().header("X-LINE-MANGA-TOKEN", token)
        .url(server.baseUrl() + "kt/charge_boost_items/usage_info?product_id=20011&use_reason=CHARGE_PRODUCT").build()).execute().use { JSONObject(it.body!!.string()).getJSONObject("result") }
}

/** A serial's charge-boost button: the member's seed items shorten the wait for its next free episode at the backend. */
class ChargeBoostItemUseTest : ChargeBoostStart() {

    @Test
    fun theItemsShortenTheWaitForTheNextFreeEpisode() {
        val token = openTheSerialAsAMember()
        // the start passes through other screens (as StartApp follows them): the title detail shows on one of them
        tap({ started.filterNot { it.isFinishing }.map { it.window.decorView } }, activity.getString(R.string.charge_boost_floating_label))

        // the seed's three items, all usable on a wait of 23 hours
        val dialog = await("the use dialog") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { root -> nodes(root).any { it.text == "3" } } }
        Thread.sleep(600)
        tap({ listOf(dialog) }, activity.getString(R.string.charge_boost_item_use_use_button))
        // the result dialog (a window of its own) tells the hours taken off
        await("the use result") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { root -> nodes(root).firstOrNull { it.text.startsWith(activity.getString(R.string.charge_boost_item_use_result_prefix, 3)) } } }

        val info = usageInfo(token)
        assertEquals(0, info.getInt("in_possession_item_count"))
        assertEquals(20 * 3600.0, info.getDouble("remaining_charge_time"), 60.0) // less the seconds the wait has run
    }
}

/** From a serial's charge-boost dialog to the wait-shortening screen: a share to a LINE friend listed by the backend takes an hour off the wait. */
class ShortenChargeFriendShareTest : ChargeBoostStart() {

    @Test
    fun aShareToAFriendShortensTheWait() {
        // a LINE friend who uses the app on another device
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "api/v2/login/post").post(FormBody.Builder().add("mid", "U-friend").build()).build()).execute().close()
        val token = openTheSerialAsAMember()
        val screens = { started.filterNot { it.isFinishing }.map { it.window.decorView } }
        tap(screens, activity.getString(R.string.charge_boost_floating_label))
        tap({ listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView) }, activity.getString(R.string.charge_boost_item_recommend_button_text))

        Thread.sleep(600)
        tap(screens, activity.getString(R.string.shorten_charge_friend_send))
        await("the share confirmation") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { root -> nodes(root).any { it.text == activity.getString(R.string.lm_ok) } } }
        // the app's buttons take one click in 500 ms (of the wall clock) between them
        Thread.sleep(600)
        tap({ listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView) }, activity.getString(R.string.lm_ok))
        await("the shorter wait at the backend") { usageInfo(token).getInt("remaining_charge_time").takeIf { it in 22 * 3600 - 60..22 * 3600 } }
    }

}

/** A serial's wait-for-free episodes: the next one's read popup reads it free in the viewer; then the seed's wait runs for the
 *  following one, whose popup's charge-boost items shorten it. A tall screen, so that the fifth episode is laid out. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class WaitForFreeEpisodeTest : ChargeBoostStart() {

    private fun endOfWaiting(token: String) = OkHttpClient().newCall(Request.Builder().header("X-LINE-MANGA-TOKEN", token)
        .url(server.baseUrl() + "kt/v3/integrated_product/detail?product_id=20011").build()).execute()
        .use { JSONObject(it.body!!.string()).getJSONObject("result").getJSONObject("periodic_product").getLong("end_of_waiting_time") }

    @Test
    fun theNextEpisodeIsReadFreeAndItemsShortenTheFollowingWait() {
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        val token = openTheSerialAsAMember(waiting = false)
        tapShown("第4話")
        tapDialog("待てば無料で読む")
        val viewer = viewerWithPages()
        assertEquals(server.baseUrl() + "content/20011004/page/1.png", viewer.getPageImages().first().url!!.substringBefore('?'))
        val end = endOfWaiting(token)
        assertEquals(System.currentTimeMillis() / 1000 + 23 * 3600.0, end.toDouble(), 60.0)

        viewer.finish()
        // the title again (on a device the detail reloads as it comes back to the front; Robolectric resumes no activity under a finished one)
        val screens = open("linemanga://product/20011")
        val wait = activity.getString(R.string.periodic_purchase_charge_time_remain_bm_bar, "")
        await("the wait on the detail") { screens().flatMap { nodes(it) }.firstOrNull { it.text.startsWith(wait) } }
        tapShown("第5話")
        tapDialog("時短アイテムを使う")
        val dialog = await("the use dialog") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { root -> nodes(root).any { it.text == "3" } } }
        Thread.sleep(600)
        tap({ listOf(dialog) }, activity.getString(R.string.charge_boost_item_use_use_button))
        await("the end moved by the hours used") { (endOfWaiting(token) - (end - 3 * 3600)).takeIf { it in -2..2 } }
    }
}

/** The title's all-episodes list (from its button on the detail, which lists the first 20): an episode chosen there opens its read popup. */
class EpisodeListPopupTest : ChargeBoostStart() {

    @Test
    fun theListsEpisodeOpensItsReadPopup() {
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        openTheSerialAsAMember(waiting = false)
        tapShown(activity.getString(R.string.periodic_detail_title, ""), scroll = true)
        Thread.sleep(600)
        tapShown("第21話", scroll = true)
        await("the read popup") { dialogText("50コインで読む") }
    }
}
