package jp.quatenex.linemanga.android.account

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.feature_auth.LoginActivity2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Login management (my menu): logging out the member's other device ends that session only; this device stays logged in. */
class LoginManageLogoutTest : AccountStart() {
    @Test
    fun anotherDeviceIsLoggedOutAndThisOneStaysLoggedIn() {
        val app = RuntimeEnvironment.getApplication()
        val other = JSONObject(d.post("api/v2/login/post", null, "mid" to "U-account-devices", "device_name" to "タブレット"))
            .getJSONObject("result").getString("line_manga_token")
        val token = d.logIn("U-account-devices")
        d.start(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://mymenu/")))
        // the hub's entry, below the fold: the hub's list is scrolled down to it
        d.click(d.await("the devices entry") {
            // While the entry is missing, the block returns null and scrolls the last scrollable
            // node 400 px down, so the next await round sees more of the list.
            d.nodes(d.stack.last().window.decorView).run { firstOrNull { with(d) { it.text } == app.getString(R.string.logged_in_devices) }
                ?: null.also { lastOrNull { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f) } }
        })
        // the other device's row: its name, then its logout button
        val name = d.await("the other device") { d.stack.lastOrNull()?.let { d.nodes(it.window.decorView) }?.firstOrNull { with(d) { it.text } == "タブレット" } }
        // The logout button is the first clickable sibling at or after the name's position, so
        // this relies on the row's order of children.
        d.click(name.parent!!.children.let { c -> c.drop(c.indexOfFirst { it.id == name.id }).first { SemanticsActions.OnClick in it.config } })
        d.click(d.await("the confirmation") {
            ShadowDialog.getLatestDialog()?.window?.decorView?.let(d::nodes)?.lastOrNull { with(d) { it.text } == app.getString(R.string.logout) }
        })
        // Here an ended session answers 403; unlike LoginJobTest's session(), this one reports 403
        // as it is.
        d.await("the other session ended") { session(other).takeIf { it == 403 } }
        d.await("the list without the other device") { d.stack.last().takeIf { "タブレット" !in d.texts(it.window.decorView) } }
        assertEquals(200, session(token))
        assertEquals(false, d.stack.any { it is LoginActivity2 })
    }

    private fun session(token: String): Int {
        val check = Request.Builder().url(server.baseUrl() + "api/login/login_list?line_manga_token=$token").build()
        return OkHttpClient().newCall(check).execute().use { it.code }
    }
}
