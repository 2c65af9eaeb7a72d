/*
 * Searches a keyword from the search tab and waits for its result, then empties the field to bring
 * up the history. It deletes the keyword from the history through the Compose semantics tree,
 * going from the keyword's text node up to its clickable row and then to the row's delete action.
 * The order matters, because the history is only checked after a search has been submitted.
 */
package jp.quatenex.linemanga.android.discovery

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search history: a searched keyword is listed when the field is emptied, and its delete button removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class SearchHistoryTest : AppStartTest() {

    @Test
    fun aSearchedKeywordIsListedAndCanBeDeleted() {
        open("linemanga://search/")
        // The search is submitted through the field's IME action, not a button, and the result is
        // recognised by an author name from the backend.
        type("遠い空の番犬").config[SemanticsActions.OnImeAction].action!!()
        await("the search result") { texts(activity.window.decorView).takeIf { "井上陽向" in it } }

        type("")
        // The author's absence shows the result list has gone and the history header has replaced
        // it.
        await("the history") { texts(activity.window.decorView).takeIf { activity.getString(R.string.search_history_header_title) in it && "井上陽向" !in it } }
        val word = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "遠い空の番犬" } }
        val row = generateSequence(word) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // The last clickable child of the row is taken as its delete button, so a change in the
        // order of the row's clickable children would change what gets pressed.
        row.children.last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        await("the keyword removed") { texts(activity.window.decorView).takeIf { "遠い空の番犬" !in it } }
    }
}
