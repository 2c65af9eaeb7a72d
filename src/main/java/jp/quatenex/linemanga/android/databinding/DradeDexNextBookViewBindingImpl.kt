/*
 * Binds two Boolean variables to a next-book view. One chooses the dimension that offsets the
 * next-book guideline. The other chooses the bulk-purchase guideline offset and shows or hides a
 * balloon. Each setter stores its value, sets its own bit in mDirtyFlags and asks for a rebind;
 * executeBindings then takes and clears those bits and re-applies only the views whose bits are
 * set. Views come from a 28-slot array that ViewDataBinding.mapBindings fills using the id table
 * in the companion object, and bit 0x4 from invalidateAll makes every branch run.
 */
package jp.quatenex.linemanga.android.databinding

import android.content.res.Resources
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.binding.bindVisibility
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView

/**
 * Each bindings slot is cast to the type the base class expects: a slot holding a view of another
 * type makes construction throw, and an empty slot arrives as null.
 */
class DradeDexNextBookViewBindingImpl private constructor(component: DataBindingComponent?, views: Array<View>, bindings: Array<Any?>) : DradeDexNextBookViewBinding(component, views[0], bindings[13] as View?, bindings[17] as TextView?, bindings[26] as View?, bindings[2] as Guideline?, bindings[23] as ConstraintLayout?, bindings[22] as ConstraintLayout?, bindings[18] as ConstraintLayout?, bindings[20] as TextView?, bindings[10] as MiddleEllipsizeTextView?, bindings[8] as View?, bindings[11] as FrameLayout?, bindings[1] as Guideline?, bindings[4] as ConstraintLayout?, bindings[3] as ConstraintLayout?, bindings[6] as ImageView?, bindings[5] as FrameLayout?, bindings[9] as MiddleEllipsizeTextView?, bindings[7] as View?, bindings[12] as ConstraintLayout?) {
    /**
     * Bit 0x1 marks nextBookBalloonVisible, 0x2 marks garriFenEnabled and 0x4 marks a full
     * invalidation.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * Builds the slot array from the given views, with 28 slots, no included layouts and
     * sViewsWithIds placing the views found by id into slots 4 to 27.
     */
    constructor(component: DataBindingComponent?, views: Array<View>) : this(component, views, ViewDataBinding.mapBindings(component, views, 28, null, sViewsWithIds))

    init {
        // Type checks on the mapped views the binding does not keep
        bindings[14] as AppCompatImageView?
        bindings[16] as AppCompatImageView?
        bindings[15] as TextView?
        bindings[27] as AppCompatImageView?
        bindings[24] as ImageView?
        bindings[25] as TextView?
        bindings[19] as LinearLayout?
        bindings[21] as ImageView?
        garriFenButtonGuideline.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        nextBookBalloonGuideline.setTag(null)
        garriFenBalloon.setTag(null)
        setRootTag(views)
        // Replaces the -1 start value with 0x4 and schedules the first pass, so both guideline
        // offsets are resolved even if no setter is ever called.
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Flags are read and cleared under the lock, so a setter that runs during this pass sets
        // its bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val nextBookBalloonVisible: Boolean = mNextBookBalloonVisible
        val garriFenEnabled: Boolean = mGarriFenEnabled
        var nextBookBalloonGuidelineDimen: Float = 0.0f
        var garriFenButtonGuidelineDimen: Float = 0.0f
        // Bit 0x1 or 0x4 selects this branch. For example, setNextBookBalloonVisible(true) leaves
        // only 0x1, so the with-balloon dimension is resolved here while the 0x6 branches are
        // skipped.
        if (dirtyFlags and 0x5 != 0L) {
            if (dirtyFlags and 0x5 != 0L) {
                if (nextBookBalloonVisible) {
                    dirtyFlags = dirtyFlags or 0x40
                } else {
                    dirtyFlags = dirtyFlags or 0x20
                }
            }
            val resources: Resources = nextBookBalloonGuideline.getResources()
            val dimen: Int = if (nextBookBalloonVisible) R.dimen.end_guide_next_book_button_guideline_with_balloon else R.dimen.end_guide_next_book_button_guideline_without_balloon
            nextBookBalloonGuidelineDimen = resources.getDimension(dimen)
        }
        if (dirtyFlags and 0x6 != 0L) {
            if (dirtyFlags and 0x6 != 0L) {
                if (garriFenEnabled) {
                    dirtyFlags = dirtyFlags or 0x10
                } else {
                    dirtyFlags = dirtyFlags or 0x8
                }
            }
            val resources: Resources = garriFenButtonGuideline.getResources()
            val dimen: Int = if (garriFenEnabled) R.dimen.end_guide_bulk_purchase_button_guideline_with_balloon else R.dimen.end_guide_bulk_purchase_button_guideline_without_balloon
            garriFenButtonGuidelineDimen = resources.getDimension(dimen)
        }
        if (dirtyFlags and 0x6 != 0L) {
            // getDimension returns pixels as a Float, and toInt drops the fraction before the
            // value becomes the guideline's begin offset.
            garriFenButtonGuideline.setGuidelineBegin(garriFenButtonGuidelineDimen.toInt())
            bindVisibility(garriFenBalloon, garriFenEnabled)
        }
        if (dirtyFlags and 0x5 != 0L) {
            nextBookBalloonGuideline.setGuidelineBegin(nextBookBalloonGuidelineDimen.toInt())
        }
    }

    /**
     * Reports true while any bit, including the 0x4 from invalidateAll, still waits for
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4 }
        requestRebind()
    }

    /**
     * Routes variable ids 33 and 7 to the typed setters and returns false for any other id; a null
     * or non-Boolean value makes the cast throw.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (33 == variableId) {
            setNextBookBalloonVisible(variable as Boolean)
        } else if (7 == variableId) {
            setGarriFenEnabled(variable as Boolean)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * No observable fields are tracked, so field changes never mark this binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Both setters use the same order: store the value, set their bit under the lock, notify with
     * the id that setVariable uses, then request a rebind.
     */
    override fun setNextBookBalloonVisible(NextBookBalloonVisible: Boolean) {
        mNextBookBalloonVisible = NextBookBalloonVisible
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        notifyPropertyChanged(33)
        super.requestRebind()
    }

    override fun setGarriFenEnabled(GarriFenEnabled: Boolean) {
        mGarriFenEnabled = GarriFenEnabled
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2 }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    companion object {
        /**
         * Maps view ids to their slot in the bindings array passed to the constructor; slots 0 to
         * 3 do not appear in this table.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.purchase_or_next_view_button, 4)
            sViewsWithIds.put(R.id.thumbnail_layout, 5)
            sViewsWithIds.put(R.id.thumbnail, 6)
            sViewsWithIds.put(R.id.title_place_holder, 7)
            sViewsWithIds.put(R.id.description_place_holder, 8)
            sViewsWithIds.put(R.id.title, 9)
            sViewsWithIds.put(R.id.description, 10)
            sViewsWithIds.put(R.id.next_book_balloon_container, 11)
            sViewsWithIds.put(R.id.tooltip_coin_back, 12)
            sViewsWithIds.put(R.id.balloon_background, 13)
            sViewsWithIds.put(R.id.balloon_bottom, 14)
            sViewsWithIds.put(R.id.balloon_text_limited_now, 15)
            sViewsWithIds.put(R.id.balloon_coin_icon, 16)
            sViewsWithIds.put(R.id.balloon_text, 17)
            sViewsWithIds.put(R.id.coupon_balloon, 18)
            sViewsWithIds.put(R.id.coupon_balloon_label, 19)
            sViewsWithIds.put(R.id.coupon_balloon_text, 20)
            sViewsWithIds.put(R.id.coupon_balloon_tail, 21)
            sViewsWithIds.put(R.id.bulk_purchase_button_container, 22)
            sViewsWithIds.put(R.id.bulk_purchase_button, 23)
            sViewsWithIds.put(R.id.bulk_purchase_button_icon, 24)
            sViewsWithIds.put(R.id.bulk_purchase_button_text, 25)
            sViewsWithIds.put(R.id.bulk_balloon_background, 26)
            sViewsWithIds.put(R.id.bulk_balloon_bottom, 27)
        }
    }
}
