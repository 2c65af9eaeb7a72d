/*
 * Two tests of the periodic episode's end page. The first test reads the expected reminder item
 * straight from the backend's recommendation endpoint and opens the viewer for 20005001. It pages
 * forward until a shown NextRemindComponentView has rows, checks that the first row names the
 * item's product, and taps it until a main activity shows that name. It uses server, started,
 * await and nodes from ChargeBoostStart. The second test builds a NextEpisodeComponentView alone
 * in a bare FragmentActivity and checks the texts and visibilities after addData.
 */
package jp.quatenex.linemanga.android.viewer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.CouponDiscountInfo
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.purchase.ChargeBoostStart
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The end page of a periodic episode shows the backend's end-page sections in their order: the next episode's reminder, whose tap opens the title. */
class PeriodicEndSectionsTest : ChargeBoostStart() {

    /**
     * Flattens the tree into the view itself followed by all descendants, depth-first, so filters
     * can match at any level, including the root.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun theEndPageRemindsTheNextEpisodeAndATapOpensTheTitle() {
        // Takes the first item of the second section of the response. A missing index or an absent
        // body throws before any activity is built.
        val item = JSONObject(OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "kt/v2/recommend/dradedex?book_id=20005001").build())
            .execute().body!!.string()).getJSONObject("result").getJSONArray("sections").getJSONObject(1).getJSONArray("items").getJSONObject(0)
        logInThroughTheApp()
        val main = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        main.launchViewerWithDateDefaults(main, "20005001")
        // The main activity only records the launch for a result; building an activity from that
        // intent opens the viewer, and adding it to started lets await lay it out and follow its
        // launches.
        val viewer = Robolectric.buildActivity(OriginalPeriodicViewActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        started += viewer
        // adapter stays null until the viewer has it; await returns on the first non-null value.
        await("the episode's pages") { viewer.adapter }
        val rows = await("the next episode's reminder") {
            // Each poll turns one page while the end page is not current, so repeated polls page
            // through the episode. Once the end page is reached, polls only look for the reminder.
            if (!viewer.isDradeDexPage()) viewer.adapter!!.clickListener.onNextPage()
            // Only a shown reminder whose container has at least one row counts, so a hidden or
            // still empty view keeps the wait going.
            views(viewer.findViewById(R.id.main_layout)).filterIsInstance<NextRemindComponentView>()
                .firstOrNull { it.isShown }?.binding?.nextRemindContainer?.takeIf { it.childCount > 0 }
        }
        // The first row must contain a TextView showing the product_name read from the backend.
        assertTrue(views(rows.getChildAt(0)).any { it is TextView && it.text.toString() == item.getString("product_name") })
        rows.getChildAt(0).performClick()
        // the title's detail opens on the main screen
        await("the reminded title") { (started.last() as? LineMangaMainActivity)?.let { a -> nodes(a.window.decorView).firstOrNull { it.text == item.getString("product_name") } } }
    }
}

/** The end page's next-episode card shows the next episode's title on the card, and a coupon's text in its balloon, not the advance video tooltip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NextEpisodeCardTest {

    /**
     * The card gets number 2, the title Episode two and a coupon whose text is 10% OFF. The
     * balloon must then be visible with that text, and the video tooltip must be gone.
     */
    @Test
    fun theCardShowsTheTitleAndTheBalloonTheCoupon() {
        // A bare FragmentActivity gives the view a context, and the class's Config uses a plain
        // Application.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = NextEpisodeComponentView(activity)
        card.addData(NextEpisodeInfo(2, "Episode two", "", false, null, CouponDiscountInfo("rate", 10, "10% OFF"), false))
        assertEquals(activity.getString(R.string.swipe_to_next_episode, "2", "Episode two"),
            card.findViewById<TextView>(R.id.next_episode_content_title).text.toString())
        assertEquals("10% OFF", card.findViewById<TextView>(R.id.coupon_balloon_text).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.coupon_balloon).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.tooltip_advance_video_reword).visibility)
    }
}
