/*
 * Rents a paid episode from its serial's detail and reads it. The test logs in, notes the member's
 * coins on the test server, opens serial 20004 by deep link, taps the fourth episode and confirms
 * the 30-coin rental in two dialogs. It waits for the server balance to drop by 30, then taps the
 * episode again once its row shows the purchased label. Last, it checks that the viewer's first
 * page image points to episode 20004004's first page.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.purchase.ChargeBoostStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A paid episode rented from its serial's detail: the backend charges the popup's rental price, and the rented
 *  episode opens in the viewer with its pages. A tall screen, so that the fourth episode is laid out. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class EpisodeRentalTest : ChargeBoostStart() {

    /**
     * Searches the semantics nodes of every started activity that is not finishing, and climbs
     * from the 第4話 text to its nearest clickable ancestor. With a label, it also waits until that
     * row has a descendant whose text equals the label exactly.
     */
    private fun tapEpisode(label: String? = null) {
        val episode = await("the paid episode") {
            started.filterNot { it.isFinishing }.flatMap { nodes(it.window.decorView) }.firstOrNull { "第4話" in it.text }
                ?.let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
                ?.takeIf { row -> label == null || generateSequence(listOf(row)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().any { it.text == label } }
        }
        episode.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun aRentedEpisodeOpensInTheViewer() {
        // Written before the detail is opened, so the stored flag is already in place when the
        // detail screen starts.
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        val token = logInThroughTheApp()
        val before = server.coins(token)
        open("linemanga://product/20004")
        tapEpisode()
        tapDialog("30コインでレンタル")
        tapDialog(activity.getString(R.string.rental_ok))
        // takeIf turns false into null, so await keeps polling until the server shows the 30-coin
        // charge.
        await("the rental price charged") { (server.coins(token) == before - 30).takeIf { it } }

        tapEpisode(activity.getString(R.string.periodic_purchased))
        val viewer = viewerWithPages()
        // substringBefore drops any query string, so only the image's base path and page are
        // compared.
        assertEquals(server.baseUrl() + "content/20004004/page/1.png", viewer.getPageImages().first().url!!.substringBefore('?'))
    }
}
