package jp.quatenex.linemanga.android

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.concurrent.TimeUnit
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.fcm.MyFcmListenerService
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.workmanager.ClearCacheWorker
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device's FCM token reaches the backend when the app starts (FcmTokenManager); a member's new token through FcmTokenRegisterWorker. */
class FcmTokenJobTest : BackgroundJobTest() {
    @Test
    fun aNewTokenOfAMemberReachesTheBackend() {
        start(LineMangaMainActivity::class.java)
        val device = FirebaseMessaging.getInstance().token.result
        await("the device token's registration") { server.logs("api/notification/register").firstOrNull { "device_token=$device&" in it } }
        logInThroughTheApp()
        fcm.onNewToken("fcm-token-new")

        assertEquals("device_token=fcm-token-new&device_type=gcm",
            await("the token's registration") { server.logs("api/notification/register").firstOrNull { "fcm-token-new" in it } })
    }
}

/** An image push: NotifyWorker fetches the backend's picture into a big-picture notification whose tap opens the target. */
class ImagePushJobTest : BackgroundJobTest() {
    @Test
    fun anImagePushPostsTheBackendsPictureAndItsTapOpensTheTarget() {
        val url = "linemanga://product/periodic?id=Z0001234"
        fcm.onMessageReceived(RemoteMessage(mapOf("title" to "New episode", "message" to "Chapter 12 is out",
            "image_url" to server.baseUrl() + "img/banner/1.png?w=240&h=120&c=336699", "target_url" to url, "push_id" to "p-78")))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = await("the notification") { notifications.getNotification("Chapter 12 is out".hashCode()) }
        assertEquals(240, posted.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)?.width)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ComponentName(app, PushDialogActivity::class.java), tap.component)
        assertEquals(url, tap.getStringExtra("target_url"))
    }
}

/** The backend's splash movie is downloaded after a start (SplashMovieDownloadWorker) and played on the next start before the main screen. */
class SplashMovieJobTest : BackgroundJobTest() {
    @Test
    fun theSplashMovieIsDownloadedAndPlayedOnTheNextStart() {
        val movie = ByteArray(4096) { it.toByte() }
        server.splashMovie(movie)
        start(LineMangaMainActivity::class.java)
        val file = await("the downloaded movie") { FileUtils2.getSplashMoviesDir(app).listFiles()?.singleOrNull() }
        assertArrayEquals(movie, file.readBytes())

        val splash = await("the splash screen") { start(LineMangaMainActivity::class.java).firstOrNull { it is SplashMoviePlayActivity } }
        assertEquals(file.absolutePath, splash.intent.getStringExtra("file_path"))
    }
}

/** A start after an update migrates the stored bookshelf through the backend's mapping routes (UpdateActivity), then opens the main screen. */
class UpdateMigrationJobTest : BackgroundJobTest() {
    @Test
    fun theStoredBookshelfIsMigratedAndTheMainScreenOpens() {
        server.bookDataMapping("old-30001001", "30001001")
        val detail = get("api/v2/book/detail?id=30001001&record_history=0").getJSONObject("book").toString()
        val old = BookShelfData.fromBook(GsonProvider.getInstance().fromJson(detail, Book::class.java)).apply { setId("old-30001001") }
        val dao = BookShelfRealmDao(app)
        runBlocking { dao.insertToBookshelf(old) }
        BookShelfRealmExecutor.executeBlocking { realm ->
            realm.beginTransaction()
            dao.getOrCreateSecondaryIndex(realm).books.add(dao.getOrCreatePrimaryIndex(realm).books.first())
            realm.commitTransaction()
        }

        val started = start(LineMangaMainActivity::class.java)
        assertTrue(started.any { it is UpdateActivity })
        assertTrue(started.last() is LineMangaMainActivity && !started.last().isFinishing)
        assertEquals(listOf("mapping-1"), server.logs("api/book_data_migration/mappings/confirm"))
        assertEquals(null, runBlocking { dao.getBookByBookId("old-30001001") })
        assertEquals("30001001", runBlocking { dao.getBookByBookId("30001001") }?.id)
    }
}

/** Revised terms and an old system WebView that the bootstrap reports: after the update screen, the main screen asks for
 * the agreement, which reaches the backend, and for the WebView update. */
class UpdateDialogsJobTest : BackgroundJobTest() {
    @Test
    fun theTermsAgreementAndTheWebViewUpdateFollowTheUpdateScreen() {
        server.reviseTerms()
        server.webViewOutdated()
        val started = start(LineMangaMainActivity::class.java)
        val main = started.last { it is LineMangaMainActivity } as LineMangaMainActivity
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .any { main.getString(R.string.an_system_update_dialog) in texts(it.dialog!!.window!!.decorView) })
        val terms = started.last() as LoginAcceptActivity
        terms.binding.accept.performClick()

        await("the agreement") { get("api/bootstrap").getJSONObject("terms").takeIf { !it.getBoolean("need_agreement") } }
        assertTrue(terms.isFinishing)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The backend's zero pass notice: ZeroPassManager schedules ZeroPassWorker at its time, whose broadcast posts the notification. */
class ZeroPassJobTest : BackgroundJobTest() {
    @Test
    fun theZeroPassNoticeIsPostedAtItsTime() {
        start(LineMangaMainActivity::class.java)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = await("the notification") { notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "0円パスが回復しました" } }
        assertEquals("0円パスで「最強の番犬」の続きを読もう", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("linemanga://product/periodic?id=20001", shadowOf(posted.contentIntent).savedIntent.getStringExtra("target_url"))
    }
}

/** The app's start schedules the cache cleaner (FileCacheCleaner's ClearCacheWorker, three hours on). */
class CacheCleanerJobTest : BackgroundJobTest() {
    @Test
    fun theAppsStartSchedulesTheCacheCleaner() {
        start(LineMangaMainActivity::class.java)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("clear_cache_work_name").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(ClearCacheWorker::class.java.name in work.tags)
        assertEquals(TimeUnit.HOURS.toMillis(3), work.initialDelayMillis)
    }
}

/** A member made today starts the app: the start records today as the first day of the D1 and D7 active checks. */
class ActiveCheckJobTest : BackgroundJobTest() {
    @Test
    fun aMemberMadeTodayHasTheFirstDayRecorded() {
        start(LineMangaMainActivity::class.java)
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
        assertEquals(10001, prefs.getInt("d1_active_status", 0))
        assertEquals(10001, prefs.getInt("d7_active_status", 0))
    }
}

/** The backend stand-in behind the app's start; WorkManager's work runs as on a device with a network. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
abstract class BackgroundJobTest {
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

    val app = RuntimeEnvironment.getApplication()
    val fcm: MyFcmListenerService by lazy { Robolectric.buildService(MyFcmListenerService::class.java).create().get() }

    // WorkManager runs work at once only in the app's default process, which Robolectric leaves unnamed.
    @Before
    fun nameTheProcess() {
        app.applicationInfo.processName = app.packageName
        // The device starts the manifest's startup provider with the process (ProcessLifecycleOwner follows the activities).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    /** Starts an activity as the launcher does and follows the activities the app starts; the started ones, once idle. */
    fun start(first: Class<out Activity>): List<Activity> {
        val started = mutableListOf<ActivityController<out Activity>>(Robolectric.buildActivity(first).setup())
        repeat(100) {
            idle()
            for (c in started.toList()) shadowOf(c.get()).nextStartedActivity?.let { next ->
                started += Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup()
            }
        }
        return started.map { it.get() }
    }

    fun get(path: String) = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + path).build())
        .execute().use { JSONObject(it.body!!.string()).getJSONObject("result") }

    /** The device's part: a connected network answers the callbacks that wait for one (WorkManager's network constraint). */
    private fun idle() {
        val capabilities = ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            .forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }

    fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
        }
    }
}
