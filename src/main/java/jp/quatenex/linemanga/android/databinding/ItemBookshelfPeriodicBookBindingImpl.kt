/*
 * Binds one periodic-purchase book tile on the bookshelf from a BookshelfItem and a nullable
 * charged flag. The setters store their value, OR bit 0x1 (item) or 0x2 (charged) into mDirtyFlags
 * and request a rebind, and invalidateAll sets 0x4. executeBindings snapshots the flags, derives
 * badge, charge and visibility values, and records charge-dependent branch choices as extra local
 * bits. Bits 0x10 and 0x100 decide whether showChargeProgress and showChargedBadge are read from
 * the item. Item content is rebound only for a non-null item, while the charge-related
 * visibilities refresh whenever any input changes.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.extensions.canChargeByZeroPass
import jp.quatenex.linemanga.android.extensions.hasAnyBadge
import jp.quatenex.linemanga.android.extensions.hasUnreadBadge
import jp.quatenex.linemanga.android.ui.bookshelf.CircularSectorProgressView
import jp.quatenex.linemanga.android.ui.bookshelf.applyChargeTypeBadge
import jp.quatenex.linemanga.android.ui.bookshelf.applyThumbnailWithPerformanceMonitor
import jp.quatenex.linemanga.android.ui.databinder.setVisible

/**
 * Slot 0 is the root, and slot 7 is exposed separately as statusView. Slots 14 to 16 are the
 * id-only views listed in sViewsWithIds, and only slot 14 is passed to the base class.
 */
class ItemBookshelfPeriodicBookBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
)
    : ItemBookshelfPeriodicBookBinding(
    bindingComponent,
    root,
    bindings[11] as CircularSectorProgressView?,
    bindings[2] as ImageView?,
    bindings[13] as ImageView?,
    bindings[12] as ImageView?,
    bindings[9] as TextView?,
    bindings[5] as ImageView?,
    bindings[4] as LinearLayout?,
    bindings[10] as TextView?,
    bindings[1] as ImageView?,
    bindings[14] as ConstraintLayout?,
    bindings[3] as TextView?,
    bindings[6] as TextView?,
    bindings[8] as TextView?
) {
    // 0x1: item, 0x2: charged, 0x4: invalidateAll
    var mDirtyFlags: Long = -1

    /**
     * Cast as non-null, so slot 7 must be present in the layout. It shows or hides with the
     * unread-badge state.
     */
    val statusView: TextView = bindings[7] as TextView

    /**
     * mapBindings fills 17 slots, placing id-only views through sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds)
    )

    init {
        this.progressView.setTag(null)
        this.chargeTypeBadge.setTag(null)
        this.chargeMarkView.setTag(null)
        this.chargedBadge.setTag(null)
        this.remainingLimitText.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.statusView.setTag(null)
        this.nextPreviewBadge.setTag(null)
        this.hasChargedBadgeLayout.setTag(null)
        this.remainingChargeText.setTag(null)
        this.thumbnail.setTag(null)
        this.productNameText.setTag(null)
        this.unreadBadgeText.setTag(null)
        this.statusText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 4 overwrites pending bits and is inside every mask used (0x7, 0x5, 0x6), so the next
            // pass refreshes everything.
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Variable id 62 maps to item and 23 to charged. Other ids return false, and a wrong value
     * type fails at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (62 == variableId) {
            setItem(variable as BookshelfItem?)
        } else if (23 == variableId) {
            setCharged(variable as Boolean?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setCharged(Charged: Boolean?) {
        // Stored before the bit is set so that the scheduled pass reads the new value. Only
        // chargeMarkView and the charge visibilities depend on it.
        this.mCharged = Charged
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(23)
        super.requestRebind()
    }

    override fun setItem(Item: BookshelfItem?) {
        this.mItem = Item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var isCharged = false
        var hasRemainingChargeTime = false
        var notCharged = false
        var showBadgeLayout = false
        var hasAvailableNextPreviewBook = false
        var showUnreadBadge = false
        var showAnyBadge = false
        var productName: String? = null

        var dirtyFlags = 0L
        // Taking and zeroing the flags under the lock lets a setter running mid-pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = mItem
        val charged = mCharged

        val bindFlags = dirtyFlags and 0x7L
        if (bindFlags != 0L) {
            if (dirtyFlags and 0x5L != 0L) {
                // A null item leaves every badge flag false and productName null.
                if (item != null) {
                    hasAvailableNextPreviewBook = item.hasAvailableNextPreviewBook
                    productName = item.productName
                }
                showBadgeLayout = item != null && (item.hasAvailableNextPreviewBook || item.hasUnreadBadge() || item.hasAnyBadge())
                showUnreadBadge = item != null && item.hasUnreadBadge()
                showAnyBadge = item != null && item.hasAnyBadge()
            }
            // A null item counts as 0 seconds remaining, which makes hasRemainingChargeTime false.
            val remainingChargeTimeSec = item?.remainingChargeTimeSec ?: 0
            // A null charged value unboxes to false, so the tile is treated as not charged.
            isCharged = ViewDataBinding.safeUnbox(charged)
            hasRemainingChargeTime = remainingChargeTimeSec > 0
            notCharged = !isCharged
            if (bindFlags != 0L) {
                if (hasRemainingChargeTime) {
                    dirtyFlags = dirtyFlags or 0x40L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
            if (dirtyFlags and 0x7L != 0L) {
                // When not charged, bits 0x10 and 0x100 let the item's showChargeProgress and
                // showChargedBadge be read below. When charged, only 0x8 and 0x80 are set, so both
                // stay false.
                if (notCharged) {
                    dirtyFlags = dirtyFlags or 0x10L or 0x100L
                } else {
                    dirtyFlags = dirtyFlags or 0x8L or 0x80L
                }
            }
        }
        var showChargeProgress = if (dirtyFlags and 0x10L != 0L && item != null) item.showChargeProgress else false
        val remainingChargeFlags = dirtyFlags and 0x7L
        val remainingChargeVisibility: Int
        if (remainingChargeFlags != 0L) {
            // Example: 3600 seconds remaining and not charged gives 0 (VISIBLE). Charged, or 0
            // seconds remaining, gives 8 (GONE).
            val showRemainingCharge = if (hasRemainingChargeTime) notCharged else false
            if (remainingChargeFlags != 0L) {
                if (showRemainingCharge) {
                    dirtyFlags = dirtyFlags or 0x400L
                } else {
                    dirtyFlags = dirtyFlags or 0x200L
                }
            }
            remainingChargeVisibility = if (!showRemainingCharge) 8 else 0
        } else {
            // This value is only applied under the same 0x7 mask, so it is never written to a
            // view.
            remainingChargeVisibility = 0
        }
        var showChargedBadge = if (dirtyFlags and 0x100L != 0L && item != null) item.showChargedBadge else false
        val visibilityFlags = 0x7L and dirtyFlags
        if (visibilityFlags != 0L) {
            if (!notCharged) {
                showChargeProgress = false
            }
            if (!notCharged) {
                showChargedBadge = false
            }
        } else {
            // With no input dirty, these values are not applied anyway, because the visibility
            // block is gated by the same mask.
            showChargedBadge = false
            showChargeProgress = false
        }

        // Runs only for a dirty item or a full invalidation, and only when the item is non-null.
        // With a null item, these views keep whatever they showed before.
        if (dirtyFlags and 0x5L != 0L && item != null) {
            val bookshelfItem = item
            // Keep the sector partly visible even when almost empty or full
            progressView.progress = MathUtils.clamp(bookshelfItem.remainingChargePercent, 5.0f, 95.0f)
            chargeTypeBadge.applyChargeTypeBadge(bookshelfItem)
            val remainingLimitVisibility: Int
            // When a limit exists, the text shows the formatted permitEndOfLastVolume and is made
            // visible. Otherwise it is emptied and set to GONE.
            if (bookshelfItem.hasRemainingLimitTimeSec) {
                remainingLimitText.setText(remainingLimitText.getContext()
                    .getString(R.string.distribute_until,
                        DateFormatUtils.formatMD2(remainingLimitText.getContext(), bookshelfItem.permitEndOfLastVolume)))
                remainingLimitVisibility = 0
            } else {
                remainingLimitText.setText("")
                remainingLimitVisibility = 8
            }
            remainingLimitText.setVisibility(remainingLimitVisibility)
            statusView.setVisible(showUnreadBadge)
            nextPreviewBadge.setVisible(hasAvailableNextPreviewBook)
            hasChargedBadgeLayout.setVisible(showBadgeLayout)
            val remainingChargeTimeSec = bookshelfItem.remainingChargeTimeSec
            // The countdown is shown only for a positive remaining time. Its visibility is set
            // separately, from remainingChargeVisibility.
            remainingChargeText.setText(if (remainingChargeTimeSec > 0)
                remainingChargeText.getContext()
                    .getString(R.string.periodic_purchase_charge_time_remain_bookshelf,
                        DateFormatUtils.formatCountDownTime(remainingChargeText.getContext(), remainingChargeTimeSec))
            else "")
            thumbnail.applyThumbnailWithPerformanceMonitor(bookshelfItem)
            TextViewBindingAdapter.setText(productNameText, productName)
            unreadBadgeText.setVisible(showUnreadBadge)
            val status: String
            // The first matching case wins, in this order: a charged unread episode whose next
            // unread book is a charge book, then any charged unread episode, a gift ticket,
            // zero-pass charging, and a video reward.
            if (bookshelfItem.hasChargedUnreadEpisode && bookshelfItem.nextUnreadBook?.isCharge == true) {
                status = statusText.getContext().getString(R.string.bookshelf_periodic_has_unread_daily_free)
            } else if (bookshelfItem.hasChargedUnreadEpisode) {
                status = statusText.getContext().getString(R.string.bookshelf_periodic_has_unread_free)
            } else if (bookshelfItem.hasAvailableGiftTicket) {
                status = statusText.getContext().getString(R.string.bookshelf_periodic_has_unread_gift_ticket)
            } else if (bookshelfItem.canChargeByZeroPass()) {
                status = statusText.getContext().getString(R.string.bookshelf_periodic_has_unread_zero_pass)
            } else if (bookshelfItem.hasVideoReward) {
                status = statusText.getContext().getString(R.string.bookshelf_periodic_has_video_reward)
            } else {
                // The text becomes empty here. setVisible(showAnyBadge) is still called on
                // statusText at the end of this block.
                statusText.setVisibility(8)
                status = ""
            }
            statusText.setText(status)
            statusText.setVisible(showAnyBadge)
        }
        // The progress sector, charged badge and countdown visibility refresh on any dirty input,
        // because they depend on both item and charged.
        if (visibilityFlags != 0L) {
            progressView.setVisible(showChargeProgress)
            chargedBadge.setVisible(showChargedBadge)
            remainingChargeText.setVisibility(remainingChargeVisibility)
        }
        // The charge mark follows only the charged flag or a full invalidation, not item changes.
        if (dirtyFlags and 0x6L != 0L) {
            chargeMarkView.setVisible(isCharged)
        }
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id-only views for slots 14, 15 and 16, placed by mapBindings during construction.
     */
    companion object {

        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.thumbnail_background, 14)
            sViewsWithIds.put(R.id.right_place_holder, 15)
            sViewsWithIds.put(R.id.bottom_divider_line, 16)
        }
    }

}
