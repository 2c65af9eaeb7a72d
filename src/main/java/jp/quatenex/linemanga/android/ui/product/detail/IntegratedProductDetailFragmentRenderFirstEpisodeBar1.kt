/*
 * Fills in the first-episode bar of the product detail screen from one product and one book when
 * it is invoked with the screen's binding. It then wires a tap on the bar to a read action built
 * from the same book and fragment.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderFirstEpisodeBar1(
        val product: Product,
        val fragment: IntegratedProductDetailFragment,
        val book: Book) : Lambda<Unit>(1), Function1<IntegratedProductDetailBinding, Unit> {

    override fun invoke(integratedProductDetailBinding: IntegratedProductDetailBinding) {
        // Adds the two counts for the label, e.g. freeCount 3 plus allowChargeCount 2 shows 5.
        val freeCount = this.product.freeCount + this.product.allowChargeCount
        val firstEpisodeBar = integratedProductDetailBinding.firstEpisodeLayoutBinding
        // 0 and 8 are View.VISIBLE and View.GONE, so the free mark takes no space unless the
        // product is daily free.
        firstEpisodeBar.freeMark.setVisibility(if (this.product.isDailyFree) 0 else 8)
        firstEpisodeBar.totalFreeCount.setText(
                this.fragment.getString(R.string.product_detail_footer_first_episode_free_count, freeCount))
        ViewUtils.setClickListener(firstEpisodeBar.root,
                FirstEpisodeBarReadAction(this.book, this.fragment))
    }
}
