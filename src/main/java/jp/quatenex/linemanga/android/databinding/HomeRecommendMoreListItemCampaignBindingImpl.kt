/*
 * Binds one campaign-style row of the home recommendation "more" list. A MoreBookItem supplies the
 * content: thumbnail, summary, genre, match-score text and badges. A HomeRecommendMoreType decides
 * which of those views are shown. Each setter stores its value, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and touches
 * only the views tied to the changed input: 0x1 for book content, 0x2 for type-driven visibility.
 * 0x4 comes from invalidateAll, which the init block calls, and it is covered by every mask, so
 * the first pass fills all views.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.binding.BindingAdapters
import jp.quatenex.linemanga.android.binding.setThumbnail
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType
import jp.quatenex.linemanga.android.ui.databinder.setVisible
import jp.quatenex.linemanga.android.ui.recommend.data.UpdateBadge

/**
 * Views are taken from the bindings array by slot index as filled by mapBindings. Slot 0 is the
 * root ConstraintLayout, and slots 11 and 12 are the id-only views registered in sViewsWithIds.
 */
class HomeRecommendMoreListItemCampaignBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>)
    : HomeRecommendMoreListItemCampaignBinding(
    bindingComponent,
    root,
    bindings[10] as ImageView?,
            bindings[12] as TextView?,
            bindings[6] as TextView?,
            bindings[2] as ImageView?,
            bindings[7] as TextView?,
            bindings[1] as ImageView?,
            bindings[9] as TextView?,
            bindings[8] as TextView?,
            bindings[4] as ImageView?,
            bindings[5] as TextView?,
            bindings[3] as ImageView?
) {
    // 0x1: bookItem, 0x2: moreType, 0x4: invalidateAll
    var mDirtyFlags: Long = -1

    /**
     * Public constructor. mapBindings walks root into 13 slots and uses sViewsWithIds to place
     * views that are found by id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds)
    )

    /**
     * mDirtyFlags starts at -1 from its initializer. invalidateAll at the end of this block
     * overwrites it with 4.
     */
    init {

        this.hidableBadgeImage.setTag(null)
        this.summaryText.setTag(null)
        this.dailyFreeBadge.setTag(null)
        this.genreNameText.setTag(null)
        this.thumbnailImage.setTag(null)
        this.originalLabelText.setTag(null)
        this.matchScoreText.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.originalBadge.setTag(null)
        this.updateBadgeText.setTag(null)
        this.zeroPassBadge.setTag(null)
        // setRootTag links the root view to this binding before the first bind is scheduled.
        setRootTag(root)
        invalidateAll()
    }

    /**
     * The read is under the same lock the setters use. It stays true from construction until the
     * first executeBindings clears the flags.
     */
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
            // This overwrites rather than ORs, because 4 alone already falls under the 0x7, 0x5
            // and 0x6 masks, so every view group is refreshed.
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Variable id 62 routes to bookItem and 65 to moreType, and any other id returns false. A
     * value of the wrong type fails at the cast instead of being ignored.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (62 == variableId) {
            setBookItem(variable as MoreBookItem?)
        } else if (65 == variableId) {
            setMoreType(variable as HomeRecommendMoreType?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setBookItem(bookItem: MoreBookItem?) {
        // The value is stored before the dirty bit is set, so a pass triggered by the rebind
        // request reads the new item.
        this.mBookItem = bookItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    override fun setMoreType(moreType: HomeRecommendMoreType?) {
        this.mMoreType = moreType
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(65)
        super.requestRebind()
    }

    /**
     * Every local starts as null, false or 0. A null bookItem or moreType therefore clears the
     * texts and resolves the visibilities to false rather than keeping old content.
     */
    public override fun executeBindings() {
        var isDirectPaymentRight: Boolean? = null
        var productDescriptionInfo: String? = null
        var bookName: String? = null
        var productDescriptionSummary: String? = null
        var productDescriptionGenre: String? = null
        var productDescriptionGenreVisibility = false
        var originalType: MoreBookItem.OriginalType? = null
        var thumbnails: Thumbnails? = null
        var originalLabel = 0
        var productDescriptionInfoVisibility = false
        var matchScoreVisibility = false
        var isOriginal = false

        var dailyFreeBadgeVisibility = false
        var originalBadgeVisibility = false
        var productDescriptionSummaryVisibility = false
        var updateBadgeVisibility = false
        var productDescriptionInfoIconResId: Int? = null
        var enableZeroPass = false

        var dirtyFlags = 0L
        // Snapshot-and-clear under the lock: a setter that runs during this pass sets fresh bits
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val bookItem = this.bookItem
        val moreType = this.moreType

        if (dirtyFlags and 0x7L != 0L) {
            // When only moreType changed (bit 0x2), these book-derived values keep their defaults.
            // Their views are not touched, because the apply block further down is gated by the
            // same 0x5 mask.
            if (dirtyFlags and 0x5L != 0L) {
                var enableZeroPassValue: Boolean? = null
                var matchingScoreText: String? = null
                var badgeTypeValue: Int? = null
                if (bookItem != null) {
                    enableZeroPassValue = bookItem.enableZeroPass
                    thumbnails = bookItem.validThumbnails
                    matchingScoreText = bookItem.matchingScoreText
                    originalType = bookItem.originalType
                    badgeTypeValue = bookItem.badgeType
                    productDescriptionSummary = bookItem.summary
                    isDirectPaymentRight = bookItem.isDailyFree
                    productDescriptionGenre = bookItem.genreName
                }
                enableZeroPass = ViewDataBinding.safeUnbox(enableZeroPassValue)
                // The formatted match-score string is built whenever this block runs, even when
                // bookItem is null and matchingScoreText is null.
                productDescriptionInfo = matchScoreText.getResources().getString(R.string.home_recommend_item_matching_score_n, matchingScoreText)
                val badgeType = ViewDataBinding.safeUnbox(badgeTypeValue)
                dailyFreeBadgeVisibility = ViewDataBinding.safeUnbox(isDirectPaymentRight)
                // 0 stands for "no label". The apply step relies on this to clear the text instead
                // of calling setText with a resource id.
                originalLabel = originalType?.labelResId ?: 0
                isOriginal = BadgeType.isOriginal(badgeType)
            }
            bookName = bookItem?.name
            val updateBadgeItem = bookItem?.let { UpdateBadge.create(it.updateBadge) }
            productDescriptionInfoIconResId = updateBadgeItem?.moreIconResId
            // This is computed for every dirty bit, not only 0x2, because setBadge at the end runs
            // on any change and needs the current value.
            updateBadgeVisibility = moreType?.updateBadgeVisible ?: false
            // A null moreType leaves all five visibilities false, even when bit 0x2 is set.
            if (dirtyFlags and 0x6L != 0L && moreType != null) {
                originalBadgeVisibility = moreType.originalBadgeVisible
                productDescriptionGenreVisibility = moreType.genreNameVisible
                productDescriptionInfoVisibility = moreType.hidable
                productDescriptionSummaryVisibility = moreType.summaryVisible
                matchScoreVisibility = moreType.matchScoreVisible
            }
        }

        if (dirtyFlags and 0x6L != 0L) {
            hidableBadgeImage.setVisible(productDescriptionInfoVisibility)
            summaryText.setVisible(productDescriptionSummaryVisibility)
            genreNameText.setVisible(productDescriptionGenreVisibility)
            originalLabelText.setVisible(originalBadgeVisibility)
            matchScoreText.setVisible(matchScoreVisibility)
        }


        if (dirtyFlags and 0x5L != 0L) {
            TextViewBindingAdapter.setText(summaryText, productDescriptionSummary)
            dailyFreeBadge.setVisible(dailyFreeBadgeVisibility)
            TextViewBindingAdapter.setText(genreNameText, productDescriptionGenre)
            thumbnailImage.setThumbnail(thumbnails)
            // setText(Int) treats its argument as a resource id, so 0 is routed to clearing the
            // text.
            if (originalLabel != 0) originalLabelText.setText(originalLabel) else originalLabelText.text = null
            TextViewBindingAdapter.setText(matchScoreText, productDescriptionInfo)
            originalBadge.setVisible(isOriginal)
            zeroPassBadge.setVisible(enableZeroPass)

        }
        if (dirtyFlags and 0x7L != 0L) {
            // This combines the book name, the update-badge icon and the type-driven visibility,
            // so it runs when either input changes.
            BindingAdapters.setBadge(updateBadgeText, bookName, productDescriptionInfoIconResId, updateBadgeVisibility)
        }
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Maps view ids to slot indices for views that have no binding expression. mapBindings uses it
     * to place them at 11 and 12.
     */
    companion object {

        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.image_cover, 11)
            sViewsWithIds.put(R.id.campaign, 12)
        }
    }

}
