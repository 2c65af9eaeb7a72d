package jp.quatenex.linemanga.android.bookshelf

import android.content.Intent
import android.net.Uri
import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A series link (`linemanga://series/product/<id>`) lists the series' titles from the backend under the series name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class SeriesProductListJobTest : ShelfJob() {

    @Test
    fun aSeriesLinkListsTheSeriesTitles() {
        val shelf = ShelfScreen(Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://series/product/30001")))
        // the series name over its two titles (the volumes and the serial of 最強の番犬), each with its genre
        shelf.await("the series and its titles") {
            shelf.texts().takeIf { shown -> shown.count { it == "最強の番犬" } == 3 && shown.count { it == "恋愛" } == 2 }
        }
    }
}
