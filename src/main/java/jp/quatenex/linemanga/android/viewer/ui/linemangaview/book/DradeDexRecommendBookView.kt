/*
 * Shows a title and a three-column grid of recommended products. submitProducts trims the list to
 * whole rows using calculateItemCount. It builds an adapter that forwards item taps to
 * itemClickListener and turns on item descriptions only for the GRID type. setTitle and
 * setTitleWithProductName switch between two title views, hiding one and showing the other.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import jp.quatenex.linemanga.android.adapter.DradeDexRecommendBookItemAdapter
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.data.viewer.RecommendDradeDexUiType
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendBookViewBinding
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendItemDecoration

class DradeDexRecommendBookView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val inflater = LayoutInflater.from(context)
        binding = DradeDexRecommendBookViewBinding.inflate(inflater, this, true)
        // Three columns, matching oneLine in calculateItemCount so the trimmed list fills complete
        // rows.
        binding.gridView.layoutManager = GridLayoutManager(context, 3)
        binding.gridView.addItemDecoration(DradeDexItemRecommendItemDecoration(context))
    }

    private val binding: DradeDexRecommendBookViewBinding

    var itemClickListener: DradeDexRecommendBookViewListener? = null

    fun submitProducts(uiType: RecommendDradeDexUiType, dradeDexProduct: List<DradeDexProduct>) {
        val itemCount = calculateItemCount(uiType, dradeDexProduct.size)

        // A new adapter is created and attached on every call, so the previous adapter and its
        // list are replaced rather than updated.
        val productSummaryGridAdapter = DradeDexRecommendBookItemAdapter(object : DradeDexRecommendBookItemAdapter.ItemListener {
            override fun onItemClick(item: DradeDexProduct, position: Int) {
                itemClickListener?.onItemClick(item, position)
            }
        }).apply {
            showDescription = uiType == RecommendDradeDexUiType.GRID
        }
        productSummaryGridAdapter.submitList(
            dradeDexProduct.take(
                itemCount
            )
        )
        binding.gridView.adapter = productSummaryGridAdapter
    }

    fun setTitle(title: String) {
        binding.apply {
            titleNew.visibility = GONE
            titleOld.text = title
            titleOld.visibility = VISIBLE
        }
    }

    fun setTitleWithProductName(productName: String) {
        binding.apply {
            titleOld.visibility = GONE
            titleNew.text = productName
            titleNew.visibility = VISIBLE
        }
    }

    interface DradeDexRecommendBookViewListener {
        fun onItemClick(product: DradeDexProduct, position: Int)
    }

    companion object {
        /**
         * Rounds the count down to whole rows of three and caps the number of rows: GRID allows up
         * to 3 rows, any other type 1. For example, GRID with 8 items gives 3 * min(2, 3) = 6;
         * another type with 8 gives 3 * min(2, 1) = 3; fewer than 3 items gives 0.
         */
        fun calculateItemCount(
            uiType: RecommendDradeDexUiType,
            itemCount: Int
        ): Int {
            val oneLine = 3

            if (uiType == RecommendDradeDexUiType.GRID) {
                return oneLine * (itemCount / oneLine).coerceAtMost(3)
            } else {
                return oneLine * (itemCount / oneLine).coerceAtMost(1)
            }
        }
    }
}
