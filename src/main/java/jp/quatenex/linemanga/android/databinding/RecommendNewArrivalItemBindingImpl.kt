/*
 * Binds one new-arrival row from a single NewArrivalItem. setItem sets bit 1 and invalidateAll
 * sets bit 4, and executeBindings copies and clears the flags before acting on them. When either
 * bit is present, every displayed value is read null-safely from the item and then written to the
 * views. Nullable Booleans are unboxed to false, so a null item hides the optional views. The
 * author list is joined with a separator taken from resources, and the update label depends on
 * both a posted time and a badge other than NONE.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.binding.BindingAdapters
import jp.quatenex.linemanga.android.binding.setThumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalItem
import jp.quatenex.linemanga.android.data.api.response.NewArrivalCategory
import jp.quatenex.linemanga.android.ui.databinder.setVisible
import jp.quatenex.linemanga.android.ui.recommend.data.UpdateBadge

class RecommendNewArrivalItemBindingImpl private constructor(
        bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : RecommendNewArrivalItemBinding(
        bindingComponent, root, bindings[9] as TextView?, bindings[7] as TextView?, bindings[2] as TextView?, bindings[4] as ImageView?, bindings[3] as ImageView?, bindings[6] as ImageView?, bindings[10] as TextView?, bindings[8] as TextView?, bindings[5] as ImageView?
) {
    /**
     * mapBindings fills an array of 13 slots; the author label and cover image listed in
     * sViewsWithIds take slots 11 and 12.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds))

    /**
     * Bit 1 marks an item change and bit 4 a full rebind; -1 only lasts until init calls
     * invalidateAll.
     */
    @JvmField
    var mDirtyFlags = -1L

    /**
     * Slot 1 is cast without a null check, so the layout must contain this Group; its visibility
     * follows hasFavoriteTitle.
     */
    @JvmField
    val favoriteGroup: Group

    /**
     * The tags on each bound view, including favoriteGroup, are cleared, the root is tagged with
     * this binding, and then the first full bind is requested.
     */
    init {
        val coverImage = bindings[12] as View?
        val authorsLabel = bindings[11] as TextView?
        authorNamesView.setTag(null)
        campaignView.setTag(null)
        favoriteNameView.setTag(null)
        dailyFreeIcon.setTag(null)
        thumbnailView.setTag(null)
        (bindings[0] as ConstraintLayout?)!!.setTag(null)
        favoriteGroup = bindings[1] as Group
        favoriteGroup.setTag(null)
        originalBadge.setTag(null)
        updateLabel.setTag(null)
        nameBadge.setTag(null)
        zeroPassIcon.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * The item is stored before its bit is set under the lock, so a bind that sees bit 1 reads
     * this item.
     */
    override fun setItem(item: NewArrivalItem?) {
        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(62)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Bit 4 alone passes the 5 mask, so every view is rewritten on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Id 62 is routed to setItem; unknown ids return false so the caller can try elsewhere.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            62 -> setItem(variable as NewArrivalItem?)
            14 -> {
                val category = variable as NewArrivalCategory?
            }
            else -> return false
        }
        return true
    }


    /**
     * No observable fields are registered, so nothing but setItem or invalidateAll triggers a
     * rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * The flags are copied and zeroed under the lock so that a change made during this pass is
     * picked up by the next one.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val enableZeroPass: Boolean?
        val hasAuthorNames: Boolean?
        val favoriteName: String?
        val authorNames: Iterable<String>?
        val hasFavoriteTitle: Boolean?
        val thumbnails: Thumbnails?
        val campaignDescription: String?
        val hasCampaignDescription: Boolean?
        val name: String?
        val isDailyFree: Boolean?
        val hasOriginalBadge: Boolean?
        val labelResId: Int?
        var hasUpdateLabel = false
        val item = this.item
        // Every read uses ?., so a null item leaves each value null and each visibility false
        // after safeUnbox.
        if (dirtyFlags and 5L != 0L) {
            enableZeroPass = item?.enableZeroPass
            hasAuthorNames = item?.getHasAuthorNames()
            favoriteName = item?.favoriteName
            authorNames = item?.getAuthorNames()
            hasFavoriteTitle = item?.getHasFavoriteTitle()
            thumbnails = item?.getValidThumbnails()
            campaignDescription = item?.campaignDescription
            hasCampaignDescription = item?.getHasCampaignDescription()
            name = item?.name
            isDailyFree = item?.isDailyFree
            hasOriginalBadge = item?.getHasOriginalBadge()

            // item may be null when this block runs, including the first pass after
            // invalidateAll.
            val updateBadge = item?.let { UpdateBadge.of(it.updateBadge) }
            labelResId = updateBadge?.moreIconResId
            // Example: an item with a badge other than NONE but a null postedInstant still gets
            // hasUpdateLabel false.
            hasUpdateLabel = item != null && item.postedInstant != null && UpdateBadge.of(item.updateBadge) != UpdateBadge.NONE
        } else {
            labelResId = null
            enableZeroPass = null
            hasAuthorNames = null
            favoriteName = null
            authorNames = null
            hasFavoriteTitle = null
            thumbnails = null
            campaignDescription = null
            hasCampaignDescription = null
            name = null
            isDailyFree = null
            hasOriginalBadge = null
        }

        if (dirtyFlags and 5L != 0L) {
            // safeUnbox turns a null Boolean into false, so the view is hidden when the item or
            // its flag is missing.
            authorNamesView.setVisible(ViewDataBinding.safeUnbox(hasAuthorNames))

            authorNamesView.resources.getString(R.string.new_arrival_author_names_separator).let { separator ->
                if (authorNames == null) {
                    authorNamesView.text = ""
                } else {
                    // The separator is added before an author only once the builder holds
                    // non-blank text. Example: ["A", "B"] with "/" gives "A/B", while [" ", "B"]
                    // gives " B" with no separator.
                    val authorsBuilder = StringBuilder()
                    authorNames.forEach { author ->
                        if (authorsBuilder.isNotBlank() && separator != null) authorsBuilder.append(separator)

                        authorsBuilder.append(author)
                    }
                    authorNamesView.text = authorsBuilder.toString()
                }
            }

            campaignView.setVisible(ViewDataBinding.safeUnbox(hasCampaignDescription))
            campaignView.text = campaignDescription

            TextViewBindingAdapter.setText(favoriteNameView, favoriteName)

            dailyFreeIcon.setVisible(ViewDataBinding.safeUnbox(isDailyFree))

            thumbnailView.setThumbnail(thumbnails)

            favoriteGroup.setVisible(ViewDataBinding.safeUnbox(hasFavoriteTitle))

            originalBadge.setVisible(ViewDataBinding.safeUnbox(hasOriginalBadge))

            updateLabel.setVisible(hasUpdateLabel)

            // The name and the update badge's icon resource go to setBadge together; labelResId is
            // null when the item is null.
            BindingAdapters.setBadge(nameBadge, name, labelResId, true)
            zeroPassIcon.setVisible(ViewDataBinding.safeUnbox(enableZeroPass))
        }
    }

    /**
     * Views that have ids but no binding expressions; they take slots 11 and 12 of the 13-slot
     * array.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray? =
            SparseIntArray().apply {
                put(R.id.label_authors_new_arrival, 11)
            put(R.id.image_cover, 12)
        }
    }
}
