/*
 * Covers bookmarks twice. Through the UI, a bookmark is added in the sample viewer, then picked
 * from the navigation screen's bookmark tab; the navigation activity must finish with that
 * bookmark's page index in its result. Directly on RawBookProfile, it checks which ids remain
 * after adds and deletes.
 */
package jp.quatenex.linemanga.android.viewer

import android.view.View
import jp.co.sydatra.base.ebook.data.BookMark
import jp.co.sydatra.ebook.reader.RawBookProfile
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A bookmark added in the book viewer is listed on the navigation screen's bookmark tab, and choosing it returns its page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class BookmarkTest : SampleViewerStart() {

    @Test
    fun aBookmarkIsListedAndReturnsItsPage() {
        val viewer = openTheSample()
        // The bookmark goes on the page the sample is showing; the entry labelled page 1 must then
        // map back to index 0.
        viewer.findViewById<View>(R.id.bookmark_btn).performClick()
        viewer.findViewById<View>(R.id.bookmark_list_btn).performClick()
        val navigation = await("the table of contents") { activity as? BookNavigationActivity }
        tap("Page booknavigation bookmark")
        tap("Page booknavigation bookmark page 1")
        // Finishing is the sign the choice was taken; the result intent is read only after it.
        await("the chosen page") { navigation.takeIf { it.isFinishing } }
        // The default of -1 makes a missing extra fail the assertion rather than pass as 0.
        assertEquals(0, shadowOf(navigation).resultIntent.getIntExtra("single_page_index", -1))
    }

    @Test
    fun aBookmarkAddedAfterADeleteGetsAnIdOfItsOwn() {
        val profile = RawBookProfile(RuntimeEnvironment.getApplication().filesDir.path + "/a.book")
        repeat(3) { profile.registBookMark(BookMark()) }
        // deleteBookMark takes an id: three adds give ids 1, 2 and 3, and deleting 1 leaves 2 and
        // 3.
        profile.deleteBookMark(1)
        profile.registBookMark(BookMark())
        // The bookmark added after the delete got 4, not the freed 1, so deleting 3 leaves 2 and
        // 4.
        profile.deleteBookMark(3)
        assertEquals(listOf(2, 4), profile.bookMarkList.map { it.id })
    }
}
