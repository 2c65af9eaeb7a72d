/*
 * Two viewer tests built on ChargeBoostStart's server, started list and await. The first test
 * opens free episode 20001001 twice: the first open must show ViewerTutorialDialogFragment and
 * load five image pages, and the second must reach the shown menu with no tutorial fragment. The
 * second test opens 20001003, taps next_book and confirms the two purchase dialogs. It then waits
 * until the same viewer has switched to 20001004 with pages, and checks that exactly 50 coins were
 * taken.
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
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The episode viewer lays out the backend's pages and shows its tutorial on the first open of an episode only. */
class PeriodicTutorialTest : ChargeBoostStart() {

    /**
     * Collects the text of every TextView in the tree depth-first; a TextView with null text adds
     * nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each call builds a new main activity and a new viewer from the launch it records, and adds
     * the viewer to started so await follows it.
     */
    private fun openTheFreeEpisode(): OriginalPeriodicViewActivity {
        val main = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        main.launchViewerWithDateDefaults(main, "20001001")
        return Robolectric.buildActivity(OriginalPeriodicViewActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get().also { started += it }
    }

    @Test
    fun theTutorialShowsOnTheFirstOpenOnly() {
        logInThroughTheApp()
        val first = openTheFreeEpisode()
        // Looks up the tutorial by its tag on the viewer's fragment manager; await keeps idling
        // until the fragment is attached.
        val tutorial = await("the tutorial") { first.supportFragmentManager.findFragmentByTag(ViewerTutorialDialogFragment.TAG) as? ViewerTutorialDialogFragment }
        // The dialog's own window is searched because the dialog is not part of the activity's
        // view tree.
        assertTrue(first.getString(R.string.viewer_menu_next_book) in texts(tutorial.requireDialog().window!!.decorView))
        // the episode's five pages (and the end guide) in the pager
        assertEquals(5, first.adapter!!.items.count { it is jp.quatenex.linemanga.android.data.Image })
        // The first viewer is finished before the second opens, so the tag lookup below can only
        // find a fragment of the second viewer.
        first.finish()
        val second = openTheFreeEpisode()
        // Waiting for the menu gives the second viewer time to settle before the test asserts that
        // no tutorial appeared.
        await("the menu") { second.takeIf { it.viewerMenu!!.isMenuShowing } }
        assertNull(second.supportFragmentManager.findFragmentByTag(ViewerTutorialDialogFragment.TAG))
    }
}

/** The viewer's next-episode button on the last free episode offers the next one; bought with coins, it opens in the viewer. */
class PeriodicNextEpisodePurchaseTest : ChargeBoostStart() {

    /**
     * Flattens the tree, depth-first, into the view itself followed by each child's subtree.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aPaidNextEpisodeBoughtInTheViewerOpensInIt() {
        val token = logInThroughTheApp()
        // Balance before the purchase; the end of the test expects exactly 50 fewer.
        val before = server.coins(token)
        val main = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        main.launchViewerWithDateDefaults(main, "20001003")
        val viewer = Robolectric.buildActivity(OriginalPeriodicViewActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        started += viewer
        await("the episode's pages") { viewer.adapter }
        viewer.findViewById<View>(R.id.next_book).performClick()
        // Taps the coin offer and then the confirmation. Each label is awaited because each dialog
        // appears only after the step before it.
        for (button in listOf("50コインで読む", viewer.getString(R.string.purchase_ok))) {
            val label = await(button) {
                viewer.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().mapNotNull { it.dialog?.window?.decorView }
                    .firstNotNullOfOrNull { root -> views(root).firstOrNull { it is TextView && it.text?.toString() == button } }
            }
            // Clicks the nearest clickable view at or above the label.
            generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
        }
        // The same viewer instance switches books, so the wait checks its bookId and pages instead
        // of looking for a new activity.
        await("the bought episode in the viewer") { viewer.takeIf { it.bookId == "20001004" && it.getPageImages().isNotEmpty() } }
        // Checked only once the viewer shows the bought episode.
        assertEquals(before - 50, server.coins(token))
        assertEquals(server.baseUrl() + "content/20001004/page/1.png", viewer.getPageImages().first().url!!.substringBefore('?'))
    }
}
