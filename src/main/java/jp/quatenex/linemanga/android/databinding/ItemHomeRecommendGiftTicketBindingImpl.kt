/*
 * Binds one home recommend gift-ticket item from a GiftTicketProduct. setGiftTicketProduct stores
 * the product, raises a dirty bit and requests a rebind. executeBindings then reads the product's
 * feature and writes the formatted ticket count, title, subtitle styling and thumbnail feature
 * into the views. An included thumbnail binding is kept in step: the lifecycle owner, invalidation
 * and pending checks are forwarded to it, and it is rebound at the end of every pass. mDirtyFlags
 * is read and written under synchronized(this).
 */
package jp.quatenex.linemanga.android.databinding

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductItemFeature
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.getTextColorRes
import jp.quatenex.linemanga.android.ui_core.binding.setVisible

class ItemHomeRecommendGiftTicketBindingImpl(
    bindingComponent: DataBindingComponent?, root: View, titleText: TextView?,
    thumbnailContainer: FrameLayout?, contents: ConstraintLayout?, subtitleText: TextView?,
    thumbnailBinding: HomeRecommendThumbnailBinding?, priceText: TextView?,
) : ItemHomeRecommendGiftTicketBinding(
    bindingComponent, root, titleText, thumbnailContainer, contents, subtitleText,
    thumbnailBinding, priceText
) {
    /**
     * Pending-work bits: 0x1 means the thumbnail include changed, 0x2 a new product was set, and
     * 0x4 everything was invalidated.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    /**
     * Reports work if this binding has dirty bits or the thumbnail include does; the lock is
     * released before the include is asked.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (thumbnail.hasPendingBindings()) {
            true
        } else false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Forwarded so the included thumbnail observes the same lifecycle as this item.
        thumbnail.setLifecycleOwner(lifecycleOwner)
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone satisfies the 0x6 mask that guards every
            // view update.
            this.mDirtyFlags = 0x4L
        }
        // The include is invalidated as well, so its views are also rebuilt on a full rebind.
        thumbnail.invalidateAll()
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            // Local field 0 is the thumbnail include; any other id is not observed and returns
            // false.
            0 -> onChangeThumbnailBinding(
                `object` as HomeRecommendThumbnailBinding?, fieldId
            )
            else -> false
        }
    }

    private fun onChangeThumbnailBinding(thumbnailBinding: HomeRecommendThumbnailBinding?, fieldId: Int): Boolean {
        // Field id 0 sets bit 0x1, which lies outside the 0x6 mask. Such a change therefore
        // rebinds only the include, not this item's own views.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only variable id 46 is accepted. Other ids return false, so the caller can tell the
        // variable was not consumed.
        if (46 == variableId) {
            setGiftTicketProduct(variable as GiftTicketProduct?)
        } else {
            return false
        }
        return true
    }

    override fun setGiftTicketProduct(GiftTicketProduct: GiftTicketProduct?) {
        this.mGiftTicketProduct = GiftTicketProduct
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask (0x2 and 0x6 gives 0x2), so the next pass rebinds
            // every view from the new product.
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(46)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var nString: String? = null
        var giftTicketProductFeature: GiftTicketProductItemFeature? = null
        var visible = false
        val giftTicketProduct = mGiftTicketProduct
        var giftTicketProductTitle: String? = null
        // The mask 0x6 covers product-set and invalidate-all. A thumbnail-only change (0x1 and 0x6
        // gives 0) skips this read and the view updates below.
        if (dirtyFlags and 0x6L != 0L) {
            if (giftTicketProduct != null) {
                // read giftTicketProduct.feature
                giftTicketProductFeature = giftTicketProduct.feature
            }

            // The product or its feature may be null, and the views then bind empty.
            val feature = giftTicketProductFeature
            val instance = LineManga.getInstance()
            // The count text comes from the application instance's resources, filling the
            // gift-ticket format string with feature.currentCount.
            nString = if (feature != null) instance.getString(R.string.home_recommend_item_n_gift_ticket, feature.currentCount) else null
            // read giftTicketProduct.feature.title
            giftTicketProductTitle = feature?.title
            // read giftTicketProduct.feature.isVisibleGiftTicketCount
            visible = feature?.isVisibleGiftTicketCount() == true
        }
        if (dirtyFlags and 0x6L != 0L) {
            // titleText receives the formatted count, while priceText at the end receives the
            // feature title.
            TextViewBindingAdapter.setText(titleText, nString)
            thumbnailContainer.setVisible(visible)
            run {
                // With a null feature the block returns at once, so subtitleText keeps the text,
                // typeface and color of the previous bind.
                val feature = giftTicketProductFeature ?: return@run
                subtitleText.text = feature.getDisplayText(subtitleText.context)
                subtitleText.setTypeface(
                    if (feature.isVisibleGiftTicketCount()) Typeface.DEFAULT_BOLD
                    else Typeface.DEFAULT
                )
                subtitleText.setTextColor(
                    ContextCompat.getColor(
                        subtitleText.context,
                        feature.getTextColorRes()
                    )
                )
            }
            // The include gets the same feature, possibly null, before executeBindingsOn below
            // runs its pending bindings.
            thumbnail.setFeature(giftTicketProductFeature)
            TextViewBindingAdapter.setText(priceText, giftTicketProductTitle)
        }
        // Runs outside the mask check, so a thumbnail-only change (bit 0x1) still reaches the
        // include.
        executeBindingsOn(thumbnail)
    }

    companion object {
        @Suppress("EXPOSED_PROPERTY_TYPE")
        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts? =
            ViewDataBinding.IncludedLayouts(6).apply {
                // Declares one include under view 0, the root: the home_recommend_thumbnail
                // layout, bound into slot 5 of the 6-entry view table.
                setIncludes(
                    0,
                    arrayOf("home_recommend_thumbnail"),
                    intArrayOf(5),
                    intArrayOf(R.layout.home_recommend_thumbnail)
                )
            }
    }
}
