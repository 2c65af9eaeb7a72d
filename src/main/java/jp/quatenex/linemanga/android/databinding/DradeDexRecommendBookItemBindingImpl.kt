/*
 * Binds a recommended product and a selected flag onto a book item: thumbnail image, benefit
 * badge, original badge, a caption with campaign colouring and the product name. The setters set
 * bit 0x1 (product) or 0x2 (selected) and request a rebind. executeBindings clears the bits, runs
 * the product branch for 0x1 or 0x4 and runs the visibility branch for 0x2 or 0x4. Views are
 * passed straight to the constructor and mDirtyFlags starts at 0, so nothing is bound until a
 * setter or invalidateAll runs.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.BenefitBadgeType
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.ThumbnailTextInfo
import jp.quatenex.linemanga.android.data.ThumbnailTextInfoType
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.ui_core.R as UiCoreR
import jp.quatenex.linemanga.android.ui_core.binding.bindVisibility
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

class DradeDexRecommendBookItemBindingImpl(component: DataBindingComponent?, root: View?, background: FrameLayout?, thumbnailImage: ImageView?, thumbnailLayout: ConstraintLayout?, benefitBadgeImage: ImageView?, badge: ImageView?, thumbnailText: TextView?, productNameText: TextView?) : DradeDexRecommendBookItemBinding(component, root, background, thumbnailImage, thumbnailLayout, benefitBadgeImage, badge, thumbnailText, productNameText) {
    @JvmField
    var mDirtyFlags: Long = 0

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // A null product leaves every derived value null or false, which gives the default
        // thumbnail, a hidden benefit badge, a hidden original badge and empty texts.
        val product: DradeDexProduct? = mProduct
        val selected: Boolean = mSelected
        var productName: String? = null
        var thumbnail: Thumbnail? = null
        var thumbnailTextInfoTextType: ThumbnailTextInfoType? = null
        var thumbnailTextInfoText: String? = null
        var productBenefitBadge: BenefitBadgeType? = null
        var productBadgeType: BadgeType? = null
        var badgeTypeIsOriginal: Boolean = false
        if (dirtyFlags and 0x5 != 0L) {
            var thumbnailTextInfo: ThumbnailTextInfo? = null
            if (product != null) {
                productBenefitBadge = product.benefitBadge
                productBadgeType = product.badgeType
                productName = product.productName
                thumbnailTextInfo = product.thumbnailTextInfo
                thumbnail = product.thumbnail
            }
            // True whenever the product has any badge type at all; the isOriginal() check on that
            // type happens below.
            badgeTypeIsOriginal = if (productBadgeType != null) true else false
            if (dirtyFlags and 0x5 != 0L) {
                if (badgeTypeIsOriginal) {
                    dirtyFlags = dirtyFlags or 0x10
                } else {
                    dirtyFlags = dirtyFlags or 0x8
                }
            }
            if (thumbnailTextInfo != null) {
                thumbnailTextInfoText = thumbnailTextInfo.text
                thumbnailTextInfoTextType = thumbnailTextInfo.textType
            }
        }
        // isOriginal() is only consulted when the badge type is non-null and the product bits are
        // set. For example, a badge type whose isOriginal() is true gives true, while a null badge
        // type, or a pass without product bits, gives false.
        var isOriginal: Boolean = if (dirtyFlags and 0x10 != 0L && productBadgeType != null) productBadgeType.isOriginal() else false
        if (dirtyFlags and 0x5 == 0L || !badgeTypeIsOriginal) {
            isOriginal = false
        }
        if (dirtyFlags and 0x5 != 0L) {
            val url: String? = thumbnail?.url
            // this.thumbnail is the ImageView field, shadowed here by the local product thumbnail;
            // a null or empty url loads the default drawable instead of a remote image.
            if (thumbnail != null && url != null && url.length > 0) {
                ImageLoader.loadImageWithTransitionDefaults(this.thumbnail, thumbnail.url, -1, UiCoreR.drawable.home_store_default_thumbnail, null, null, 56)
            } else {
                ImageLoader.loadResourceImage(this.thumbnail, UiCoreR.drawable.home_store_default_thumbnail)
            }
            val productBadgeImage: ImageView = freeMark
            // freeMark shows the benefit badge: zero-pass and daily-free each get their own
            // drawable, while NONE or no badge hides the view.
            when (productBenefitBadge) {
                BenefitBadgeType.ZERO_PASS -> {
                    productBadgeImage.setVisibility(View.VISIBLE)
                    productBadgeImage.setImageDrawable(ResourcesCompat.getDrawable(productBadgeImage.getResources(), R.drawable.zero_pass_mark_end_guide, null))
                }
                BenefitBadgeType.DAILY_FREE -> {
                    productBadgeImage.setVisibility(View.VISIBLE)
                    productBadgeImage.setImageDrawable(ResourcesCompat.getDrawable(productBadgeImage.getResources(), R.drawable.free_mark_end_guide, null))
                }
                BenefitBadgeType.NONE, null -> productBadgeImage.setVisibility(View.GONE)
            }
            bindVisibility(badge, isOriginal)
            TextViewBindingAdapter.setText(title, thumbnailTextInfoText)
            val thumbnailTextView: TextView = title
            // Only the CAMPAIGN text type uses manga_text_14; any other type, including null,
            // falls back to manga_text_04.
            if (thumbnailTextInfoTextType == ThumbnailTextInfoType.CAMPAIGN) {
                thumbnailTextView.setTextColor(ContextCompat.getColor(thumbnailTextView.getContext(), R.color.manga_text_14))
            } else {
                thumbnailTextView.setTextColor(ContextCompat.getColor(thumbnailTextView.getContext(), R.color.manga_text_04))
            }
            TextViewBindingAdapter.setText(subtitle, productName)
        }
        // Caption and product-name visibility follow only the selected flag, so toggling selection
        // does not rebind the product data.
        if (dirtyFlags and 0x6 != 0L) {
            bindVisibility(title, selected)
            bindVisibility(subtitle, selected)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * Sets 0x4, which both the product mask and the selection mask include, then schedules a
     * rebind.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4 }
        requestRebind()
    }

    /**
     * Id 46 takes a nullable product and id 57 takes a Boolean, where null makes the cast throw;
     * other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (46 == variableId) {
            setProduct(variable as DradeDexProduct?)
        } else if (57 == variableId) {
            setSelected(variable as Boolean)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setProduct(Product: DradeDexProduct?) {
        mProduct = Product
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        notifyPropertyChanged(46)
        super.requestRebind()
    }

    /**
     * Like setProduct, stores the value, marks its bit under the lock, notifies with its
     * setVariable id and requests a rebind.
     */
    override fun setSelected(Selected: Boolean) {
        mSelected = Selected
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2 }
        notifyPropertyChanged(57)
        super.requestRebind()
    }

    companion object {
        /**
         * Maps the thumbnail and background view ids to slots 6 and 7.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.thumbnail, 6)
            sViewsWithIds.put(R.id.background, 7)
        }
    }
}
