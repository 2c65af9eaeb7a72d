package jp.quatenex.linemanga.android.account

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.feature_auth.LoginActivity2
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** A member whose session the backend has ended (401) is logged out as LogoutHelper says; the login screen opens. */
class LogoutJobTest : AccountStart() {
    @Test
    fun aMemberLoggedOutOnTheBackendIsLoggedOutAndTheMainScreenOpensTheLoginScreen() {
        val token = d.logIn("U-account-logout")
        val prefs = TokenStore.getInstance(RuntimeEnvironment.getApplication())
        val main = d.startApp()
        prefs.putBoolean("PREF_KEY_IS_DAY_NIGHT_MODE", true)

        main.finish()
        // the member logs this device out on another one (login management): the backend answers the app with 401
        d.post("api/v2/logout/post", token)
        d.start(LineMangaMainActivity::class.java)
        // the logout screen clears the account and brings the main screen back, which opens the login screen
        d.await("the login screen") { d.stack.lastOrNull { it is LoginActivity2 } }
        assertTrue(prefs.token.isNullOrEmpty())
        assertEquals(false, prefs.getBoolean("PREF_KEY_IS_DAY_NIGHT_MODE"))
        assertTrue(d.stack.any { it is LineMangaMainActivity })
    }
}
