/*
 * Hides a recommended title end to end and then undoes the hide. It scrolls home until the title's
 * card shows under the section header, opens the card's menu and picks the hide dialog's first
 * row. It then goes through the section's list to the hidden list and presses the row's undo
 * button. Finally it opens the hidden list afresh from its deep link, so the last check reads what
 * the backend returns.
 */
package jp.quatenex.linemanga.android.discovery

import android.widget.ListView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.dialog.HideRecommendDialog
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Hiding a title from a home section (the free-book campaign), then undoing it from the hidden list that the section's
 * list opens from its header: both reach the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class HiddenRecommendTest : AppStartTest() {

    private val section = "第1巻無料キャンペーン"
    private val title = "灰かぶりの王女と物語"

    /**
     * Every descendant of n in depth-first preorder, without n itself.
     */
    private fun below(n: SemanticsNode): List<SemanticsNode> = n.children.flatMap { listOf(it) + below(it) }

    /**
     * Includes child fragments at every depth, so a dialog shown through a nested fragment's
     * manager is found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun aHiddenTitleIsListedAndShownAgainAfterTheUndo() {
        open("linemanga://home/")
        // the user scrolls the home down to the section, then taps the menu of its card of the title
        var index = 0
        // past the last loaded row, the next look scrolls again once the home has loaded more
        fun scroll() = nodes().firstOrNull { SemanticsActions.ScrollToIndex in it.config }?.let { runCatching { it.config[SemanticsActions.ScrollToIndex].action!!(index) }.onSuccess { index++ } }
        // Each poll takes the topmost node showing the title below the header's top. If there is
        // none, scroll() asks the first scrollable list to jump to index and advances index only
        // if that jump succeeds, so the polls step through rows 0, 1, 2 and so on.
        val inSection = await("$title in the section") {
            // A header with zero height is ignored, so only a laid-out header counts.
            val header = node(section)?.boundsInRoot?.takeIf { it.height > 0 }
            nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }
                .filter { header != null && it.boundsInRoot.height > 0 && it.boundsInRoot.top > header.top }.minByOrNull { it.boundsInRoot.top }
                ?: null.also { scroll() }
        }
        // The card is the title node's nearest clickable ancestor.
        val card = generateSequence(inSection) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // The card's first clickable descendant in preorder is the one pressed here.
        below(card).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // Waits until the dialog's view exists, then uses its list of choices.
        val rows = await("the hide dialog") { fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<HideRecommendDialog>().firstOrNull()?.view?.findViewById<ListView>(R.id.list) }
        // Clicks row 0 through the list's own item click, with a row view built by its adapter.
        rows.performItemClick(rows.adapter.getView(0, null, rows), 0, 0)
        // The title leaving every semantics node shows that home has dropped the card.
        await("the title hidden") { title.takeIf { node(it) == null } }

        tap(section)
        await("the section's list") { shown<U2IRecommendListFragment>() }
        tap(activity.getString(R.string.undo_hide_button_title))
        val hidden = await("the hidden list") { shown<HiddenRecommendFragment2>() }
        // The title's bounds locate the undo button: the clickable node whose vertical span
        // overlaps the title's row.
        val shownTitle = await("the hidden title from the backend") { node(title) }.boundsInRoot
        // the row's undo button, beside the title
        composeRoots(hidden.requireView()).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .first { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < shownTitle.bottom && it.boundsInRoot.bottom > shownTitle.top }
            .config[SemanticsActions.OnClick].action!!()
        await("the hidden list emptied") { texts(hidden.requireView()).takeIf { title !in it } }

        open("linemanga://recommend/periodic/redisplay")
        // `it !== hidden` waits for the newly opened list rather than the one used above.
        val again = await("the hidden list from its link") { shown<HiddenRecommendFragment2>()?.takeIf { it !== hidden } }
        // Both the empty-list message and the title's absence must show.
        await("no hidden title at the backend") { texts(again.requireView()).takeIf { activity.getString(R.string.no_hidden_item) in it && title !in it } }
    }
}
