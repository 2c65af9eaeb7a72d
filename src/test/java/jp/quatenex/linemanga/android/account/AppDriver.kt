package jp.quatenex.linemanga.android.account

import android.app.Activity
import android.content.Intent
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
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The account tests' start: the backend stand-in for the class, the app's API pointed at it, a fresh driver per test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
abstract class AccountStart {

    companion object {
        lateinit var server: BackendServer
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

    lateinit var d: AppDriver

    // The API's token store is a static singleton: it would otherwise keep an earlier test's Application.
    @Before
    fun forgetEarlierApplication() {
        TokenStore.instance = null
        d = AppDriver(server)
    }
}

/**
 * Plays the system's part for the account tests: starts each activity the app starts, hands a finished activity's
 * result to the one that asked for it, and reads and taps what the screens show.
 */
class AppDriver(private val server: BackendServer) {
    val stack = ArrayList<Activity>()
    private val requests = HashMap<Activity, Pair<Activity, Intent>>()
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    fun post(path: String, token: String?, vararg form: Pair<String, String>): String {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(server.baseUrl() + path).post(body)
        if (token != null) request.header("X-LINE-MANGA-TOKEN", token)
        return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }

    fun get(path: String, token: String?): String {
        val request = Request.Builder().url(server.baseUrl() + path)
        if (token != null) request.header("X-LINE-MANGA-TOKEN", token)
        return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }

    /** Logs a LINE account into the backend and keeps its session token as the login repository does (LoginManageRepositoryImpl). */
    fun logIn(mid: String): String {
        val token = JSONObject(post("api/v2/login/post", null, "mid" to mid)).getJSONObject("result").getString("line_manga_token")
        TokenStore.getInstance(RuntimeEnvironment.getApplication()).let {
            it.getPreferences().edit().putString("X-LINE-MANGA-TOKEN-ENCRYPTED", TokenStore.encrypt(token, it.deriveDeviceKey())).apply()
        }
        return token
    }

    fun start(activity: Class<out Activity>, intent: Intent? = null): Activity =
        Robolectric.buildActivity(activity, intent).let { c -> c.setup().get().also { stack += it; controllers[it] = c } }

    /** Starts the app from the launcher; the first start runs the update screen, which opens the main screen again. */
    fun startApp(): LineMangaMainActivity {
        start(LineMangaMainActivity::class.java)
        val home = RuntimeEnvironment.getApplication().getString(R.string.tab_name_home)
        return await("the main screen") { (stack.singleOrNull() as? LineMangaMainActivity)?.takeIf { home in texts(it.window.decorView) } }
    }

    /** Waits until the last activity that matches [on] shows [text], then taps it. */
    fun tap(text: String, on: (Activity) -> Boolean = { true }) =
        click(await(text) { stack.lastOrNull(on)?.let { a -> nodes(a.window.decorView).firstOrNull { it.text == text } } })

    private var lastTapAt = 0L

    /** Taps at least 600 ms after the last tap, as the app drops a tap within 500 ms of the last (DebounceClick, by the wall clock). */
    fun click(node: SemanticsNode) {
        Thread.sleep(maxOf(0L, lastTapAt + 600 - System.currentTimeMillis()))
        lastTapAt = System.currentTimeMillis()
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    /**
     * Idles the main looper, playing the system's part (a CLEAR_TOP start goes to the open activity of its class),
     * until [value] gives a result.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // the started activities are kept for the whole app, not per activity
            while (true) {
                val top = stack.lastOrNull { !it.isFinishing } ?: stack.last()
                val forResult = shadowOf(top).nextStartedActivityForResult
                val next = shadowOf(top).nextStartedActivity ?: break
                val existing = stack.lastOrNull { it.javaClass.name == next.component!!.className && !it.isFinishing }
                if (existing != null && next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
                    stack.subList(stack.indexOf(existing) + 1, stack.size).forEach { it.finish() }
                    controllers[existing]!!.newIntent(next)
                    continue
                }
                val controller = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                val child = controller.setup().get().also { controllers[it] = controller }
                if (forResult != null && forResult.requestCode >= 0) requests[child] = top to forResult.intent
                stack += child
            }
            for (a in stack.filter { it.isFinishing }.reversed()) {
                stack -= a
                requests.remove(a)?.let { (parent, intent) -> shadowOf(parent).receiveResult(intent, shadowOf(a).resultCode, shadowOf(a).resultIntent) }
            }
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> composeRoots(d).forEach { it.measureAndLayoutForTest() } }
            stack.forEach { a -> composeRoots(a.window.decorView).forEach { it.measureAndLayoutForTest() } }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not shown; on screen (${stack.map { it.javaClass.simpleName }}): ${texts(stack.last().window.decorView)}" }
            Thread.sleep(20)
        }
    }

    val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun nodes(view: View): List<SemanticsNode> =
        composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    fun viewWithText(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /** The texts on screen: Compose nodes and views. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> nodes(view).map { it.text }
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }
}
