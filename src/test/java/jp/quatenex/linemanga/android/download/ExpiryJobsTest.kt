package jp.quatenex.linemanga.android.download

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.WorkManager
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListFragment
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A shelf volume opened as the app opens a book (its open-book intent to the main screen): in download mode it is
 * queued and reserved without a read.
 */
class DownloadModeVolumeTest : ShelfVolumeTest() {

    @Test
    fun aVolumeInDownloadModeIsQueuedAndReservedWithoutARead() {
        openFromTheShelf(fixedTerm = null)

        await("the download of the reserved volume") { shelved()?.takeIf { it.isDownloaded() } }
        val visited = JSONObject(call("kt/v2/integrated_product/personal?product_id=$TITLE")).getJSONObject("result").getJSONArray("visit_history")
        assertEquals("no read counted for the download", 0, visited.length())
    }
}

/** A shelf volume in download mode opened as the app opens a book: once its fixed term has passed it is not downloaded. */
class ExpiredVolumeNotDownloadedTest : ShelfVolumeTest() {

    @Test
    fun aVolumeWhoseFixedTermHasPassedIsNotDownloaded() {
        val main = openFromTheShelf(fixedTerm = "20200101")

        await("the bookshelf tab") { main.tabDelegator.currentTabType?.takeIf { it == TabType.BOOKSHELF } }
        idle(1_000)
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("ID_TAG:$VOLUME").get().isEmpty())
        assertTrue(shelved()?.isDownloaded() == false)
    }
}

/**
 * A volume whose fixed term has passed is not owned: its read button in the title's volume list tells the member that
 * the term has ended (in its own class: after it, a later start of the app in the same process stays in the update screen).
 */
class ExpiredVolumeTest : ShelfVolumeTest() {

    @Test
    fun aVolumeWhoseFixedTermHasPassedIsNotOwnedAndItsReadButtonTellsSo() {
        val main = startTheApp().get() as LineMangaMainActivity
        shelve(downloadMode = false, fixedTerm = "20200101")
        main.showFragment(IntegratedBookListFragment.newInstance(TITLE, null, IntegratedProductId(id = TITLE, store = TITLE),
            IntegratedProductDistributionStatus(false, false, true)))
        await("the volume's read button") { main.findViewById<View>(R.id.read_button)?.takeIf { it.isShown } }.performClick()

        val notice = main.getString(R.string.bookshelf_expiration_notice_per_book, book.productName + " " + book.name)
        await("the expiry notice") { notice.takeIf { it in texts(main.window.decorView) } }
    }
}

/** The backend stand-in behind the app, a member logged in, the seed volume and the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
abstract class ShelfVolumeTest {

    companion object {
        private lateinit var server: BackendServer
        private lateinit var previous: EnvironmentConfigType

        /** The seed's free first volume of a store title (owned by every member). */
        const val TITLE = "30001"
        const val VOLUME = "30001001"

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

    protected val app = RuntimeEnvironment.getApplication()
    private val dao by lazy { BookShelfRealmDao(app) }
    private lateinit var token: String

    @Before
    fun logIn() {
        // A device names the app's process in its ApplicationInfo (Robolectric leaves it empty); WorkManager runs
        // work at once only in the app's default process.
        app.applicationInfo.processName = app.packageName
        // The API's token store is a static singleton: it would otherwise keep an earlier test's Application.
        TokenStore.instance = null
        token = JSONObject(call("api/v2/login/post", "mid" to "U-expiry-${System.nanoTime()}")).getJSONObject("result").getString("line_manga_token")
        TokenStore.getInstance(app).let {
            it.getPreferences().edit().putString("X-LINE-MANGA-TOKEN-ENCRYPTED", TokenStore.encrypt(token, it.deriveDeviceKey())).apply()
        }
    }

    protected val book by lazy {
        val json = JSONObject(call("api/v2/book/detail?id=$VOLUME&record_history=0")).getJSONObject("result").getJSONObject("book")
        GsonProvider.getInstance().fromJson(json.toString(), Book::class.java)
    }

    protected fun shelve(downloadMode: Boolean, fixedTerm: String?) = runBlocking {
        dao.insertToBookshelf(BookShelfData.fromBook(book).apply { isDownloadMode = downloadMode; this.fixedTerm = fixedTerm })
    }

    /** The first start passes through other screens (the update screen) before the main tabs. */
    protected fun startTheApp(): ActivityController<out Activity> {
        val started = mutableListOf<ActivityController<out Activity>>(Robolectric.buildActivity(LineMangaMainActivity::class.java).setup())
        return await("the main tabs") {
            for (c in started.toList()) shadowOf(c.get()).nextStartedActivity?.let { next ->
                started += Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup()
            }
            started.lastOrNull { (it.get() as? LineMangaMainActivity)?.run { !isFinishing && !hasLaunchFragment() } == true }
        }
    }

    /** Puts the volume on the shelf in download mode and hands the running main screen the app's open-book intent. */
    protected fun openFromTheShelf(fixedTerm: String?): LineMangaMainActivity {
        val main = startTheApp()
        shelve(downloadMode = true, fixedTerm = fixedTerm)
        main.newIntent(LineMangaMainActivity.createOpenBookIntent(app, book))
        return main.get() as LineMangaMainActivity
    }

    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun shelved() = runBlocking { dao.getBookByBookId(VOLUME) }

    protected fun call(path: String, vararg form: Pair<String, String>): String {
        val request = Request.Builder().url(server.baseUrl() + path)
        if (form.isNotEmpty()) request.post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build())
        if (::token.isInitialized) request.header("X-LINE-MANGA-TOKEN", token)
        return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }

    protected fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    protected fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(20)
        }
    }
}
