package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A recommended store item's link opens the store-only title (a novel) with the backend's volumes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class RecommendItemTest : AppStartTest() {

    @Test
    fun aStoreItemShowsItsVolumes() {
        open("linemanga://recommend_item/product/40001")
        await("the novel's title and volume") { texts(activity.window.decorView).takeIf { "ひだまりの竜とひみつ" in it && "ひだまりの竜とひみつ 1巻" in it } }
    }
}
