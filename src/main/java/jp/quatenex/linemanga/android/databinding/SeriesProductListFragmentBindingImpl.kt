/*
 * Binds the series product list screen to its view model, keeping one dirty bit per LiveData
 * (items, loading, series name) plus bits for the view model and a full invalidate. Setting the
 * view model or calling invalidateAll sets bits and requests a rebind, and LiveData changes arrive
 * through onFieldChange, which turns a listener slot into a bit. executeBindings takes and clears
 * the flags under the lock, points each listener slot at the current LiveData and reads its value.
 * It then updates only the views whose masks match: the title visibility, the list adapter, the
 * progress bar and the empty text.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductItem
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductListAdapter
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductListViewModel
import jp.quatenex.linemanga.android.ui.databinder.setVisible

/**
 * The positions in bindings are fixed: slot 0 is the root ConstraintLayout, slots 1 to 4 are the
 * tagged views, and slot 5 is the back button found through sViewsWithIds.
 */
class SeriesProductListFragmentBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
        SeriesProductListFragmentBinding(bindingComponent, root, bindings[5] as
        android.widget.ImageView
    ,bindings[3] as android.widget.TextView
    ,bindings[2] as androidx.recyclerview.widget.RecyclerView
    ,bindings[4] as android.widget.ProgressBar
    ,bindings[1] as android.widget.TextView
    ) {
    /* flag mapping
            flag 0 (0x1L): viewModel.items
            flag 1 (0x2L): viewModel.loading
            flag 2 (0x4L): viewModel title
            flag 3 (0x8L): viewModel
            flag 4 (0x10L): invalidate all
        flag mapping end*/
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * mapBindings fills an array of 8 slots (indexes 0 to 7). Slots 5 to 7 come from the ids in
     * sViewsWithIds, and the other slots come from layout tags.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds))

    /**
     * Clears the tags that mapBindings used to find each view and attaches this binding to the
     * root. mDirtyFlags starts at -1, so hasPendingBindings reports true until invalidateAll sets
     * the first real flag value.
     */
    init {
        this.titleText.setTag(null)
        this.recyclerView.setTag(null)
        (bindings[0] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        this.progressBar.setTag(null)
        this.emptyText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
    override fun invalidateAll() {
        synchronized(this) {
            // This replaces rather than ORs the flags. Bit 0x10 alone satisfies every mask in
            // executeBindings (0x19, 0x1a, 0x1c), so all views are rebound.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * This stays true while any bit is set, and only executeBindings clears the flags back to 0.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Id 90 is the only variable this binding accepts. Any other id returns false so the caller
     * knows it was not applied.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (90 == variableId) {
            setViewModel(variable as jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductListViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x8 is in all three masks (0x19, 0x1a, 0x1c). A new view model therefore re-registers
     * and rereads items, loading and the series name together.
     */
    override fun setViewModel(viewModel: jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductListViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(90)
        super.requestRebind()
    }
    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 for items, 1 for loading, 2
     * for the series name. A true result asks for a rebind, and unknown slots return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelItems((`object` as LiveData<List<SeriesProductItem>>?), fieldId)
            }
            1 -> {
                return onChangeViewModelLoading((`object` as LiveData<Boolean>?), fieldId)
            }
            2 -> {
                return onChangeViewModelSeriesName((`object` as LiveData<String>?), fieldId)
            }
        }
        return false
    }
    /**
     * Only fieldId 0 (a change of the LiveData's value) sets a bit. For example, an items change
     * sets 0x1, which matches only mask 0x19, so only the title visibility and the adapter are
     * rebound.
     */
    private fun onChangeViewModelItems(ViewModelItems: LiveData<List<SeriesProductItem>>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelLoading(ViewModelLoading: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelSeriesName(ViewModelSeriesName: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are being bound then sets fresh bits for the next pass and is not lost.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelItemsValue : List<SeriesProductItem>? = null
        var viewModelLoadingValue : Boolean = false
        var titleTextVisible : Boolean = false
        var viewModelItems : LiveData<List<SeriesProductItem>>? = null
        var viewModelSeriesNameValue : String? = null
        val viewModel : SeriesProductListViewModel? = this.mViewModel
        var viewModelLoading : LiveData<Boolean>? = null
        var viewModelSeriesName : LiveData<String>? = null

        if ((dirtyFlags and 0x1fL) != 0L) {

            if ((dirtyFlags and 0x19L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items
                }
                // This moves listener slot 0 to the current items LiveData, so changes to the list
                // are reported through onFieldChange. When the view model is null, null is passed
                // and no items value is read.
                updateLiveDataRegistration(0, viewModelItems)
                // read viewModel.items.getValue()
                viewModelItemsValue = viewModelItems?.value
            }
            titleTextVisible = true
            if ((dirtyFlags and 0x1aL) != 0L) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading
                }
                updateLiveDataRegistration(1, viewModelLoading)
                // safeUnbox turns a missing loading value into false, so the progress bar is
                // hidden until loading holds true.
                viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading?.value)
            }
            if ((dirtyFlags and 0x1cL) != 0L) {
                if (viewModel != null) {
                    // read the view model's title
                    viewModelSeriesName = viewModel.seriesName
                }
                updateLiveDataRegistration(2, viewModelSeriesName)
                viewModelSeriesNameValue = viewModelSeriesName?.value
            }

            // visible only when the page is not 1 and the loaded items are empty
            if ((dirtyFlags and 0x19L) != 0L && viewModel != null && viewModel.currentPage != 1) {
                val viewModelItemsGetValue = viewModel.items.value
                // Example: with currentPage 2 and an empty list, the flag stays true. With a null
                // or non-empty list it becomes false. Page 1 or a null view model takes the else
                // branch instead.
                if (viewModelItemsGetValue == null || !viewModelItemsGetValue.isEmpty()) {
                    titleTextVisible = false
                }
            } else {
                titleTextVisible = false
            }
        }

        // titleTextVisible is also computed when only the loading bit is set, but it is applied
        // only under mask 0x19.
        if ((dirtyFlags and 0x19L) != 0L) {
                this.titleText.setVisible(titleTextVisible)
        }

        // A null items value leaves the adapter's current list unchanged. A non-null value is
        // submitted with a null commit callback.
        if ((dirtyFlags and 0x19L) != 0L) {
                // hand the items to the list adapter
                if (viewModelItemsValue != null) {
                    (this.recyclerView.adapter as SeriesProductListAdapter).submitList(viewModelItemsValue, null)
                }
        }

        if ((dirtyFlags and 0x1aL) != 0L) {
                // The progress bar follows the loading value directly.
                this.progressBar.setVisible(viewModelLoadingValue)
        }

        if ((dirtyFlags and 0x1cL) != 0L) {
                // emptyText is filled from the series name value whenever that LiveData or the
                // view model changes.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelSeriesNameValue)
        }
    }

    /**
     * sViewsWithIds maps the ids of views without binding expressions to their fixed slots 5 to 7,
     * so mapBindings can place them in the array.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            put(R.id.back_button, 5)
            put(R.id.border, 6)
            put(R.id.toolbar_guideline, 7)
        }
    }
}
