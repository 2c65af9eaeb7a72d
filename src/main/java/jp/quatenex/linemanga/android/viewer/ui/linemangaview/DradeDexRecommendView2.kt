/*
 * Keeps the state of a recommendation list inside a ConstraintLayout: the full item list, the
 * adapter that shows it, an expanded flag, and a listener that leads to a DradeDexView.
 * RecommendItemClickListener and UpdateItemViewsCallback read and write these fields.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendView2Binding
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendRecyclerViewAdapter

class DradeDexRecommendView2 : ConstraintLayout {
    val binding: DradeDexRecommendView2Binding

    /**
     * This is the full list that UpdateItemViewsCallback submits to adapter when the list is
     * expanded.
     */
    var recommendItems: List<DradeDexItemRecommendRecyclerViewAdapter.DradeDexRecommendItem>? = null
    var recommendClickListener: RecommendClickListener? = null
    var recommendListExpanded = false
    private var allowExpand = false
    var adapter: DradeDexItemRecommendRecyclerViewAdapter? = null

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // With attachToRoot set to true, the inflated views become children of this layout.
        binding = DradeDexRecommendView2Binding.inflate(LayoutInflater.from(context), this, true)
    }

    interface RecommendClickListener {
        val dradeDexView: DradeDexView
    }
}
