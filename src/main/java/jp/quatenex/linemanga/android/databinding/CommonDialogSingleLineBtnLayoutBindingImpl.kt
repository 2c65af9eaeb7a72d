/*
 * Binds a dialog button row made of a title, subtitle, struck-through text, reward-coin line,
 * optional icon, background drawable, a label with its divider, and a tooltip with its spacers.
 * Each setter stores a value, sets one dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the lock, works out visibilities and drawables for the dirty groups, and
 * then applies them to the views. Every mask includes 0x800, so invalidateAll refreshes every
 * view, and the endSpace mask joins the tooltip and endSpaceHidden bits because its visibility
 * depends on both.
 */
package jp.quatenex.linemanga.android.databinding

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import jp.quatenex.linemanga.android.ui_core.binding.setVisible
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView
import jp.quatenex.linemanga.android.utils.Utils

/**
 * Indices into os are slots assigned by mapBindings, so each cast must match the layout's view
 * order and the ids in sViewsWithIds.
 */
open class CommonDialogSingleLineBtnLayoutBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : CommonDialogSingleLineBtnLayoutBinding(
    component, view, os[15] as View,
    os[12] as TextView,
    os[10] as TextView,
    os[11] as View,
    os[3] as LinearLayout,
    os[6] as TextView,
    os[7] as TextView,
    os[0] as ConstraintLayout,
    os[9] as ConstraintLayout,
    os[8] as Space
) {
    /**
     * mapBindings fills 18 slots from the view tree before the private constructor reads them by
     * index.
     */
    constructor(view: View, component: DataBindingComponent?)
            : this(component, view, ViewDataBinding.mapBindings(component, view, 18, null, sViewsWithIds))

    // Dirty flag bits: 0x1 strikeText, 0x2 rewardCoin, 0x4 subtitle, 0x8 labelVisible,
    // 0x10 tooltipVisible, 0x20 endSpaceHidden, 0x40 backgroundResId, 0x80 iconResId,
    // 0x200 title, 0x800 all
    @JvmField
    var mDirtyFlags: Long = -1
    /**
     * These four views, at slots 1, 2, 4 and 5, are held as fields of this class instead of being
     * passed to the superclass.
     */
    @JvmField
    val startSpace: Space = os[1] as Space
    @JvmField
    val endSpace: Space = os[2] as Space
    @JvmField
    val iconView: ImageView = os[4] as ImageView
    @JvmField
    val strikeTextView: StrikeThroughTextView = os[5] as StrikeThroughTextView

    /**
     * invalidateAll runs after all tags are reset and the root tag is set, so the first bind
     * covers a fully prepared view set.
     */
    init {
        this.labelText.tag = null
        this.rewardCoinText.tag = null
        this.labelDivider.tag = null
        this.buttonLayout.tag = null
        this.titleText.tag = null
        this.startSpace.tag = null
        this.endSpace.tag = null
        this.iconView.tag = null
        this.strikeTextView.tag = null
        this.subtitleText.tag = null
        this.rootLayout.tag = null
        this.tooltipLayout.tag = null
        this.tooltipSpace.tag = null
        this.setRootTag(view)
        invalidateAll()
    }

    final override fun invalidateAll() {
        synchronized(this) {
                // 0x800 alone makes every branch run, since every mask in executeBindings includes
                // it.
                mDirtyFlags = 0x800L
        }
        requestRebind()
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Ids 43, 42 and 31 cast to a non-null Boolean, so passing null for them fails at the cast,
     * while the Int and String ids accept null; ids 5 and 51 return true without storing anything.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            14 -> {
                setStrikeText(variable as String?)
            }
            49 -> {
                setRewardCoin(variable as Int?)
            }
            52 -> {
                setSubtitle(variable as String?)
            }
            43 -> {
                setLabelVisible(variable as Boolean)
            }
            42 -> {
                setTooltipVisible(variable as Boolean)
            }
            31 -> {
                setEndSpaceHidden(variable as Boolean)
            }
            3 -> {
                setBackgroundResId(variable as Int?)
            }
            4 -> {
                setIconResId(variable as Int?)
            }
            5 -> {
                // accepted but not bound in this layout
                variable as Int?
            }
            6 -> {
                setTitle(variable as String?)
            }
            51 -> {
                // accepted but not bound in this layout
                variable as String?
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    final override fun setBackgroundResId(backgroundResId: Int?) {
        this.backgroundResId = backgroundResId
        synchronized(this) {
            // OR keeps bits already set by other setters, so all changes made before the next pass
            // are applied together.
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }
    final override fun setLabelVisible(labelVisible: Boolean) {
        this.labelVisible = labelVisible
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(43)
        super.requestRebind()
    }
    final override fun setEndSpaceHidden(endSpaceHidden: Boolean) {
        this.endSpaceHidden = endSpaceHidden
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(31)
        super.requestRebind()
    }
    final override fun setRewardCoin(rewardCoin: Int?) {
        this.rewardCoin = rewardCoin
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(49)
        super.requestRebind()
    }
    final override fun setIconResId(iconResId: Int?) {
        this.iconResId = iconResId
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(4)
        super.requestRebind()
    }
    final override fun setStrikeText(strikeText: String?) {
        this.strikeText = strikeText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }
    final override fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(52)
        super.requestRebind()
    }
    final override fun setTitle(title: String?) {
        this.title = title
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }
    final override fun setTooltipVisible(tooltipVisible: Boolean) {
        this.tooltipVisible = tooltipVisible
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(42)
        super.requestRebind()
    }

    /**
     * No observable fields are tracked, so only the setters or invalidateAll cause a rebind.
     */
    final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    final override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Clearing under the lock lets a setter that runs after this point set a new bit and
            // cause another pass.
            mDirtyFlags = 0
        }
        val strikeText = this.strikeText
        val rewardCoin = this.rewardCoin
        val subtitle = this.subtitle
        val labelVisible = this.labelVisible
        val tooltipVisible = this.tooltipVisible
        val endSpaceHidden = this.endSpaceHidden
        val backgroundResId = this.backgroundResId
        val iconResId = this.iconResId
        val title = this.title

        // The default 0 is never applied unless the same mask is set below. Null or empty
        // strikeText hides the view: "" gives GONE, while any non-empty text gives VISIBLE.
        var strikeTextVisibility = 0
        if ((dirtyFlags and 0x801L) != 0L) {
            strikeTextVisibility = if (TextUtils.isEmpty(strikeText)) View.GONE else View.VISIBLE
        }
        var rewardCoinString: String? = null
        // safeUnbox turns a null rewardCoin into 0, so null shows the formatted 0 inside the
        // resource string; a value goes through Utils.formatNumber before it is inserted.
        if ((dirtyFlags and 0x802L) != 0L) {
            rewardCoinString = this.rewardCoinText.resources.getString(
                jp.quatenex.linemanga.android.R.string.purchase_popup_reward_coin_2,
                Utils.formatNumber(ViewDataBinding.safeUnbox(rewardCoin))
            )
        }
        var tooltipVisibility = 0
        if ((dirtyFlags and 0x810L) != 0L) {
            tooltipVisibility = if (tooltipVisible) View.VISIBLE else View.GONE
        }
        var backgroundDrawable: Drawable? = null
        if ((dirtyFlags and 0x840L) != 0L) {
            // The drawable is looked up through the root view's context whenever the background
            // bit or a full refresh is set.
            backgroundDrawable = root.context.getDrawable(ViewDataBinding.safeUnbox(backgroundResId))
        }
        var hasIcon = false
        var iconVisibility = 0
        // hasIcon is computed only under this mask and otherwise stays false, so no drawable is
        // loaded; the icon view is also updated only under this mask.
        if ((dirtyFlags and 0x880L) != 0L) {
            hasIcon = iconResId != null
            iconVisibility = if (hasIcon) View.VISIBLE else View.GONE
        }
        // the icon drawable is only resolved when an icon id is set
        var iconDrawable: Drawable? = null
        if (hasIcon) {
            iconDrawable = root.context.getDrawable(ViewDataBinding.safeUnbox(iconResId))
        }
        var endSpaceVisibility = 0
        // endSpace is visible only when both endSpaceHidden and tooltipVisible are false: false
        // and true gives GONE, false and false gives VISIBLE; 0x830 is 0x20, 0x10 and 0x800
        // together.
        if ((dirtyFlags and 0x830L) != 0L) {
            endSpaceVisibility = if (!endSpaceHidden && !tooltipVisible) View.VISIBLE else View.GONE
        }

        // The label and its divider share the single labelVisible flag.
        if ((dirtyFlags and 0x808L) != 0L) {
            this.labelText.setVisible(labelVisible)
            this.labelDivider.setVisible(labelVisible)
        }
        if ((dirtyFlags and 0x802L) != 0L) {
            TextViewBindingAdapter.setText(this.rewardCoinText, rewardCoinString)
        }
        if ((dirtyFlags and 0x840L) != 0L) {
            ViewBindingAdapter.setBackground(this.buttonLayout, backgroundDrawable)
        }
        // 0xa00 is the title bit 0x200 plus the full-refresh bit 0x800.
        if ((dirtyFlags and 0xa00L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title)
        }
        if ((dirtyFlags and 0x810L) != 0L) {
            // startSpace and tooltipSpace appear only together with the tooltip, so showing the
            // tooltip also shows both spacers.
            this.startSpace.visibility = tooltipVisibility
            this.tooltipLayout.setVisible(tooltipVisible)
            this.tooltipSpace.visibility = tooltipVisibility
        }
        if ((dirtyFlags and 0x830L) != 0L) {
            this.endSpace.visibility = endSpaceVisibility
        }
        if ((dirtyFlags and 0x880L) != 0L) {
            // A null iconResId leaves a null drawable and sets the icon to GONE.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable)
            this.iconView.visibility = iconVisibility
        }
        if ((dirtyFlags and 0x801L) != 0L) {
            TextViewBindingAdapter.setText(this.strikeTextView, strikeText)
            this.strikeTextView.visibility = strikeTextVisibility
        }
        // The strike-through is turned on during every full refresh; no variable controls it.
        if ((dirtyFlags and 0x800L) != 0L) {
            this.strikeTextView.setIsShowStrikeThrough(true)
        }
        // The subtitle text is set as given, with no visibility change, so a null subtitle clears
        // the text but leaves the view in place.
        if ((dirtyFlags and 0x804L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = android.util.SparseIntArray().apply {
            put(jp.quatenex.linemanga.android.R.id.tooltip_coin_back_top_margin, 13)
            put(jp.quatenex.linemanga.android.R.id.base, 14)
            put(jp.quatenex.linemanga.android.R.id.balloon_background, 15)
            put(jp.quatenex.linemanga.android.R.id.balloon_bottom, 16)
            put(jp.quatenex.linemanga.android.R.id.balloon_coin_icon, 17)
        }
    }
}
