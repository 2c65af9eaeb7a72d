/*
 * Binds a purchase-detail periodic layout to a PurchaseDetailPeriodicViewModel by feeding its
 * records LiveData into the RecyclerView's adapter. setViewModel and the LiveData callback only OR
 * bits into mDirtyFlags and request a rebind. executeBindings then takes and clears the bits under
 * the lock and resubmits the list when any relevant bit is set. Bit 0x1 marks a records change,
 * 0x2 the view model and 0x4 a full invalidation.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.PurchaseDetailPeriodicRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.PurchaseDetailPeriodicViewModel

/**
 * Unpacks the mapped view array by slot: slot 0 is the root ConstraintLayout, slot 1 the
 * RecyclerView, and slots 2 and 3 the two views listed in sViewsWithIds.
 */
open class FragmentPurchaseDetailPeriodicBindingImpl private constructor(
        bindingComponent: DataBindingComponent?, root: View, bindings: Array<out Any?>
) : FragmentPurchaseDetailPeriodicBinding(
        bindingComponent, root,
        bindings[3] as TextView?,
        bindings[2] as TextView?,
        bindings[1] as RecyclerView?
) {
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds))

    /**
     * Starts with every bit set; init narrows it to 0x4 through invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        this.periodicList.setTag(null)
        // setRootTag stores this binding on the root view before invalidateAll requests the first
        // rebind.
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Invalidates any pending data-driven bindings from previous calls to {link #executePendingBindings()}.
     */
    public final override fun invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone matches both masks tested in
            // executeBindings (0x7 and 0x4).
            mDirtyFlags = 0x4L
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
     * Only variable id 90 is handled; any other id returns false so the caller knows it was
     * ignored.
     */
    public final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        // 90: viewModel
        if (90 == variableId) {
            setViewModel(variable as PurchaseDetailPeriodicViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    final override fun setViewModel(ViewModel: PurchaseDetailPeriodicViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            // Bit 0x2 makes the next pass re-fetch records from the new view model and move the
            // LiveData observer to it.
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(90)
        requestRebind()
    }

    /**
     * Local field 0 is the records LiveData registered in executeBindings. A whole-value change
     * (fieldId 0) sets bit 0x1 and returns true; anything else reports no change.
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
            // Snapshot and clear under the lock, so bits set by concurrent setters during this
            // pass carry over to the next one.
            javaLangBooleanFalse = mDirtyFlags
            mDirtyFlags = 0
        }
        var ViewModel = viewModel


        // 0x7 is records, view model and full invalidation together, which is every bit this
        // binding uses.
        if (javaLangBooleanFalse.and(0x7L) != 0L) {

            if (ViewModel != null) {
                // read ViewModel.records
                viewModelRecords = ViewModel.records
            } else {
                viewModelRecords = null
            }
            // Re-registering under id 0 moves the observer to the current records LiveData, or
            // removes it when the view model is null.
            updateLiveDataRegistration(0, viewModelRecords)


            if (viewModelRecords != null) {
                // read ViewModel.records.getValue()
                viewModelRecordsGetValue = viewModelRecords.getValue() as List<*>?
            }
        }
        // Runs only on full invalidation, so the animator is removed once after construction and
        // not on each records update.
        if (javaLangBooleanFalse.and(0x4L) != 0L) {
            this.periodicList.setItemAnimator(null)
        }
        if (javaLangBooleanFalse.and(0x7L) != 0L) {
            val PeriodicList: RecyclerView = this.periodicList

            // A null list leaves the adapter's items as they are; an adapter of another type is
            // skipped.
            if (viewModelRecordsGetValue != null) {
                // the list goes to the adapter already set on the recycler view
                var periodicListAdapter = PeriodicList.getAdapter()


                if (periodicListAdapter is PurchaseDetailPeriodicRecyclerViewAdapter) {
                    // No commit callback is passed here, so the scroll position is kept after each
                    // update.
                    periodicListAdapter.submitList(
                            viewModelRecordsGetValue as List<Nothing>)
                }
            }
        }
    }

    companion object {

        /**
         * Maps the two notice views, which have ids but no binding expressions, to slots 2 and 3,
         * the two TextViews passed to the superclass.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray?
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds?.put(R.id.periodic_add_bookshelf_notice, 2)
            sViewsWithIds?.put(R.id.new_book_and_campaign_pop_up, 3)
        }
    }

}
