package jp.quatenex.linemanga.android.discovery

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.net.HttpURLConnection
import java.net.URL
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import kotlinx.coroutines.runBlocking
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A store title's volume rows on its detail: a volume the member owns (bought on the backend) offers the read button
 * in place of the purchase button, and reading it puts the volume from the backend onto the shelf for its download.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class TitleDetailOwnedVolumeTest : AppStartTest() {

    private fun post(path: String, form: String, token: String) = (URL(server.baseUrl().trimEnd('/') + "/" + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        setRequestProperty("X-LINE-MANGA-TOKEN", token)
        doOutput = true
        outputStream.use { it.write(form.toByteArray()) }
        check(responseCode == 200)
    }

    @Test
    fun anOwnedVolumeIsReadFromItsRow() {
        val token = logInThroughTheApp()
        // volume 1 of 氷の図書館 (440 coins) bought on another device with the welcome coins and two presents
        post("api/mymenu/present/receive", "id=pr1", token)
        post("api/mymenu/present/receive", "id=pr2", token)
        post("api/v5/buy/commit/post", "book_id=30020001", token)
        // the login screen's own start of the main screen is not this job's
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        open("linemanga://product/30020")
        await("the title detail") { shown<ProductDetailFragment>() }
        await("the volume rows") { texts(activity.window.decorView).takeIf { "氷の図書館 1巻" in it && "氷の図書館 2巻" in it } }
        val read = activity.getString(R.string.read)
        // only the owned volume offers reading; the others are bought
        await("one read button") { nodes().filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == read } }.takeIf { it.size == 1 } }
        tap(read)
        // not on this device yet: the volume goes onto the shelf from the backend's detail and is downloaded,
        // as the app's message says (a volume is not streamed)
        val dao = BookShelfRealmDao(RuntimeEnvironment.getApplication())
        await("the volume on the shelf") { runBlocking { dao.getBookByBookId("30020001") }?.takeIf { it.productName == "氷の図書館" } }
        val message = activity.getString(R.string.bookshelf_steam_not_support)
        await("the message") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.takeIf { message in it } }
    }
}
