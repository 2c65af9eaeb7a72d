/*
 * Binds a zero-pass bar to a ZeroPass value: setZeroPass stores the value and sets bit 0x1, and
 * executeBindings writes a charge-status title and a ticket-count line. Nothing is observed, so
 * the bar changes only through setZeroPass or invalidateAll. The count line is always rewritten,
 * using counts of 0 when there is no ZeroPass, but the title is written only when a ZeroPass is
 * present.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils

class ZeroPassBottomBindingBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
        ZeroPassBottomBindingBinding(bindingComponent, root, bindings[2] as
        android.widget.TextView
    ,bindings[0] as androidx.constraintlayout.widget.ConstraintLayout
    ,bindings[1] as android.widget.TextView
    ) {
    /* flag mapping
        flag 0 (0x1L): zeroPass
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * The array has 6 slots. Slot 0 is the root layout, which is also passed to the base class as
     * rootLayout, and slots 3 to 5 come from sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

    init {
        this.titleText.setTag(null)
        this.rootLayout.setTag(null)
        this.bottomText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
    /**
     * Bit 0x2 on its own satisfies mask 0x3, so a full invalidate rewrites both texts.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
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
     * Id 94 is the only variable accepted, and any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (94 == variableId) {
            setZeroPass(variable as jp.quatenex.linemanga.android.data.api.response.ZeroPass?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Passing null still sets the bit, which rewrites the count line with zeros and leaves the
     * title as it was.
     */
    override fun setZeroPass(zeroPass: jp.quatenex.linemanga.android.data.api.response.ZeroPass?) {
        this.mZeroPass = zeroPass
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(94)
        super.requestRebind()
    }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var androidResourcesGetString : String? = null
        // These counts stay at 0 when zeroPass is null, and they are then formatted into the count
        // line.
        var zeroPassCurrentCount : Int = 0
        var zeroPassMaxCount : Int = 0

        val zeroPass : ZeroPass? = this.mZeroPass

        if ((dirtyFlags and 0x3L) != 0L) {
            if (zeroPass != null) {
                // read zeroPass.maxCount
                zeroPassMaxCount = zeroPass.maxCount
                // read zeroPass.currentCount
                zeroPassCurrentCount = zeroPass.currentCount
            }
            // read bottomText.resources.getString(R.string.zero_pass_bar_ticket_count, zeroPassCurrentCount, zeroPassMaxCount)
            androidResourcesGetString = this.bottomText.resources.getString(R.string.zero_pass_bar_ticket_count, zeroPassCurrentCount, zeroPassMaxCount)
        }
        // When fullCharged is true the title shows the charge-finished string. Otherwise it shows
        // the charge-time string with nextDistributeAt formatted by DateFormatUtils.formatHM using
        // the title's context.
        if ((dirtyFlags and 0x3L) != 0L) {
            // read zeroPass.fullCharged ? titleText.context.getString(R.string.zero_pass_bar_charge_finish) : titleText.context.getString(R.string.zero_pass_bar_charge_time, DateFormatUtils.formatHM(titleText.context, zeroPass.nextDistributeAt))
            if (zeroPass != null) {
                titleText.setText(if (zeroPass.fullCharged) titleText.context.getString(R.string.zero_pass_bar_charge_finish) else titleText.context.getString(R.string.zero_pass_bar_charge_time, DateFormatUtils.formatHM(titleText.context, zeroPass.nextDistributeAt)))
            }
            // The format arguments are the current count and then the max count. For example,
            // currentCount 1 and maxCount 3 are passed as (1, 3) to zero_pass_bar_ticket_count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomText, androidResourcesGetString)
        }
    }

    /**
     * These ids belong to views with no binding expressions. Listing them lets mapBindings put
     * them in slots 3 to 5.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            put(R.id.ic_zero_pass, 3)
            put(R.id.center_space, 4)
            put(R.id.ic_info, 5)
        }
    }
}
