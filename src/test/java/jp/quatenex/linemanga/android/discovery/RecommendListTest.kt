package jp.quatenex.linemanga.android.discovery

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's recommend "more" list from its link, with the backend's titles and count. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class RecommendListTest : AppStartTest() {

    @Test
    fun theRecommendListShowsTheBackendsTitles() {
        open("linemanga://recommend/periodic")
        val list = await("the recommend list") { shown<RecommendListFragment>() }
        await("the backend's titles") { texts(list.requireView()).takeIf { "氷の図書館" in it && "吉田ひかり" in it } }
    }
}

/**
 * The recommend list scrolled to its end: the next page follows the first one. A class of its own, as MyPostDeleteTest:
 * a second recommend list in the same JVM may not load its titles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class RecommendListNextPageTest : AppStartTest() {
    @Test
    fun scrolledToTheEndTheNextPageFollowsTheFirst() {
        open("linemanga://recommend/periodic")
        await("page 1's first title") { node("氷の図書館") }
        // the grid of titles, found anew each time as the screen may rebuild it (the tag row scrolls sideways)
        fun grid() = nodes().first { SemanticsActions.ScrollToIndex in it.config && SemanticsProperties.VerticalScrollAxisRange in it.config }.config

        // the backend pages by 20: page 1 runs from 氷の図書館 to 灰かぶりの王女と物語 (its 17th) and three titles named
        // again later; these are page 2's titles found on no other page, 黄昏の航海士とひみつ first
        val page2 = listOf("黄昏の航海士とひみつ", "氷の図書館と契約", "月影の剣士と契約", "ひだまりの航海士と記録", "月影の錬金術師と日記",
            "ひだまりの剣士と約束", "真夜中の剣士と帰還", "氷の図書館と帰還", "月影の図書館", "月影の航海士", "氷の旅人と放課後", "夏色の旅人",
            "灰かぶりの錬金術師と約束", "ひだまりの竜とひみつ", "黄昏の錬金術師と放課後", "迷子の図書館")
        val shown = await("page 2's titles") {
            texts(activity.window.decorView).takeIf { s -> page2.any { it in s } } ?: null.also { grid()[SemanticsActions.ScrollBy].action!!(0f, 400f) }
        }
        val after = shown.filter { it in page2 }
        assertTrue("page 2's titles $after below page 1's last: $shown",
            "灰かぶりの王女と物語" in shown && after.all { shown.indexOf(it) > shown.indexOf("灰かぶりの王女と物語") })

        grid()[SemanticsActions.ScrollToIndex].action!!(0)
        val top = await("the grid's sort row") { texts(activity.window.decorView).takeIf { "人気順" in it } }
        assertEquals("the first title: $top", "氷の図書館", top.first { it == "氷の図書館" || it in page2 })
    }
}
