package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Suggestions while typing: part of a title typed in the search field lists the backend's matching titles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class SearchSuggestTest : AppStartTest() {

    @Test
    fun typingListsSuggestions() {
        open("linemanga://search/")
        type("遠い空")
        await("the suggestions") { texts(activity.window.decorView).takeIf { "遠い空の番犬" in it && "遠い空の魔女" in it } }
    }
}
