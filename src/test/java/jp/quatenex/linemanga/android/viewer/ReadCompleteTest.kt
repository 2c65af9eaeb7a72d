package jp.quatenex.linemanga.android.viewer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.purchase.ChargeBoostStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An episode read to its end is reported to the backend, whose read quest for the title gives a charge-boost item: the viewer's popup tells it. */
class ReadCompleteTest : ChargeBoostStart() {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun readingAnEpisodeToItsEndShowsTheQuestsItem() {
        val token = logInThroughTheApp()
        val main = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        // the first (free) episode of serial 20005, whose seed quest gives an item for each of three episodes read
        main.launchViewerWithDateDefaults(main, "20005001")
        val viewer = Robolectric.buildActivity(OriginalPeriodicViewActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        started += viewer
        await("the episode's pages") { viewer.adapter }
        // the reader taps forward page by page; the pager's page change reaches the end guide
        val popup = viewer.getString(R.string.periodic_viewer_item_get_popup_text_1, 1)
        await("the quest's popup") {
            if (!viewer.isDradeDexPage()) viewer.adapter!!.clickListener.onNextPage()
            texts(viewer.findViewById(R.id.main_layout)).firstOrNull { it.startsWith(popup) }
        }
        assertEquals(4, usageInfo(token).getInt("in_possession_item_count"))
    }
}
