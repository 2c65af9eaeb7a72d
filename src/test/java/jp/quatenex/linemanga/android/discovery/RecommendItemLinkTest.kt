package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A periodic item's recommend link lists the titles the backend relates to that item. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class RecommendItemLinkTest : AppStartTest() {

    @Test
    fun aPeriodicItemsLinkOpensTheTitlesRecommendedForIt() {
        open("linemanga://recommend_item/periodic/20001")
        // the titles the backend relates to it (same genre or tag), not the whole ranking that starts with 氷の図書館
        await("the related titles") { texts(activity.window.decorView).takeIf { "作品一覧" in it && "秘密の転校生と日記" in it && "氷の図書館" !in it } }
    }
}
