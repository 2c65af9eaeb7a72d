/*
 * Opens a volume's sample, jumps to its last page so the pager's BookEndView footer is in play,
 * and taps the first row of the footer's next-volume remind list. It then waits for a product
 * detail showing the expected title name and checks the product id that detail was opened with.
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

/** At the last page of a volume's sample the backend reminds the title's next volume; a tap (the next-remind link) opens the title's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class BookEndRemindTest : SampleViewerStart() {

    @Test
    fun theNextVolumeRemindOpensItsTitle() {
        val viewer = openTheSample()
        // itemCount - 1 is the index of the last page; the footer's remind view is read only after
        // this move.
        viewer.moveToPage(viewer.pageAdapter!!.itemCount - 1)
        // Any null along this chain (remind view, list or first row) makes await try again, so the
        // tap waits for a laid-out row.
        await("the next volume") { (viewer.pageAdapter!!.footerView as BookEndView).remindView?.findViewById<RecyclerView>(R.id.recycler_view)?.getChildAt(0) }.performClick()
        // The takeIf keeps waiting until the detail's texts hold the title name, not merely until
        // some detail fragment is shown.
        val detail = await("the title") { shown<ProductDetailFragment>()?.takeIf { "黄昏の旅人と帰還" in texts(it.requireView()) } }
        assertEquals("30011", detail.requireArguments().getString("key_product_id"))
    }
}
