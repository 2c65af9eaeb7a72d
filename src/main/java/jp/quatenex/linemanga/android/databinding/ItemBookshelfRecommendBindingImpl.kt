/*
 * Binds one bookshelf recommendation row. A setter stores either the item or the
 * old-bookshelf-mode flag, marks a dirty bit and asks for a rebind. executeBindings later reads
 * the stored values and updates only the views whose bits are set. The item drives the campaign
 * text, explanation, extra info, name, thumbnail, original badge and the zero-pass or daily-free
 * badge, while the mode flag drives only newModeView. All dirty state lives in _dirtyFlags,
 * guarded by synchronizing on the binding.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendProduct
import jp.quatenex.linemanga.android.binding.setThumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui.databinder.setVisible

class ItemBookshelfRecommendBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemBookshelfRecommendBinding(component, view, bindings[8] as View, bindings[6] as TextView, bindings[7] as TextView, bindings[4] as TextView, bindings[3] as ImageView, bindings[5] as TextView, bindings[2] as ImageView) {
    /**
     * mapBindings collects the layout's views into a 10-slot array whose indices match the casts
     * passed to the superclass; slot 9 is the thumbnail frame, found through sViewsWithIds.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, sViewsWithIds))

    // Dirty bits: 0x1 oldBookShelfMode, 0x2 recommendItem, 0x4 everything
    @JvmField
    var _dirtyFlags = -1L

    /**
     * Root layout; it is shown only while recommendItem is non-null.
     */
    @JvmField
    val mboundView0: ConstraintLayout

    /**
     * Image view that setThumbnail fills from the product's thumbnails.
     */
    @JvmField
    val mboundView1: ImageView

    /**
     * Views are cast out of the mapped array and their tags cleared, then invalidateAll sets the
     * everything bit so the first pass binds both variables.
     */
    init {
        val thumbnailLayout = bindings[9] as FrameLayout
        newModeView.setTag(null)
        campaignTextView.setTag(null)
        productExplanationView.setTag(null)
        extraInfoView.setTag(null)
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.setTag(null)
        mboundView1 = bindings[1] as ImageView
        mboundView1.setTag(null)
        originalBadge.setTag(null)
        productNameView.setTag(null)
        badgeImage.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 0x4
        }
        requestRebind()
    }

    /**
     * Reports true from any setter call or invalidateAll until executeBindings clears the bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false for any variable id this layout does not bind, so the caller can tell the
     * value was ignored.
     */
    override fun setVariable(variableId: Int, variable: Any?) = when (variableId) {
        43 -> {
            setOldBookShelfMode(variable as Boolean?)
            true
        }
        62 -> {
            setRecommendItem(variable as BookshelfRecommendItem?)
            true
        }
        else -> false
    }

    override fun setOldBookShelfMode(oldBookShelfMode: Boolean?) {
        mOldBookShelfMode = oldBookShelfMode
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x1
        }
        notifyPropertyChanged(43)
        super.requestRebind()
    }

    override fun setRecommendItem(recommendItem: BookshelfRecommendItem?) {
        mRecommendItem = recommendItem
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x2
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    /**
     * The bits are copied and cleared under the lock, so a setter called during this pass marks a
     * fresh bit for the next pass instead of being wiped. Mask 0x5 means the mode flag or
     * everything changed, and 0x6 means the item or everything changed. For example,
     * setOldBookShelfMode alone gives 0x1, so only newModeView is touched.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0
        }
        val oldBookShelfMode = mOldBookShelfMode
        val recommendItem = mRecommendItem
        var campaignTextVisible = true
        // safeUnbox turns a null Boolean into false, so a null mode shows newModeView; only an
        // explicit true hides it.
        val newModeViewVisible = if (dirtyFlags and 0x5L != 0L) ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(oldBookShelfMode)) else false
        val recommendItemFlags = dirtyFlags and 0x6L
        var campaignTextString: String? = null
        var productExplanation: String? = null
        var extraInfo: String? = null
        var product: BookshelfRecommendProduct? = null
        var thumbnails: Thumbnails? = null
        var productName: String? = null
        var recommendItemNotNull = false
        var productExplainVisibility = 0
        var showOriginalBadge = false
        if (recommendItemFlags != 0L) {
            if (recommendItem != null) {
                campaignTextString = recommendItem.campaignText
                extraInfo = recommendItem.extraInfo
                product = recommendItem.product
            }
            recommendItemNotNull = recommendItem != null
            val campaignTextIsNull = campaignTextString == null
            if (campaignTextString == null) {
                campaignTextVisible = false
            }
            if (recommendItemFlags != 0L) {
                if (campaignTextIsNull) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x8L
                }
            }
            if (product != null) {
                productExplanation = product.productExplanation
                thumbnails = product.thumbnails
                showOriginalBadge = product.getShowOriginalBadge()
                productName = product.productName
            }
            // With no campaign text the explanation is VISIBLE (0). With campaign text it becomes
            // INVISIBLE (4), keeping its space while the campaign line shows instead.
            productExplainVisibility = if (campaignTextIsNull) 0 else 4
        } else {
            campaignTextVisible = false
        }
        if (dirtyFlags and 0x5L != 0L) {
            newModeView.setVisible(newModeViewVisible)
        }
        if (dirtyFlags and 0x6L != 0L) {
            TextViewBindingAdapter.setText(campaignTextView, campaignTextString)
            campaignTextView.setVisible(campaignTextVisible)
            TextViewBindingAdapter.setText(productExplanationView, productExplanation)
            productExplanationView.visibility = productExplainVisibility
            TextViewBindingAdapter.setText(extraInfoView, extraInfo)
            mboundView0.setVisible(recommendItemNotNull)
            setThumbnail(mboundView1, thumbnails)
            originalBadge.setVisible(showOriginalBadge)
            TextViewBindingAdapter.setText(productNameView, productName)
            // Zero pass takes priority over daily free, and a product with neither gets its image
            // cleared and is set GONE (8). When product is null the badge keeps its earlier image
            // and visibility.
            if (product != null) {
                val badgeVisibility: Int
                if (product.enableZeroPass) {
                    badgeImage.setImageResource(R.drawable.icon_thumbnail_badge_zero_pass)
                    badgeVisibility = 0
                } else if (!product.isDailyFree) {
                    badgeImage.setImageResource(0)
                    badgeVisibility = 8
                } else {
                    badgeImage.setImageResource(R.drawable.icon_thumbnail_badge_free)
                    badgeVisibility = 0
                }
                badgeImage.setVisibility(badgeVisibility)
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // thumbnail has an id but no binding expression; this entry lets mapBindings place it
            // in slot 9.
            put(R.id.thumbnail, 9)
        }
    }
}
