package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tag section's title on the store top opens the store tag list with the tag's titles from the backend (a tall screen shows the section). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class StoreTagListTest : AppStartTest() {

    @Test
    fun aTagSectionOpensTheStoreTagList() {
        open("linemanga://store/")
        tap("異世界")
        val list = await("the store tag list") { shown<StoreTagListFragment>() }
        await("the tag's titles") { texts(list.requireView()).takeIf { "異世界" in it && "秘密の料理人 1巻" in it && "715" in it } }
    }
}
