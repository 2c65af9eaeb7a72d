/*
 * Opens the gift ticket deep link after the main screen has started once, then reads the member's
 * tickets from the page's GridView. It then opens serial 20003 through its link and uses a ticket
 * on episode 4 from the read popup. Rows and dialog contents are read through views, which
 * flattens a view tree. The test is judged by polling the backend's ticket list with the token
 * from logInThroughTheApp.
 */
package jp.quatenex.linemanga.android.bookshelf

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** Gift tickets of serials (`linemanga://bookshelf/periodic/gift_ticket`): the member's tickets are listed, and a ticket
 *  opens a paid episode of its serial through the read popup. A tall screen, so that the fourth episode is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class GiftTicketJobTest : ShelfJob() {

    /**
     * Depth first, each view before its children: a group holding two TextViews gives three views.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theMembersTicketsAreListedAndOneOpensAnEpisode() {
        // Stored before any activity is built, so the app already reads the flag as true.
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        val token = logInThroughTheApp()
        // the app already started once (its tabs up), as when the member taps the link in a notice
        ShelfScreen()
        val shelf = ShelfScreen(Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://bookshelf/periodic/gift_ticket")))
        // Each safe call yields null until the fragment has a view, which keeps await polling.
        val list = shelf.await("the gift ticket page") {
            (shelf.activity as? LineMangaMainActivity)?.getCurrentTabFragment()?.childFragmentManager?.fragments
                ?.filterIsInstance<PeriodicGiftTicketFragment>()?.firstOrNull { it.view != null }?.requireView()?.findViewById<GridView>(R.id.list)
        }
        // the list's rows as it draws them
        shelf.await("the member's tickets") {
            (0 until list.adapter.count).flatMap { views(list.adapter.getView(it, null, list)) }.mapNotNull { (it as? TextView)?.text?.toString() }
                .takeIf { it.containsAll(listOf("秘密の転校生と日記", "遠い空の魔女")) }
        }

        val serial = ShelfScreen(Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://product/20003")))
        serial.click("Episode no 4. 第4話")
        val use = serial.await("the gift ticket button of the read popup") {
            ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }
                .firstOrNull { it is TextView && it.text.toString() == "ギフトチケットで読む" }
        }
        // The matching TextView need not be clickable itself, so the click goes to its nearest
        // clickable ancestor; first throws if there is none.
        generateSequence(use) { it.parent as? View }.first { it.isClickable }.performClick()
        // Matches the raw JSON text, so the field order and spacing must be exactly as the server
        // writes them; current_count 0 for gt2 is the state awaited.
        serial.await("the ticket used on the server") {
            (URL(server.baseUrl().trimEnd('/') + "/api/gift_ticket/list").openConnection().apply { setRequestProperty("X-LINE-MANGA-TOKEN", token) })
                .getInputStream().reader().readText().takeIf { "\"id\":\"gt2\",\"product_id\":\"20003\",\"product_name\":\"遠い空の魔女\",\"current_count\":0" in it }
        }
    }
}
