/*
 * Binds one ranking row from two inputs, a RankingItem and a Category. Each setter sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits to decide
 * which views to refresh. Values taken from the item (rank, rank change, badges, read count,
 * thumbnail, title) are recomputed only when the item changed or a full rebind is pending, while
 * the genre/authors line depends on both inputs. The category type selects which item field fills
 * that line by adding bit 8 or 16 to the local copy of the flags, and the title is prefixed with
 * the update badge's drawable through LeadingDrawableMarginSpan when that drawable can be loaded.
 */
package jp.quatenex.linemanga.android.databinding

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.Category
import jp.quatenex.linemanga.android.api.response.RankingInfo
import jp.quatenex.linemanga.android.api.response.RankingItem
import jp.quatenex.linemanga.android.binding.setRankingThumbnail
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui.databinder.setVisible
import jp.quatenex.linemanga.android.ui.recommend.section.setRankDiff
import jp.quatenex.linemanga.android.ui.recommend.section.setRankingInfo
import jp.quatenex.linemanga.android.ui_core.widget.LeadingDrawableMarginSpan
import java.util.Objects

class RankingListItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : RankingListItemBinding(
    bindingComponent, root,
    bindings[9] as TextView?,
    bindings[2] as ImageView?,
    bindings[11] as TextView?,
    bindings[1] as ImageView?,
    bindings[4] as ImageView?,
    bindings[5] as TextView?,
    bindings[7] as TextView?,
    bindings[6] as ImageView?,
    bindings[8] as TextView?,
    bindings[12] as TextView?,
    bindings[10] as TextView?,
    bindings[3] as ImageView?
) {
    /**
     * mapBindings walks the root and fills an array of 16 slots; the views listed in sViewsWithIds
     * land in slots 13 to 15, and the rest are cast into the typed fields by the private
     * constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
        16, null, sViewsWithIds))

    // Bit 1: item, bit 2: category, bit 4: full rebind; 8 and 16 pick genre name or authors.
    @JvmField
    var mDirtyFlags = -1L
    /**
     * The tags on each bound view and on the root are cleared, and the root is then tagged with
     * this binding. invalidateAll replaces the initial -1 with bit 4 so that the first
     * executeBindings fills every view.
     */
    init {
        val space = bindings[15] as Space?
        val coverImage = bindings[13] as View?
        val rankingGroup = bindings[14] as ConstraintLayout?
        descriptionView.setTag(null)
        dailyFreeIcon.setTag(null)
        genreAuthorsView.setTag(null)
        thumbnailView.setTag(null)
        (bindings[0] as ConstraintLayout?)!!.setTag(null)
        originalBadge.setTag(null)
        rankView.setTag(null)
        rankDiffView.setTag(null)
        rankDiffIcon.setTag(null)
        newEntryView.setTag(null)
        readCountView.setTag(null)
        nameView.setTag(null)
        zeroPassIcon.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * The item is stored before bit 1 is set under the lock, so any executeBindings that sees the
     * bit also reads the new item; listeners are notified and then a rebind is requested.
     */
    override fun setItem(item: RankingItem?) {
        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(62)
        requestRebind()
    }

    /**
     * Same sequence as setItem, but with bit 2; a category change on its own only reaches the
     * genre/authors line.
     */
    override fun setCategory(category: Category?) {
        this.mCategory = category
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(70)
        requestRebind()
    }

    /**
     * True while any bit is still set, meaning a change has not yet been written to the views.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Assigns bit 4 rather than OR-ing it in, because bit 4 alone passes both the 5 and the 7
     * masks in executeBindings, so every view is rewritten.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Generic entry point: id 62 goes to setItem and id 70 to setCategory; any other id returns
     * false so the caller knows this binding did not take it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            62 -> setItem(variable as RankingItem?)
            70 -> setCategory(variable as Category?)
            else -> return false
        }
        return true
    }

    /**
     * Returns false because no observable fields are registered, so only the setters trigger
     * rebinds.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * The flags are copied and zeroed in one locked step; a setter that runs during this pass sets
     * its bit again for the next pass, so its change is not lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        val category = this.category
        var rankingInfo: RankingInfo? = null
        var isDailyFree = false
        var updateBadgeType: UpdateBadgeType? = null
        var readCountText: String? = null
        var isOriginal = false
        var rankDiff = 0
        var hasDescription = false
        var enableZeroPass = false
        var thumbnails: Thumbnails? = null
        var campaignDescription: String? = null
        var rankText: String? = null
        var hasReadCount = false
        var newEntry = false
        var rankDiffText: String? = null
        var hasRankDiff = false
        var name: String? = null
        // Mask 5 means the item changed or a full rebind is pending. With a null item the defaults
        // stay: rank 0 gives rankText "0", every flag is false and name is null.
        if (dirtyFlags and 5L != 0L) {
            var updateBadgeTypeValue = 0
            var readCount: String? = null
            var badgeType = 0
            if (item != null) {
                updateBadgeTypeValue = item.updateBadgeType
                rankingInfo = item.rankingInfo
                readCount = item.readCount
                isDailyFree = item.isDailyFree
                enableZeroPass = item.isEnableZeroPass
                thumbnails = item.thumbnails
                campaignDescription = item.campaignDescription
                badgeType = item.badgeType
                name = item.name
            }
            // This is always assigned inside this block, and the view block below uses the same
            // mask, so the !! further down never sees null.
            updateBadgeType = UpdateBadgeType.valueOf(updateBadgeTypeValue)
            val isReadCountEmpty = TextUtils.isEmpty(readCount)
            // The text is formatted even when readCount is empty; hasReadCount hides the view
            // instead of clearing its text.
            readCountText = readCountView.getResources().getString(R.string.ranking_read_count,
                readCount)
            val isDescriptionEmpty = TextUtils.isEmpty(campaignDescription)
            isOriginal = BadgeType.isOriginal(badgeType)
            var rank = 0
            if (rankingInfo != null) {
                rankDiff = rankingInfo.rankDiff
                rank = rankingInfo.rank
                newEntry = rankingInfo.isNewEntry
            }
            hasReadCount = !isReadCountEmpty
            hasDescription = !isDescriptionEmpty
            hasRankDiff = rankDiff != 0
            // Example: rankDiff -3 gives hasRankDiff true and rankDiffText "3", while the raw -3
            // still goes to setRankDiff, so the icon can reflect the direction.
            val rankDiffAbs = Math.abs(rankDiff)
            rankText = Objects.toString(rank)
            rankDiffText = Objects.toString(rankDiffAbs)
        }
        var isGenre = false
        // Mask 7 is any change. Example: setCategory alone leaves flags 2, so the item block is
        // skipped, isGenre is recomputed, and only genreAuthorsView is rewritten.
        if (dirtyFlags and 7L != 0L) {
            isGenre = TextUtils.equals(category?.type, "genre")
            if (dirtyFlags and 7L != 0L) {
                // Exactly one of bits 8 and 16 is added, so the block below reads only the one
                // item field that this category needs.
                if (isGenre) dirtyFlags = dirtyFlags or 16L else dirtyFlags = dirtyFlags or 8L
            }
        }
        var genreName: String? = null
        var authors: String? = null
        // At most one of genreName and authors ends up non-null, matching the branch chosen above.
        if (dirtyFlags and 24L != 0L) {
            genreName = if (dirtyFlags and 8L != 0L && item != null) item.genreName else null
            authors = if (dirtyFlags and 16L != 0L && item != null) item.authors else null
        }
        // Genre rankings show the authors, other rankings the genre name.
        val genreAuthorsText = if (dirtyFlags and 7L != 0L) (if (!isGenre) genreName else authors) else null
        // Uses the same mask as the value block, so every value written here was computed in this
        // pass and not left at its default.
        if (dirtyFlags and 5L != 0L) {
            descriptionView.setVisible(hasDescription)
            TextViewBindingAdapter.setText(descriptionView, campaignDescription)
            dailyFreeIcon.setVisible(isDailyFree)
            thumbnailView.setRankingThumbnail(thumbnails)
            originalBadge.setVisible(isOriginal)
            TextViewBindingAdapter.setText(rankView, rankText)
            TextViewBindingAdapter.setText(rankDiffView, rankDiffText)
            rankDiffView.setVisible(hasRankDiff)
            rankDiffView.setRankingInfo(rankingInfo)
            rankDiffIcon.setVisible(hasRankDiff)
            rankDiffIcon.setRankDiff(rankDiff)
            newEntryView.setVisible(newEntry)
            readCountView.setVisible(hasReadCount)
            TextViewBindingAdapter.setText(readCountView, readCountText)
            // The title is led by the update badge's drawable when it has one.
            val nameView = this.nameView
            val titleBadgeType = updateBadgeType!!
            // A null or blank name is written as is, with no badge.
            if (!name.isNullOrBlank()) {
                // Any exception while resolving or loading the drawable becomes null through
                // runCatching, and the title then falls back to plain text.
                val drawable: Drawable? = runCatching {
                    titleBadgeType.drawableResId?.let { nameView.resources.getDrawable(it.toInt()) }
                }.getOrNull()
                if (drawable == null) {
                    nameView.text = name
                } else {
                    // The pixel margin and the drawable go into one span covering the whole title,
                    // from 0 to its length.
                    val margin = nameView.resources.getDimensionPixelSize(R.dimen.ranking_title_start_margin)
                    val title = SpannableString(name)
                    title.setSpan(LeadingDrawableMarginSpan(drawable, margin), 0, title.length, 33)
                    nameView.text = title
                }
            } else {
                nameView.text = name
            }
            zeroPassIcon.setVisible(enableZeroPass)
        }
        // This runs on every change, including category-only passes, because the text depends on
        // both the item and the category.
        if (dirtyFlags and 7L != 0L) {
            TextViewBindingAdapter.setText(genreAuthorsView, genreAuthorsText)
        }
    }

    /**
     * Views that have ids but no binding expressions; they fill slots 13 to 15 of the 16-slot
     * array.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray? =
            SparseIntArray().apply {
                put(R.id.image_cover, 13)
                put(R.id.ranking_group, 14)
                put(R.id.end_space, 15)
            }
    }
}
