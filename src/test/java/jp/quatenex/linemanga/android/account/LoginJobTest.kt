package jp.quatenex.linemanga.android.account

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.LoginAcceptActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeActivity
import jp.quatenex.linemanga.android.feature_auth.LoginActivity2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * A login from the app: the login screen, the terms, the LINE login (sign-in stand-in), the server login refused for
 * the device limit, one device logged out on the purge screen, and the login finished with the backend's token.
 */
class LoginJobTest : AccountStart() {
    @Test
    fun aLoginOverTheDeviceLimitGoesOnAfterOneDeviceIsLoggedOut() {
        val app = RuntimeEnvironment.getApplication()
        // the device's LINE account (sign-in stand-in) is logged in on three other devices
        app.getSharedPreferences("com.linecorp.linesdk.account", 0).edit().putString("userId", "U-account-login").commit()
        val old = (1..3).map { d.post("api/v2/login/post", null, "mid" to "U-account-login", "device_name" to "phone $it") }
            .map { JSONObject(it).getJSONObject("result").getString("line_manga_token") }

        val launch = d.start(LineMangaMainActivity::class.java)
        // the launch screen hands over to the update screen, which opens the main screen again
        val main = d.await("the main screen") { (d.stack.singleOrNull() as? LineMangaMainActivity)?.takeIf { it !== launch } }
        main.startLoginActivity(false) // as the my-menu hub and member-only actions start it
        d.tap(app.getString(R.string.line_login_input)) { it is LoginActivity2 }
        d.await("the terms") { d.stack.last() as? LoginAcceptActivity }.binding.accept.performClick()
        // the purge screen lists the member's devices from the backend's answer
        d.tap(app.getString(R.string.logout)) { it is DevicePurgeActivity && d.texts(it.window.decorView).containsAll(listOf("phone 1", "phone 2", "phone 3")) }
        d.click(d.await("the confirmation") {
            ShadowDialog.getLatestDialog()?.window?.decorView?.let(d::nodes)?.lastOrNull { with(d) { it.text } == app.getString(R.string.logout) }
        })
        val gone = d.await("the device logged out") { old.singleOrNull { session(it) == 404 } }
        Thread.sleep(500) // the app's buttons take taps 500 ms apart (DebounceClick)
        d.tap(app.getString(R.string.login)) { it is DevicePurgeActivity }

        val login = d.stack.filterIsInstance<LoginActivity2>().single()
        val token = d.await("the stored token") { d.stack.takeIf { login !in it && it.last() is LineMangaMainActivity }?.let { login.prefUtils.token } }
        assertEquals(200, session(token))
        assertEquals(listOf(200, 200), (old - gone).map(::session))
    }

    private fun session(token: String): Int {
        val check = Request.Builder().url(server.baseUrl() + "api/login/login_list?line_manga_token=$token").build()
        return OkHttpClient().newCall(check).execute().use { if (it.code == 403) 404 else it.code }
    }
}
