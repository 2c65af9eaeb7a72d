package jp.quatenex.linemanga.android

import android.os.Looper
import com.linecorp.linesdk.auth.LineLoginActivity
import java.time.Duration
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.feature_auth.LoginActivity2
import jp.quatenex.linemanga.android.feature_auth.LoginFragment2
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Logs a member in as the app does (the backend stand-in buys, charges and reserves for members only): the login
 * screen that the app starts (LoginActivity2) and its LINE login (sign-in stand-in, a new LINE account per test's app);
 * the app keeps the session token and member hash the backend gives. Returns the session token. The base URL must be
 * set before the test's app starts; a class with more tests forgets the app's token store after each (forgetTheApp).
 */
fun logInThroughTheApp(): String {
    LoginActivity2.running = false
    val login = Robolectric.buildActivity(LoginActivity2::class.java).setup().get()
    login.supportFragmentManager.fragments.filterIsInstance<LoginFragment2>().single().startLineLogin(false)
    val request = shadowOf(login).nextStartedActivityForResult
    val line = Robolectric.buildActivity(LineLoginActivity::class.java, request.intent).setup().get()
    shadowOf(login).receiveResult(request.intent, shadowOf(line).resultCode, shadowOf(line).resultIntent)
    val end = System.currentTimeMillis() + 30_000
    while (login.prefUtils.token.isNullOrEmpty()) {
        check(System.currentTimeMillis() < end) { "the login did not finish" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    return login.prefUtils.token!!
}

/** The app's token store is a static singleton, which the next test's app (created before its @Before) would take over. */
fun forgetTheApp() {
    TokenStore.instance = null
}
