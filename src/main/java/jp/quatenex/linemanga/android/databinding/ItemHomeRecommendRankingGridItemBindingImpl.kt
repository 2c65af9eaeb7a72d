/*
 * Binds one cell of the home recommend ranking grid from a RankingProduct. setProduct stores the
 * product, raises a dirty bit and requests a rebind. In one pass, executeBindings then reads the
 * product's feature and ranking and writes the description text and color, badges, rank-change
 * indicators, rank icon, new-entry badge, thumbnail and name. With no includes and no observed
 * fields, the only pending state is mDirtyFlags, which is guarded by synchronized(this).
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
import jp.quatenex.linemanga.android.binding.loadRecommendThumbnail
import jp.quatenex.linemanga.android.binding.setTextColorRes
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.recommend.Ranking
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature
import jp.quatenex.linemanga.android.feature_recommend.binding.RecommendBindingAdapters
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.getHomeRecommendBadgeIcon
import jp.quatenex.linemanga.android.feature_recommend.ext.getTextColorRes
import jp.quatenex.linemanga.android.feature_recommend.home.data.getUpdateBadgeIconResId
import jp.quatenex.linemanga.android.ui.recommend.section.setRankDiffImage
import jp.quatenex.linemanga.android.ui.recommend.section.setRankDiffTextColor
import jp.quatenex.linemanga.android.ui_core.binding.setVisible

class ItemHomeRecommendRankingGridItemBindingImpl : ItemHomeRecommendRankingGridItemBinding {
    /**
     * Bit 0x1 marks a new product and bit 0x2 a full invalidation; both are part of the 0x3 mask
     * that guards every view update.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    constructor(
        bindingComponent: DataBindingComponent?, root: View,
        descriptionText: TextView?, itemLayout: ConstraintLayout?, leftTopBadge: ImageView?,
        originalBadge: ImageView?, rankDiffImage: ImageView?, rankDiffText: TextView?,
        rankIcon: ImageView?, newEntryBadge: TextView?, thumbnailImage: ImageView?,
        thumbnailBorder: View?, nameText: TextView?,
    ) : super(
        bindingComponent,
        root,
        descriptionText,
        itemLayout,
        leftTopBadge,
        originalBadge,
        rankDiffImage,
        rankDiffText,
        rankIcon,
        newEntryBadge,
        thumbnailImage,
        thumbnailBorder,
        nameText
    )

    /**
     * Only this binding's own flags are checked, as it has no included bindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return when (variableId) {
            // Id 46 carries the product, which must be a RankingProduct or null, or the cast
            // fails.
            46 -> {
                setProduct(variable as RankingProduct?)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Takes effect lazily: the views change only when executeBindings later runs for the raised
     * 0x1 bit.
     */
    override fun setProduct(Product: RankingProduct?) {
        this.mProduct = Product
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(46)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 outright and discards other bits, since 0x2 alone satisfies the 0x3
            // mask.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Nothing is observed, so a field change never triggers a rebind.
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Bits that setProduct sets after this snapshot trigger a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val product = product
        var displayTextString: String? = null
        var newEntryBool: Boolean? = null
        var ranking: Ranking? = null
        var badgeIcon = 0
        var updateBadgeIcon: Int? = null
        var textColor = 0
        var thumbnails: Thumbnails? = null
        var visibleOriginal = false
        var rankIndex = 0
        var rankingDiffString: String? = null
        var visibleRanking = false
        var name: String? = null
        var newEntry = false
        var visibleLeftTopBadge = false
        // Product-set (0x1) and invalidate-all (0x2) both trigger the full read. A zero snapshot
        // leaves every view as it was.
        if (dirtyFlags and 0x3L != 0L) {
            var feature: HomeRecommendItemFeature? = null
            if (product != null) {
                feature = product.feature
                ranking = product.ranking
                name = product.name
            }
            // These helpers need a non-null product and feature, or this throws.
            displayTextString = feature!!.getDisplayText(root.context)
            badgeIcon = feature.getHomeRecommendBadgeIcon()
            updateBadgeIcon = feature.getUpdateBadgeIconResId()
            textColor = feature.getTextColorRes()
            thumbnails = feature.thumbnails
            visibleOriginal = feature.isVisibleOriginalBadge()
            visibleLeftTopBadge = feature.isVisibleLeftTopBadge()
            // Without a ranking the rank fields keep their defaults: no diff text, hidden diff
            // views, rank 0 and no new-entry badge.
            if (ranking != null) {
                // read product.ranking.diffString
                rankingDiffString = ranking.getDiffString()
                // read product.ranking.hasRankingDiff
                visibleRanking = ranking.hasRankingDiff
                // read product.ranking.isNewEntry
                newEntryBool = ranking.isNewEntry
                rankIndex = ranking.rank
            }
            // safeUnbox turns a null isNewEntry, including the no-ranking case, into false.
            newEntry = ViewDataBinding.safeUnbox(newEntryBool)
        }
        if (dirtyFlags and 0x3L != 0L) {
            TextViewBindingAdapter.setText(descriptionText, displayTextString)
            descriptionText.setTextColorRes(textColor)
            leftTopBadge.setVisible(visibleLeftTopBadge)
            leftTopBadge.setImageResource(badgeIcon)
            // Uses INVISIBLE rather than GONE, so the hidden original badge still takes up its
            // space in the layout.
            originalBadge.setVisibility(if (!visibleOriginal) View.INVISIBLE else View.VISIBLE)
            rankDiffImage.setVisible(visibleRanking)
            // The diff image and text color helpers receive the ranking object itself, which may
            // be null.
            rankDiffImage.setRankDiffImage(ranking)
            TextViewBindingAdapter.setText(rankDiffText, rankingDiffString)
            rankDiffText.setVisible(visibleRanking)
            run {
                rankDiffText.setRankDiffTextColor(ranking)
            }
            // The rank becomes the drawable level, so rank 3 sets level 3 and lets a level-list
            // pick the matching icon. Without a ranking the level is 0.
            rankIcon.setImageLevel(rankIndex)
            newEntryBadge.setVisible(newEntry)
            thumbnailImage.loadRecommendThumbnail(thumbnails)
            // The product name and the feature's update badge resource id, which may be null, are
            // passed together to setBadgeText.
            RecommendBindingAdapters.setBadgeText(nameText, name, updateBadgeIcon, true)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Places thumbnail_border, rank_info_space and rank_diff_container in slots 10, 11 and
            // 12 of the view table.
            sViewsWithIds.put(R.id.thumbnail_border, 10)
            sViewsWithIds.put(R.id.rank_info_space, 11)
            sViewsWithIds.put(R.id.rank_diff_container, 12)
        }
    }
}
