/*
 * Binds a purchase-detail book layout to a PurchaseDetailBookViewModel and a loading flag. It
 * feeds the view model's records LiveData into the RecyclerView's adapter and sets the empty
 * text's start margin from the loading flag. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose bits are set. Bit 0x1 marks a records change, 0x2 the
 * loading flag, 0x4 the view model and 0x8 a full invalidation.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.book.PurchaseDetailBookRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.book.PurchaseDetailBookViewModel

/**
 * Unpacks the mapped view array by slot: slot 0 is the root ConstraintLayout, slot 1 the
 * RecyclerView, and slot 3 the view listed in sViewsWithIds.
 */
open class FragmentPurchaseDetailBookBindingImpl private constructor(
        bindingComponent: DataBindingComponent?, root: View, bindings: Array<out Any?>
) : FragmentPurchaseDetailBookBinding(
        bindingComponent, root,
        bindings[3] as TextView?,
        bindings[1] as RecyclerView?,
        bindings[2] as TextView?
) {
    /**
     * mapBindings walks root and fills a four-slot array, which the private constructor then
     * unpacks.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds))

    /**
     * Starts with every bit set; init at once narrows it to the full-invalidation bit 0x8 through
     * invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    init {
        this.bookList.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.emptyText.setTag(null)
        // setRootTag stores this binding on the root view; invalidateAll must come after it, since
        // it requests the first rebind.
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Invalidates any pending data-driven bindings from previous calls to {link #executePendingBindings()}.
     */
    public final override fun invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already matches every mask tested in
            // executeBindings (0xd, 0x8 and 0xa).
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Determines if {link #invalidateAll()} has been called and the data-driven bindings have not yet
     * been executed. This is useful to decide whether to call {link #executePendingBindings()} or
     * allow the scheduled rebinding to happen.
     *
     * @return true if the UI may be out of sync with the data.
     */
    public final override fun hasPendingBindings(): Boolean {
        synchronized (this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Dispatches by data-binding variable id and returns false for ids this layout does not use. A
     * null value for id 50 fails the Boolean cast.
     */
    public final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        // 50: loading, 90: viewModel
        if (50 == variableId) {
            setLoading(variable as Boolean)
        } else if (90 == variableId) {
            setViewModel(variable as PurchaseDetailBookViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    final override fun setLoading(Loading: Boolean) {
        // The value is stored before bit 0x2 is set, so any rebind that sees the bit also sees the
        // new value.
        this.mLoading = Loading
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(50)
        requestRebind()
    }

    final override fun setViewModel(ViewModel: PurchaseDetailBookViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(90)
        requestRebind()
    }

    /**
     * Called when an observed LiveData emits; local field 0 is the records LiveData registered in
     * executeBindings. Returning true with bit 0x1 set makes the next pass resubmit the list.
     */
    public final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // ViewModel.records
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    public final override fun executeBindings() {
        var viewModelRecordsGetValue: List<*>? = null
        var javaLangBooleanFalse = 0L
        var viewModelRecords: LiveData<*>?
        synchronized(this) {
            // Snapshot and clear under the lock: a setter that runs while views are updating adds
            // its bits for a later pass instead of losing them.
            javaLangBooleanFalse = mDirtyFlags
            mDirtyFlags = 0
        }
        var Loading = mLoading
        var ViewModel = viewModel


        // 0xd covers records (0x1), view model (0x4) and full invalidation (0x8), so a change to
        // the loading flag alone (0x2) leaves the list untouched.
        if (javaLangBooleanFalse.and(0xdL) != 0L) {

            if (ViewModel != null) {
                // read ViewModel.records
                viewModelRecords = ViewModel.records
            } else {
                viewModelRecords = null
            }
            // Re-registering under id 0 moves the observer to the current records LiveData, or
            // drops it when the view model is null, so onFieldChange fires only for the current
            // source.
            updateLiveDataRegistration(0, viewModelRecords)


            if (viewModelRecords != null) {
                // read ViewModel.records.getValue()
                viewModelRecordsGetValue = viewModelRecords.getValue() as List<*>?
            }
        }
        // Runs only on full invalidation, so the animator is removed once after construction and
        // not on every data change.
        if (javaLangBooleanFalse.and(0x8L) != 0L) {
            this.bookList.setItemAnimator(null)
        }
        if (javaLangBooleanFalse.and(0xdL) != 0L) {
            val BookList: RecyclerView = this.bookList

            // A null list leaves the adapter's items as they are; this happens with no view model
            // or with a LiveData that has no value. An adapter of another type is skipped.
            if (viewModelRecordsGetValue != null) {
                // the list goes to the adapter already set on the recycler view
                var bookListAdapter = BookList.getAdapter()


                if (bookListAdapter is PurchaseDetailBookRecyclerViewAdapter) {
                    // Unlike the periodic screen, this call also passes a callback that scrolls
                    // bookList with position 0.
                    bookListAdapter.submitList(
                            viewModelRecordsGetValue as List<Nothing>,
                            Runnable { BookList.scrollToPosition(0) })
                }
            }
        }
        // 0xa is the loading flag (0x2) plus full invalidation (0x8). For example,
        // setLoading(true) alone gives flags 0x2. 0x2 and 0xd is 0, so the list is skipped, while
        // 0x2 and 0xa is 2, so the margin switches to the series dimension.
        if (javaLangBooleanFalse.and(0xaL) != 0L) {
            val EmptyText: View = this.emptyText
            // start margin is picked by the loading flag
            (EmptyText.getLayoutParams() as ViewGroup.MarginLayoutParams).setMarginStart(
                    if (!Loading)
                        EmptyText.getResources().getDimensionPixelSize(
                                R.dimen.purchase_detail_book_new_book_and_campaign_pop_up_mergin_start)
                    else
                        EmptyText.getResources().getDimensionPixelSize(
                                R.dimen.purchase_detail_book_new_book_and_campaign_pop_up_mergin_start_series))
        }
    }

    companion object {

        /**
         * Lists views that have an id but no binding expression, paired with their slot in the
         * bindings array. Here the notice view lands in slot 3, the first TextView passed to the
         * superclass.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray?
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds?.put(R.id.books_add_bookshelf_notice, 3)
        }
    }

}
