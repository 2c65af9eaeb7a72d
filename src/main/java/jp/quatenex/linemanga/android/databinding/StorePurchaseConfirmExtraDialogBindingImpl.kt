/*
 * Binds the extra section of the store purchase confirm dialog. Ten setters each store a text,
 * count or flag, OR their own bit into mDirtyFlags and request a rebind, while invalidateAll sets
 * 0x800. executeBindings snapshots the flags and tests each view group against a mask made of that
 * group's bit plus 0x800, so only groups whose inputs changed are rewritten. The coupon count path
 * adds derived bits that decide whether the count is formatted and which title padding applies. An
 * included coin balance binding receives the lifecycle owner and invalidation and is rebound at
 * the end of every pass.
 */
package jp.quatenex.linemanga.android.databinding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.R as UiCoreR
import jp.quatenex.linemanga.android.ui_core.binding.setVisible
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView
import org.apache.commons.lang3.StringUtils

class StorePurchaseConfirmExtraDialogBindingImpl(
    bindingComponent: DataBindingComponent?, root: View, titleText: TextView?,
    paidLabel: AppCompatTextView?, bonusLabel: AppCompatTextView?,
    noticeLinkText: MiddleEllipsizeTextView?, checkbox: CheckBox?,
    coinBalance: StorePurchaseConfirmCoinBalanceBinding?, infoIcon: AppCompatImageView?,
    noticeLink: AppCompatTextView?, paidValue: TextView?,
    bonusValue: TextView?, noticeValue: TextView?,
    couponSelector: CouponSelector?,
    contentLayout: ConstraintLayout?, nextIcon: TextView?,
    topSpace: Space?, bottomSpace: Space?,
    separatorView: View?,
) : StorePurchaseConfirmExtraDialogBinding(
    bindingComponent, root, titleText, paidLabel, bonusLabel, noticeLinkText,
    checkbox, coinBalance, infoIcon, noticeLink, paidValue, bonusValue,
    noticeValue, couponSelector, contentLayout, nextIcon, topSpace,
    bottomSpace, separatorView
) {
    /**
     * Bits 0x2 through 0x400 belong one each to the setters, 0x1 to the coin balance include and
     * 0x800 to a full invalidation. Bits 0x1000 to 0x8000 are only added to the local copy during
     * executeBindings.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    /**
     * Reports work if this binding has dirty bits or the coin balance include does; the include is
     * asked after the lock is released.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (coinBalance.hasPendingBindings()) {
            true
        } else false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        coinBalance.setLifecycleOwner(lifecycleOwner)
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning 0x800 is enough, because every view mask in executeBindings contains
            // 0x800.
            this.mDirtyFlags = 0x800L
        }
        // The include is invalidated too, so its own views are rebuilt on a full rebind.
        coinBalance.invalidateAll()
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeCoinBalance(
                `object` as StorePurchaseConfirmCoinBalanceBinding?, fieldId
            )
            else -> false
        }
    }

    private fun onChangeCoinBalance(coinBalance: StorePurchaseConfirmCoinBalanceBinding?, fieldId: Int): Boolean {
        // Bit 0x1 is in no view mask, so an include change only reaches
        // executeBindingsOn(coinBalance) at the end of the pass.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Maps variable ids to setters. The four Boolean ids cast to a non-null Boolean, so a null
     * value throws, while the String and Int ids accept null.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (62 == variableId) {
            setPaidText(variable as String?)
        } else if (12 == variableId) {
            setCouponName(variable as String?)
        } else if (39 == variableId) {
            setIsBonusChecked(variable as Boolean)
        } else if (64 == variableId) {
            setNoticeText(variable as String?)
        } else if (29 == variableId) {
            setIsCouponEnabled(variable as Boolean)
        } else if (42 == variableId) {
            setIsNoticeChecked(variable as Boolean)
        } else if (36 == variableId) {
            setIsCouponSelected(variable as Boolean)
        } else if (63 == variableId) {
            setBonusText(variable as String?)
        } else if (9 == variableId) {
            setCouponCount(variable as Int?)
        } else if (37 == variableId) {
            setIsPaidChecked(variable as Boolean)
        } else {
            return false
        }
        return true
    }

    override fun setPaidText(PaidText: String?) {
        this.mPaidText = PaidText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(62)
        requestRebind()
    }

    override fun setCouponName(CouponName: String?) {
        this.mCouponName = CouponName
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(12)
        requestRebind()
    }

    override fun setIsBonusChecked(BonusChecked: Boolean) {
        this.mIsBonusChecked = BonusChecked
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(39)
        requestRebind()
    }

    override fun setNoticeText(NoticeText: String?) {
        this.mNoticeText = NoticeText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(64)
        requestRebind()
    }

    override fun setIsCouponEnabled(CouponEnabled: Boolean) {
        this.mIsPaidChecked = CouponEnabled
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(29)
        requestRebind()
    }

    override fun setIsNoticeChecked(NoticeChecked: Boolean) {
        this.mIsCouponSelected = NoticeChecked
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(42)
        requestRebind()
    }

    override fun setIsCouponSelected(CouponSelected: Boolean) {
        this.mIsCouponEnabled = CouponSelected
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(36)
        requestRebind()
    }

    override fun setBonusText(BonusText: String?) {
        this.mBonusText = BonusText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(63)
        requestRebind()
    }

    /**
     * A null count is accepted; executeBindings then hides the count views and clears the bonus
     * value text.
     */
    override fun setCouponCount(CouponCount: Int?) {
        this.mCouponCount = CouponCount
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(9)
        requestRebind()
    }

    override fun setIsPaidChecked(PaidChecked: Boolean) {
        this.mIsNoticeChecked = PaidChecked
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(37)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Setters that run after this copy set new bits, which a later pass picks up.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val paidText = mPaidText
        val couponName = mCouponName
        val bonusChecked = mIsBonusChecked
        val noticeText = mNoticeText
        val paidChecked = mIsPaidChecked
        val couponSelected = mIsCouponSelected
        val couponEnabled = mIsCouponEnabled
        val bonusText = mBonusText
        val couponCount = mCouponCount
        val noticeChecked = mIsNoticeChecked
        // Starts as true and becomes false only when the count is null or the count bits are
        // clean.
        var hasCouponCount = true
        // Each NotEmpty value is computed only when its group mask is dirty and is otherwise
        // false. The matching view block is skipped under the same mask.
        val paidTextNotEmpty =
            dirtyFlags and 0x802L != 0L && !TextUtils.isEmpty(paidText)
        val couponNameNotEmpty = dirtyFlags and 0x804L != 0L && StringUtils.isNotEmpty(couponName)
        val noticeTextNotEmpty =
            dirtyFlags and 0x810L != 0L && !TextUtils.isEmpty(noticeText)
        val couponNotSelected =
            dirtyFlags and 0x840L != 0L && !couponSelected
        val bonusTextNotEmpty =
            dirtyFlags and 0x900L != 0L && !TextUtils.isEmpty(bonusText)
        // 0xa00 combines invalidate-all (0x800) with the coupon count bit (0x200).
        val couponCountFlags = dirtyFlags and 0xa00L
        val paddingBottom: Float
        if (couponCountFlags != 0L) {
            // For example, setCouponCount(null) gives flags 0x200, so hasCouponCount becomes false
            // and 0x5000 is ORed in with 0x8000 clear. A count of 5 adds 0xa000 instead, which
            // sets 0x8000.
            if (couponCount == null) {
                hasCouponCount = false
            }
            if (couponCountFlags != 0L) {
                // 0x8000 marks that the formatted coupon count is needed below
                dirtyFlags = dirtyFlags or if (hasCouponCount) 0xa000L else 0x5000L
            }
            // With a count present the no-bottom-padding dimension is used; without one, the
            // bottom-padding dimension.
            paddingBottom = titleText.resources.getDimension(
                if (hasCouponCount) R.dimen.charge_confirm_popup_header_already_read_no_bottom_padding
                else R.dimen.charge_confirm_popup_header_already_read_bottom_padding
            )
        } else {
            paddingBottom = 0f
            hasCouponCount = false
        }
        // 0xc00 combines invalidate-all with bit 0x400 and guards the coupon selector's
        // visibility.
        val selectorFlags = dirtyFlags and 0xc00L
        // Formatting runs only when 0x8000 is set, which requires a non-null count, so safeUnbox
        // never receives null here.
        var couponCountText = if (dirtyFlags and 0x8000L != 0L) ViewDataBinding.safeUnbox(
                couponCount
            ).formatWithSeparators() else null
        if (dirtyFlags and 0xa00L != 0L) {
            // A null count yields empty text rather than null, so an earlier count is cleared from
            // bonusValue.
            if (!hasCouponCount) {
                couponCountText = ""
            }
        } else {
            couponCountText = null
        }
        if (dirtyFlags and 0xa00L != 0L) {
            ViewBindingAdapter.setPaddingBottom(
                titleText, paddingBottom
            )
            // infoIcon, paidValue and bonusValue share hasCouponCount, so they appear and hide
            // together.
            infoIcon.setVisible(hasCouponCount)
            paidValue.setVisible(hasCouponCount)
            TextViewBindingAdapter.setText(bonusValue, couponCountText)
            bonusValue.setVisible(hasCouponCount)
        }
        if (dirtyFlags and 0x804L != 0L) {
            TextViewBindingAdapter.setText(titleText, couponName)
            // The text is set even when empty; visibility follows couponNameNotEmpty, and
            // StringUtils treats null and empty alike.
            titleText.setVisible(couponNameNotEmpty)
        }
        if (dirtyFlags and 0x802L != 0L) {
            TextViewBindingAdapter.setText(paidLabel, paidText)
            paidLabel.setVisible(paidTextNotEmpty)
        }
        if (dirtyFlags and 0x900L != 0L) {
            TextViewBindingAdapter.setText(bonusLabel, bonusText)
            bonusLabel.setVisible(bonusTextNotEmpty)
        }
        if (dirtyFlags and 0x810L != 0L) {
            TextViewBindingAdapter.setText(noticeLinkText, noticeText)
            noticeLinkText.setVisible(noticeTextNotEmpty)
        }
        // Bit 0x80 decides whether the coin balance include's root is shown, using
        // mIsCouponEnabled.
        if (dirtyFlags and 0x880L != 0L) {
            coinBalance.root.setVisible(couponEnabled)
        }
        // Bit 0x8, set by setIsBonusChecked, decides whether noticeValue is shown.
        if (dirtyFlags and 0x808L != 0L) {
            noticeValue.setVisible(bonusChecked)
        }
        // Bit 0x40 updates the selector's gone margin and toggles topSpace and bottomSpace,
        // exactly one of which ends up visible.
        if (dirtyFlags and 0x840L != 0L) {
            run {
                val layoutParams = couponSelector.layoutParams
                // If the parameters are not ConstraintLayout parameters, the margin step is
                // skipped but the spaces are still toggled.
                val couponSelectorLayoutParams = layoutParams as? ConstraintLayout.LayoutParams
                if (couponSelectorLayoutParams != null) {
                    // The margin dimension is chosen by couponSelected.
                    val dimen = if (couponSelected) UiCoreR.dimen.purchase_confirm_dialog_note_combined_use_text_top_gone_margin_exist_coin_back_balloon
                    else UiCoreR.dimen.purchase_confirm_dialog_note_combined_use_text_top_gone_margin
                    val bottomMargin = couponSelector.context.resources.getDimension(dimen)
                    // goneTopMargin applies only while the view it is constrained to is GONE.
                    // The pixel value is truncated, for example 12.7 becomes 12.
                    couponSelectorLayoutParams.goneTopMargin = bottomMargin.toInt()
                    // Reassigning layoutParams makes the view request a new layout, so the changed
                    // margin takes effect.
                    couponSelector.layoutParams = couponSelectorLayoutParams
                }
            }

            topSpace.setVisible(couponNotSelected)
            bottomSpace.setVisible(couponSelected)
        }
        if (selectorFlags != 0L) {
            // The selector's visibility follows mIsNoticeChecked.
            couponSelector.setVisible(noticeChecked)
        }
        if (dirtyFlags and 0x820L != 0L) {
            // Bit 0x20 drives nextIcon's visibility from mIsPaidChecked.
            nextIcon.setVisible(paidChecked)
        }
        // Called outside every mask, so include-only changes (bit 0x1) are bound too.
        executeBindingsOn(coinBalance)
    }

    companion object {
        @Suppress("EXPOSED_PROPERTY_TYPE")
        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts? =
            ViewDataBinding.IncludedLayouts(18).apply {
                // The coin balance layout is included under the root and bound into slot 13 of the
                // 18-entry view table.
                setIncludes(
                    0,
                    arrayOf("store_purchase_confirm_coin_balance"),
                    intArrayOf(13),
                    intArrayOf(R.layout.store_purchase_confirm_coin_balance)
                )
            }
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            // The views with ids but no expressions take slots 14 to 17.
            put(R.id.title, 14)
            put(R.id.comment_btn, 15)
            put(R.id.checkbox, 16)
            put(R.id.touch_area_checkbox, 17)
        }
    }
}
