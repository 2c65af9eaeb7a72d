package jp.quatenex.linemanga.android

import android.app.Activity
import android.os.Looper
import com.linecorp.linesdk.auth.LineLoginActivity
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * LoginActivity's LINE login: the LINE SDK (stand-in) answers the login intent, the activity logs the LINE account
 * into the backend stand-in and keeps the session token it is given.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    companion object {
        private lateinit var server: BackendServer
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

    @Test
    fun aLineLoginStoresTheSessionTokenTheBackendIssued() {
        LoginActivity.alreadyLaunched = false
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(login.prefUtils.isLogin)

        login.startLineSdkLogin(false)
        val request = shadowOf(login).nextStartedActivityForResult
        val line = Robolectric.buildActivity(LineLoginActivity::class.java, request.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(line).resultCode)
        shadowOf(login).receiveResult(request.intent, shadowOf(line).resultCode, shadowOf(line).resultIntent)

        val end = System.currentTimeMillis() + 30_000
        while (!login.isFinishing) {
            check(System.currentTimeMillis() < end) { "the login did not finish" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val token = login.prefUtils.lineMangaToken!!
        // The stored token is a live session of the backend.
        val check = Request.Builder().url(server.baseUrl() + "api/login/login_list?line_manga_token=" + token).build()
        assertEquals(200, OkHttpClient().newCall(check).execute().use { it.code })
        assertEquals(LineMangaMainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
