/*
 * Binds the header of a bookshelf recommendation list from one BookshelfRecommendComponentData.
 * setRecommendData stores it, sets dirty bit 0x1 and requests a rebind. executeBindings then fills
 * the title and the formatted subtitle and sets whether the second title row is visible. The 0x2
 * bit set by invalidateAll forces the same full pass.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.ui.databinder.setVisible

class ItemBookshelfRecommendListBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemBookshelfRecommendListBinding(component, view, bindings[5] as LinearLayout, bindings[3] as LinearLayout, bindings[2] as TextView, bindings[1] as TextView)  {
    /**
     * Six slots; 4 and 5 are the border and list views, which have ids but no expressions and come
     * in through sViewsWithIds.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds))

    // Dirty bits: 0x1 recommendData, 0x2 everything
    @JvmField
    var _dirtyFlags = -1L

    init {
        val topBorder = bindings[4] as View
        (bindings[0] as ConstraintLayout).setTag(null)
        layoutSecond.setTag(null)
        textTitle.setTag(null)
        textSubtitle.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * True after any setter call or invalidateAll until executeBindings clears the bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?) = when (variableId) {
        71 -> {
            setRecommendData(variable as BookshelfRecommendComponentData?)
            true
        }
        else -> false
    }

    override fun setRecommendData(recommendData: BookshelfRecommendComponentData?) {
        mRecommendData = recommendData
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x1
        }
        notifyPropertyChanged(71)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    /**
     * Bits are snapshotted and cleared under the lock so setters during the pass schedule another
     * one. Because 0x3 covers both the data bit and the everything bit, every pass with any bit
     * set rebinds all four view properties together.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0
        }
        val data = mRecommendData
        val recommendDataFlags = dirtyFlags and 0x3L
        var componentTitle: String? = null
        var secondTitleLayoutVisible = false
        var subtitleText: String? = null
        var recommendListSubtitleVisible = false
        if (recommendDataFlags != 0L) {
            var sourceProductName: String? = null
            if (data != null) {
                sourceProductName = data.sourceProductName
                componentTitle = data.componentTitle
            }
            // recommendData may be null when this pass runs with its bits set, including the
            // first pass after invalidateAll. The second title row then stays hidden.
            val recommendData = data
            // Needs more than three items and a SAME_AUTHOR or ITEM_TO_ITEM type. Four SAME_AUTHOR
            // items show the row, three do not, and any other type never does.
            secondTitleLayoutVisible = recommendData != null && recommendData.recommendItems.size > 3 && (recommendData.recommendType
                    == BookshelfRecommendComponentData.RecommendType.SAME_AUTHOR
                    || recommendData.recommendType == BookshelfRecommendComponentData.RecommendType.ITEM_TO_ITEM)
            // The string is formatted even when sourceProductName is null; the next line hides the
            // subtitle in that case, so that text is not shown.
            subtitleText = textSubtitle.getResources().getString(R.string.bookshelf_recommend_title_product_name, sourceProductName)
            recommendListSubtitleVisible = sourceProductName != null
        }
        if (recommendDataFlags != 0L) {
            layoutSecond.setVisible(secondTitleLayoutVisible)
            TextViewBindingAdapter.setText(textTitle, componentTitle)
            TextViewBindingAdapter.setText(textSubtitle, subtitleText)
            textSubtitle.setVisible(recommendListSubtitleVisible)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.top_border, 4)
            put(R.id.recommend_list, 5)
        }
    }
}
