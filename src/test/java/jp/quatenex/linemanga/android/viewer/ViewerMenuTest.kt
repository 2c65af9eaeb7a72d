/*
 * Opens free episode 20001001's viewer from a main activity, waits for its pages and then drives
 * its menu buttons. The comment button's recorded launch is built into a CommentListActivity that
 * must show the seed comment. The close button must then finish the viewer. The test uses
 * ChargeBoostStart's await and started list.
 */
package jp.quatenex.linemanga.android.viewer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.purchase.ChargeBoostStart
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The episode viewer's menu: its comment button opens the episode's comments from the backend, its close button closes the viewer. */
class ViewerMenuTest : ChargeBoostStart() {

    /**
     * True if the view or any descendant is a TextView showing exactly text; any stops at the
     * first match.
     */
    private fun shows(view: View, text: String): Boolean = view is TextView && view.text?.toString() == text ||
        view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    @Test
    fun theMenusCommentButtonOpensTheCommentsAndItsCloseButtonClosesTheViewer() {
        logInThroughTheApp()
        val main = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        main.launchViewerWithDateDefaults(main, "20001001")
        val viewer = Robolectric.buildActivity(OriginalPeriodicViewActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        started += viewer
        // ifEmpty turns an empty page list into null, so await keeps polling until the pages
        // arrive.
        await("the episode's pages in the viewer") { viewer.getPageImages().ifEmpty { null } }
        viewer.findViewById<View>(R.id.comment_btn).performClick()
        // The comment list is built from the intent the viewer recorded, because Robolectric only
        // records the launch.
        val comments = Robolectric.buildActivity(CommentListActivity::class.java, shadowOf(viewer).nextStartedActivityForResult.intent).setup().get()
        await("the episode's seed comment") { comments.takeIf { shows(it.window.decorView, "続きが気になります！") } }
        viewer.findViewById<View>(R.id.close_btn).performClick()
        // This is asserted right after the click with no idling, so the viewer must be finishing
        // by the time performClick returns.
        assertTrue(viewer.isFinishing)
    }
}
