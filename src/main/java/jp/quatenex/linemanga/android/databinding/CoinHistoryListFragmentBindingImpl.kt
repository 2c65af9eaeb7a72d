/*
 * Binds the coin history layout to a CoinHistoryListViewModel and a CoinHistoryListFragment.
 * Setters and LiveData change handlers OR a bit into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, re-registers and reads only the
 * LiveData whose bits are set, and updates the matching views. Clicks arrive through two
 * OnClickListener callbacks and reach onItemClick by source id. There they either call the view
 * model or start the purchase screen from the fragment.
 */
package jp.quatenex.linemanga.android.databinding

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.generated.callback.OnClickListener
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryListFragment
import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryListViewModel
import jp.quatenex.linemanga.android.ui.databinder.bindVisible
import jp.quatenex.linemanga.android.ui_core.binding.bindOnClick

/**
 * bindings holds 7 slots from mapBindings. Slot 0 is the root RelativeLayout and slot 5 the
 * RecyclerView placed through sViewsWithIds.
 */
class CoinHistoryListFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : CoinHistoryListFragmentBinding(
    bindingComponent,
    root,
    bindings[5] as RecyclerView,
    bindings[4] as Button,
    bindings[2] as TextView,
    bindings[1] as LinearLayout,
    bindings[3] as Button
), OnClickListener.Listener {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    )

    // dirty flag
    private var mDirtyFlags: Long = -1L

    // callbacks
    private val mCallback2: OnClickListener
    private val mCallback1: OnClickListener

    /**
     * The callbacks must be built before invalidateAll, because the rebind it requests attaches
     * them to the buttons.
     */
    init {
        this.button.tag = null
        this.textview.tag = null
        this.frame.tag = null
        this.retryButton.tag = null
        (bindings[0] as RelativeLayout).tag = null
        setRootTag(root)
        this.mCallback2 = OnClickListener(this, 2)
        this.mCallback1 = OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Bit 0x10 is in none of executeBindings' masks, so a new fragment changes no view; it is only
     * read at click time. Id 15 is the same id setVariable dispatches on.
     */
    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun setFragment(fragment: CoinHistoryListFragment?) {
        this.fragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(15)
        super.requestRebind()
    }
    /**
     * Bit 0x20 is in every LiveData mask (0x61, 0x62, 0x64, 0x68), so a new view model
     * re-registers and re-reads all four LiveData fields.
     */
    override fun setViewModel(viewModel: CoinHistoryListViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(90)
        super.requestRebind()
    }

    /**
     * Bit layout: 0x1 hasLoadSpanLimit, 0x2 emptyLoadNextSpanVisible, 0x4 spanMonths, 0x8
     * hasSpanHistory. Each handler reacts only to fieldId 0 and returns false otherwise.
     */
    private fun onChangeViewModelHasLoadSpanLimit(viewModel: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelEmptyLoadNextSpanVisible(viewModel: MediatorLiveData<Boolean?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelSpanMonths(viewModel: LiveData<Int>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelHasSpanHistory(viewModel: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Copying and zeroing the flags under the lock means a change arriving mid-bind sets fresh
     * bits for the next pass instead of being lost.
     */
    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        var androidDatabindingViewModelEmptyLoadNextSpanVisible: Boolean? = null
        var androidDatabindingViewDataBindingSafeUnboxViewModelHasLoadSpanLimit = false
        var androidDatabindingViewDataBindingSafeUnboxViewModelSpanMonths = 0
        var androidDatabindingViewDataBindingSafeUnboxViewModelHasSpanHistory = false
        // 0x6f is the union of the four LiveData masks. The later view updates test the same
        // masks, so skipped reads never reach a view.
        if (dirtyFlags and 0x6fL != 0L) {
            if (dirtyFlags and 0x61L != 0L) {
                val viewModelHasLoadSpanLimit = viewModel?.hasLoadSpanLimit
                // The registration slot number here is the localFieldId that onFieldChange later
                // receives for this LiveData. safeUnbox turns a null value into false, or 0 for
                // spanMonths.
                updateLiveDataRegistration(0, viewModelHasLoadSpanLimit)

                androidDatabindingViewDataBindingSafeUnboxViewModelHasLoadSpanLimit = ViewDataBinding.safeUnbox(viewModelHasLoadSpanLimit?.value)
            }
            if (dirtyFlags and 0x62L != 0L) {
                val viewModelEmptyLoadNextSpanVisible = viewModel?.emptyLoadNextSpanVisible
                updateLiveDataRegistration(1, viewModelEmptyLoadNextSpanVisible)

                // Kept nullable on purpose, because null leads to View.GONE below, which differs
                // from false.
                androidDatabindingViewModelEmptyLoadNextSpanVisible = viewModelEmptyLoadNextSpanVisible?.value
            }
            if (dirtyFlags and 0x64L != 0L) {
                val viewModelSpanMonths = viewModel?.spanMonths
                updateLiveDataRegistration(2, viewModelSpanMonths)

                androidDatabindingViewDataBindingSafeUnboxViewModelSpanMonths = ViewDataBinding.safeUnbox(viewModelSpanMonths?.value)
            }
            if (dirtyFlags and 0x68L != 0L) {
                val viewModelHasSpanHistory = viewModel?.hasSpanHistory
                updateLiveDataRegistration(3, viewModelHasSpanHistory)

                androidDatabindingViewDataBindingSafeUnboxViewModelHasSpanHistory = ViewDataBinding.safeUnbox(viewModelHasSpanHistory?.value)
            }
        }
        if (dirtyFlags and 0x61L != 0L) {
            bindVisible(this.button, androidDatabindingViewDataBindingSafeUnboxViewModelHasLoadSpanLimit)
        }
        // The click listeners never change, so they are bound only on a full rebind. Callback 2
        // goes on button and callback 1 on retryButton.
        if (dirtyFlags and 0x40L != 0L) {
            bindOnClick(this.button, mCallback2)
            bindOnClick(this.retryButton, mCallback1)
        }
        if (dirtyFlags and 0x64L != 0L) {
            // If spanMonths is 12 or more, the text is charge_history_label_empty. If it is lower,
            // say 3, no_coin_purchase_recently is formatted with 3. A missing value unboxes to 0
            // and takes the formatted branch.
            this.textview.setText(if (androidDatabindingViewDataBindingSafeUnboxViewModelSpanMonths >= 12) this.textview.getContext().getString(R.string.charge_history_label_empty) else this.textview.getContext().getString(R.string.no_coin_purchase_recently, androidDatabindingViewDataBindingSafeUnboxViewModelSpanMonths))
        }
        if (dirtyFlags and 0x68L != 0L) {
            bindVisible(this.frame, androidDatabindingViewDataBindingSafeUnboxViewModelHasSpanHistory)
        }
        if (dirtyFlags and 0x62L != 0L) {
            // Three states: null gives GONE, true gives VISIBLE, and false gives INVISIBLE, which
            // keeps the layout space.
            this.retryButton.setVisibility(if (androidDatabindingViewModelEmptyLoadNextSpanVisible == null) View.GONE else if (androidDatabindingViewModelEmptyLoadNextSpanVisible) View.VISIBLE else View.INVISIBLE)
        }
    }

    /**
     * Assigning 0x40 rather than OR-ing it is enough, because every mask in executeBindings
     * includes 0x40, so all views and both listeners are rebound.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration; any other slot returns false
     * and requests nothing.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelHasLoadSpanLimit(`object` as LiveData<Boolean>?, fieldId)
            1 -> return onChangeViewModelEmptyLoadNextSpanVisible(`object` as MediatorLiveData<Boolean?>?, fieldId)
            2 -> return onChangeViewModelSpanMonths(`object` as LiveData<Int>?, fieldId)
            3 -> return onChangeViewModelHasSpanHistory(`object` as LiveData<Boolean>?, fieldId)
        }
        return false
    }

    /**
     * Returns false for any id other than 15 or 90, meaning the variable is not part of this
     * layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (15 == variableId) {
            setFragment(variable as CoinHistoryListFragment?)
        } else if (90 == variableId) {
            setViewModel(variable as CoinHistoryListViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    // 1: load the next span of history, 2: open the coin purchase screen
    override fun onItemClick(sourceId: Int) {
        // The next page is requested only when loadedCoinHistory already holds a value. With no
        // view model or no value yet, the click does nothing.
        if (sourceId == 1) {
            val viewModel = this.viewModel
            if (viewModel != null && viewModel.loadedCoinHistory.value != null) viewModel.loadPage(1)

        } else if (sourceId == 2) {

            // With no fragment attached the click is ignored; fragment.activity serves as the
            // intent's context.
            val fragment = this.fragment
            if (fragment != null) {
                val intent = Intent(fragment.activity, CoinPurchaseActivity::class.java)
                fragment.startActivity(intent)
            }
        }
    }
    companion object {
        /**
         * empty_icon gets slot 6, but no field or superclass argument is built from it.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.coin_history_recycler_view, 5)
            sViewsWithIds.put(R.id.empty_icon, 6)
        }
    }

}
