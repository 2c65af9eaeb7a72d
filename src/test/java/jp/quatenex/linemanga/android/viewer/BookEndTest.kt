/*
 * Opens a volume's sample, moves to its last page, and waits for the footer's recommendation grid
 * to lay out exactly three children. It checks the first text of each child in order, taps the
 * third, and then checks both the product id the opened detail received and that the detail's view
 * shows the title's name.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** At the last page of a volume's sample the backend's recommendations show, and a tap opens the recommended title. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class BookEndTest : SampleViewerStart() {

    @Test
    fun theRecommendationsShowAtTheEndAndOpenTheTitle() {
        val viewer = openTheSample()
        viewer.moveToPage(viewer.pageAdapter!!.itemCount - 1)
        // The childCount == 3 check keeps await polling while the grid is still partly laid out.
        val list = await("the recommendations") { (viewer.pageAdapter!!.footerView as BookEndView).recommendView?.findViewById<RecyclerView>(R.id.grid_view)?.takeIf { it.childCount == 3 } }
        // first() takes the first text found in each child's view; the same title appearing at
        // index 0 and 2 is expected.
        assertEquals(listOf("遠い空の番犬", "黄昏の航海士とひみつ", "遠い空の番犬"), (0 until 3).map { texts(list.getChildAt(it)).first() })
        // the third is the serial 20010
        list.getChildAt(2).performClick()
        // The id check reads the fragment's arguments, so it can pass before the detail has
        // loaded; the next await then waits for the loaded name.
        val detail = await("the recommended title") { shown<ProductDetailFragment>() }
        assertEquals("20010", detail.requireArguments().getString("key_product_id"))
        await("the title's name") { texts(detail.requireView()).takeIf { "遠い空の番犬" in it } }
    }
}
