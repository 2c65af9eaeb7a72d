/*
 * Binds a ranking item to a header title and a ranking RecyclerView, and hosts an included
 * arrange-button binding that it keeps in step. Bit 0x2 marks the ranking, 0x4 marks a full
 * invalidation and 0x1 marks a change reported by the included binding. executeBindings rebinds
 * the list and title for 0x2 or 0x4 and always runs the included binding's pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each pass through to the arrange button
 * as well.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffAdapter

class ItemHomeRecommendComponentRankingBindingImpl(component: DataBindingComponent?, root: View?, arrangeButtonBinding: RecommendHomeArrangeButtonBinding?, genderSelectButtonTouchArea: View?, moreButtonTouchArea: View?, recyclerView: RecyclerView?, titleView: TextView?) : ItemHomeRecommendComponentRankingBinding(component, root, arrangeButtonBinding, genderSelectButtonTouchArea, moreButtonTouchArea, recyclerView, titleView) {
    @JvmField
    var mDirtyFlags: Long = 0

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val ranking: HomeRecommendComponentItem.Ranking? = mRanking
        var rankingList: List<RankingProduct>? = null
        var rankingTitle: String? = null
        // A null ranking leaves the title and list null, and those nulls are still applied below.
        if (dirtyFlags and 0x6 != 0L && ranking != null) {
            rankingTitle = ranking.title
            rankingList = ranking.list
        }
        if (dirtyFlags and 0x6 != 0L) {
            val rankingRecyclerView: RecyclerView = recyclerView
            // The list is only submitted when the current adapter is a DiffAdapter; with no
            // adapter, or one of another type, nothing is submitted. The callback passed to
            // submitList invalidates the item decorations.
            @Suppress("UNCHECKED_CAST")
            val adapter = rankingRecyclerView.getAdapter() as? DiffAdapter<RankingProduct>
            adapter?.submitList(rankingList) { rankingRecyclerView.invalidateItemDecorations() }
            TextViewBindingAdapter.setText(title, rankingTitle)
        }
        // Runs outside the dirty checks, so the arrange button's own pending changes are applied
        // on every pass, including a pass started only by bit 0x1.
        ViewDataBinding.executeBindingsOn(arrangeButton)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included button also counts, since executeBindings flushes it.
        if (arrangeButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4 }
        arrangeButton.invalidateAll()
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (46 == variableId) {
            setRanking(variable as HomeRecommendComponentItem.Ranking?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setRanking(Ranking: HomeRecommendComponentItem.Ranking?) {
        mRanking = Ranking
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2 }
        notifyPropertyChanged(46)
        super.requestRebind()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        arrangeButton.setLifecycleOwner(lifecycleOwner)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var fieldChanged: Boolean = false
        // Local field 0 is the included arrange button, and any other id is ignored. Bit 0x1 is
        // outside the 0x6 mask, so the pass it causes leaves the list and title alone and only
        // reaches the button.
        if (localFieldId != 0) {
            return false
        }
        `object` as RecommendHomeArrangeButtonBinding?
        // Any change of the included arrange button marks this binding dirty
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
                fieldChanged = true
            }
        }
        return fieldChanged
    }

    companion object {
        @Suppress("EXPOSED_PROPERTY_TYPE")
        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(10)
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Root slot 0 includes recommend_home_arrange_button at slot 3 of a 10-slot array, and
            // the id table fills slots 4 to 9.
            sIncludes.setIncludes(0, arrayOf("recommend_home_arrange_button"), intArrayOf(3), intArrayOf(R.layout.recommend_home_arrange_button))
            sViewsWithIds.put(R.id.guideline_header_start, 4)
            sViewsWithIds.put(R.id.guideline_header_end, 5)
            sViewsWithIds.put(R.id.more_button, 6)
            sViewsWithIds.put(R.id.debug_section_type, 7)
            sViewsWithIds.put(R.id.more_button_touch_area, 8)
            sViewsWithIds.put(R.id.gender_select_button_touch_area, 9)
        }
    }
}
