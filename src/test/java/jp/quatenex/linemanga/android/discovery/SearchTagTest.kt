/*
 * Goes from the search tab's see-all link to SearchMainTagListFragment and checks that it lists
 * the backend's tags. It then taps one tag and checks that SearchTagResultFragment shows a title
 * and an author for that tag.
 */
package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_search.SearchMainTagListFragment
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tag search from the search tab: the tag section opens the main tag list, and a tag there lists its titles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class SearchTagTest : AppStartTest() {

    @Test
    fun aTagOfTheMainTagListListsItsTitles() {
        open("linemanga://search/")
        tap("すべて見る")
        val tags = await("the main tag list") { shown<SearchMainTagListFragment>() }
        await("the backend's tags") { texts(tags.requireView()).takeIf { "学園" in it && "SF" in it } }
        // The tag is only tapped after the tag list's texts have loaded, so the tap searches a
        // filled list rather than an empty screen.
        tap("異世界")
        val result = await("the tag result") { shown<SearchTagResultFragment>() }
        await("the tag's titles") { texts(result.requireView()).takeIf { "秘密の料理人" in it && "山本葵" in it } }
    }
}
