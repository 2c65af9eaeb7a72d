package jp.quatenex.linemanga.android.bookshelf

import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/** The bookshelf's read history over two pages: scrolled to its end, the next page is listed after the first one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ReadHistoryNextPageJobTest : ShelfJob() {

    @Test
    fun scrolledToTheEndTheNextPageFollowsTheFirst() {
        // the member opened 31 titles, one more than the backend's page of 30: the first one read is alone on page 2
        for (id in (30011..30028) + (40001..40013)) URL(server.baseUrl().trimEnd('/') + "/api/v2/book/detail?id=${id}001").readText()
        val shelf = ShelfScreen()

        // page 1: the title read last first, down to 月影の図書館; page 2: 黄昏の旅人と帰還
        val list = generateSequence(shelf.node("最強の番犬と物語")) { it.parent }.first { SemanticsActions.ScrollBy in it.config }
        val shown = shelf.await("page 2's title") {
            shelf.texts().takeIf { "黄昏の旅人と帰還" in it } ?: null.also { list.config[SemanticsActions.ScrollBy].action!!(0f, 400f) }
        }
        assertTrue("page 1's last title above page 2's: $shown", "月影の図書館" in shown && shown.indexOf("月影の図書館") < shown.indexOf("黄昏の旅人と帰還"))
    }
}
