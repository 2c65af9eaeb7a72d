/*
 * Binds one product row: setProduct stores the product and sets bit 0x1, and executeBindings
 * copies its fields into the five views. No LiveData or observable fields are watched, so
 * onFieldChange never asks for a rebind and the row changes only through setProduct or
 * invalidateAll. Both bits fall under mask 0x3, so a new product and a full invalidate do the same
 * work.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.binding.setThumbnail
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.utils.Utils

class SeriesProductListItemBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
        SeriesProductListItemBinding(bindingComponent, root, bindings[5] as
        android.widget.TextView
    ,bindings[3] as android.widget.RatingBar
    ,bindings[4] as android.widget.TextView
    ,bindings[1] as android.widget.ImageView
    ,bindings[2] as android.widget.TextView
    ) {
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * The array has 9 slots: slot 0 is the root, slots 1 to 5 are the tagged views, and slots 6 to
     * 8 come from sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds))

    init {
        this.nameText.setTag(null)
        this.ratingBar.setTag(null)
        this.subtitleText.setTag(null)
        (bindings[0] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        this.thumbnailImage.setTag(null)
        this.priceText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
    /**
     * Replacing the flags with 0x2 is enough, because mask 0x3 includes this bit and every view is
     * rewritten.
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
     * Id 62 is the only variable accepted, and any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (62 == variableId) {
            setProduct(variable as jp.quatenex.linemanga.android.data.Product?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Each call sets the bit and requests a rebind, even when the same product is passed again.
     */
    override fun setProduct(product: jp.quatenex.linemanga.android.data.Product?) {
        mProduct = product
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(62)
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
        // These defaults are what the views show when the product is null: a count of 0, a rating
        // of 0f, and null texts and thumbnails.
        var hxProductFloorValuation: Float = 0f
        var androidResourcesGetString : String? = null
        var hxProductValuationCount : Int = 0
        var hxProductName : String? = null
        var hxProductThumbnails : jp.quatenex.linemanga.android.data.Thumbnails? = null
        var hxProductGenre_name : String? = null

        val hxProduct : Product? = this.mProduct

        // The subtitle is always built: the count from Utils.formatCount is placed into the
        // parentheses string resource. A null product therefore still produces that resource
        // formatted with a count of 0.
        if ((dirtyFlags and 0x3L) != 0L) {
            if (hxProduct != null) {
                // read product.valuationCount
                hxProductValuationCount = hxProduct.valuationCount
                // read product.name
                hxProductName = hxProduct.name
                // read product.thumbnails
                hxProductThumbnails = hxProduct.thumbnails
                // read product.floorValuation
                hxProductFloorValuation = hxProduct.floorValuation
                // read product.genre_name
                hxProductGenre_name = hxProduct.genre_name
            }
            // read subtitleText.resources.getString(R.string.parentheses, Utils.formatCount(product.valuationCount))
            androidResourcesGetString = this.subtitleText.resources.getString(R.string.parentheses, Utils.formatCount(hxProductValuationCount))
        }
        // nameText receives genre_name and priceText receives name. The rating bar takes
        // floorValuation as a float, and setThumbnail gets the thumbnails object, which may be
        // null.
        if ((dirtyFlags and 0x3L) != 0L) {
            // read product.genre_name
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, hxProductGenre_name)
            // read product.floorValuation
            this.ratingBar.setRating(hxProductFloorValuation)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, androidResourcesGetString)
            // read product.thumbnails
            setThumbnail(this.thumbnailImage, hxProductThumbnails)
            // read product.name
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, hxProductName)
        }
    }

    /**
     * These ids belong to views with no binding expressions. Listing them lets mapBindings put
     * them in slots 6 to 8.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            put(R.id.thumbnail_background, 6)
            put(R.id.item_rating_layout, 7)
            put(R.id.bottom_divider_line, 8)
        }
    }
}
