/*
 * Binds one ranking entry in a grid: setItem stores a RankingItem and sets a dirty bit, and
 * executeBindings derives every shown value from that item in one pass. Those values cover the
 * rank and rank-change text, badge visibility, thumbnail, name, update badge drawable, and either
 * a campaign description or a read count. The rank text's outline colour and width do not depend
 * on the item, and they are applied only on a full rebind. Bit 1 marks a new item and bit 2 a full
 * rebind. Bits 4 and 8 are added inside executeBindings to record whether the campaign description
 * is empty.
 */
package jp.quatenex.linemanga.android.databinding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.RankingInfo
import jp.quatenex.linemanga.android.api.response.RankingItem
import jp.quatenex.linemanga.android.binding.setThumbnail
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui.databinder.setDrawableRes
import jp.quatenex.linemanga.android.ui.databinder.setVisible
import jp.quatenex.linemanga.android.ui.recommend.section.setRankDiff
import jp.quatenex.linemanga.android.ui.recommend.section.setRankingInfo
import jp.quatenex.linemanga.android.ui_core.widget.OutlineTextView
import java.util.Objects

class RankingListGridItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) :
    RankingListGridItemBinding(bindingComponent, root, bindings[11] as TextView,
            bindings[2] as ImageView,
            bindings[1] as ImageView,
            bindings[4] as ImageView,
            bindings[5] as OutlineTextView,
            bindings[7] as TextView,
            bindings[6] as ImageView,
            bindings[8] as TextView,
            bindings[12] as TextView,
            bindings[10] as TextView,
            bindings[9] as ImageView,
            bindings[3] as ImageView
    ) {

    /**
     * mapBindings fills 17 slots: 0 to 12 hold the root and the bound views, and 13 to 16 hold the
     * id-only views listed in sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds)
    )

    /**
     * Starts with every bit set, and invalidateAll in init replaces that with bit 2.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    init {
        campaignDescriptionText.tag = null
        dailyFreeBadge.tag = null
        thumbnailImage.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        originalBadge.tag = null
        rankText.tag = null
        rankDiffText.tag = null
        rankDiffIcon.tag = null
        newEntryBadge.tag = null
        readCountText.tag = null
        nameText.tag = null
        updateBadgeIcon.tag = null
        zeroPassBadge.tag = null
        setRootTag(root)
        invalidateAll()
    }


    override fun setItem(item: RankingItem?) {

        // Notifies id 62, the same id that setVariable maps to setItem.
        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    override fun executeBindings() {

        var itemCampaignDescription: String? = null
        var drawableRes: Int? = null
        var rankingInfoRankDiff = 0
        var itemRankingInfo: RankingInfo? = null
        var itemReadCount: String? = null
        var itemGetThumbnails: Thumbnails? = null
        var itemName: String? = null
        var rankTextOutlineWidth = 0.0f
        var rankDiffTextSetTextJavaLangStringObjectItemRankingInfoIntRankingInfoRankDiffjavaLangObjectInt: String? = null
        var rankingInfoRankjavaLangObject: String? = null
        var boolRankDiffTextItemRankingInfoJavaLangObjectRankDiffBoolean = false
        var rankTextOutlineColor: Int = 0
        var boolNewEntryBadgeRankingInfoIsNewEntryItemRankingInfoJavaLangObjectBoolean = false
        var boolCampaignDescriptionTextEmptyItemCampaignDescriptionBoolean = false
        var boolDailyFreeBadgeItemIsDailyFreeJavaLangObjectBoolean = false
        var boolZeroPassBadgeItemIsEnableZeroPassJavaLangObjectBoolean = false
        var boolUpdateBadgeIconItemVisibility = false
        var boolOriginalBadgeBadgeTypeIsOriginalItemGetBadgeType = false
        var itemCampaignDescriptionIsEmpty = false
        var readcountValue: String? = null


        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val item = this.item

        // Mask 0x3 rebinds the item-derived views when the item changed or on a full rebind. With
        // a null item every derived value keeps its default: the daily-free, zero-pass and
        // new-entry badges are hidden, the rank text is "0" and the rank change is hidden.
        val itemInvalidate = dirtyFlags and 0x3L
        if (itemInvalidate != 0L) {
            var updateBadgeItemGetUpdateBadgeType = 0
            var itemGetBadgeType = 0
            if (item != null) {
                updateBadgeItemGetUpdateBadgeType = item.updateBadgeType
                itemRankingInfo = item.rankingInfo
                itemReadCount = item.readCount
                boolDailyFreeBadgeItemIsDailyFreeJavaLangObjectBoolean = item.isDailyFree
                boolZeroPassBadgeItemIsEnableZeroPassJavaLangObjectBoolean = item.isEnableZeroPass
                itemGetThumbnails = item.thumbnails
                itemCampaignDescription = item.campaignDescription
                itemGetBadgeType = item.badgeType
                itemName = item.name
            }
            val enumUpdateBadgeType: UpdateBadgeType? = UpdateBadgeType.valueOf(updateBadgeItemGetUpdateBadgeType)

            // The read count is formatted into a string resource even in cases where it ends up
            // hidden.
            readcountValue = readCountText.resources.getString(R.string.ranking_read_count, itemReadCount)

            itemCampaignDescriptionIsEmpty = TextUtils.isEmpty(itemCampaignDescription)
            boolOriginalBadgeBadgeTypeIsOriginalItemGetBadgeType = BadgeType.isOriginal(itemGetBadgeType)
            if (itemInvalidate != 0L) {
                // Bit 8 marks an empty description and bit 4 a non-empty one, and only bit 8 is
                // read later to decide whether the read count is visible.
                if (itemCampaignDescriptionIsEmpty) {
                    dirtyFlags = dirtyFlags or 0x8L
                } else {
                    dirtyFlags = dirtyFlags or 0x4L
                }
            }

            var rankingInfoRank = 0
            if (itemRankingInfo != null) {
                rankingInfoRankDiff = itemRankingInfo.rankDiff
                rankingInfoRank = itemRankingInfo.rank
                boolNewEntryBadgeRankingInfoIsNewEntryItemRankingInfoJavaLangObjectBoolean = itemRankingInfo.isNewEntry
            }

            drawableRes = enumUpdateBadgeType?.drawableResId
            boolUpdateBadgeIconItemVisibility = enumUpdateBadgeType != UpdateBadgeType.NONE
            boolCampaignDescriptionTextEmptyItemCampaignDescriptionBoolean = !itemCampaignDescriptionIsEmpty
            // The rank change is shown only when it is non-zero, and its text is the absolute
            // value: a rankDiff of -3 shows "3". The signed value goes to setRankDiff directly and
            // to setRankingInfo through the RankingInfo object.
            boolRankDiffTextItemRankingInfoJavaLangObjectRankDiffBoolean = rankingInfoRankDiff != 0
            rankingInfoRankjavaLangObject = Objects.toString(rankingInfoRank)
            rankDiffTextSetTextJavaLangStringObjectItemRankingInfoIntRankingInfoRankDiffjavaLangObjectInt = Objects.toString(
                Math.abs(rankingInfoRankDiff)
            )
        }

        // The read count is shown only when there is no campaign description
        var boolReadCountTextVisible =
            if ((dirtyFlags and 0x8L) != 0L) !TextUtils.isEmpty(itemReadCount) else false
        // For example, description "" with read count "12" shows the read count. Description
        // "Sale" hides the read count and shows the campaign text instead. When no item bit is
        // set, visibility is not applied at all.
        val readcountValue_3invalidate = dirtyFlags and 0x3L
        if (readcountValue_3invalidate == 0L || !itemCampaignDescriptionIsEmpty) {
            boolReadCountTextVisible = false
        }

        if (readcountValue_3invalidate != 0L) {
            TextViewBindingAdapter.setText(campaignDescriptionText, itemCampaignDescription)
            campaignDescriptionText.setVisible(boolCampaignDescriptionTextEmptyItemCampaignDescriptionBoolean)
            dailyFreeBadge.setVisible(boolDailyFreeBadgeItemIsDailyFreeJavaLangObjectBoolean)
            // Every item-derived view is set together, so a new item leaves nothing from the
            // previous item on screen.
            thumbnailImage.setThumbnail(itemGetThumbnails)
            originalBadge.setVisible(boolOriginalBadgeBadgeTypeIsOriginalItemGetBadgeType)
            TextViewBindingAdapter.setText(rankText, rankingInfoRankjavaLangObject)
            TextViewBindingAdapter.setText(
                rankDiffText,
                rankDiffTextSetTextJavaLangStringObjectItemRankingInfoIntRankingInfoRankDiffjavaLangObjectInt
            )
            rankDiffText.setVisible(boolRankDiffTextItemRankingInfoJavaLangObjectRankDiffBoolean)
            rankDiffText.setRankingInfo(itemRankingInfo)
            rankDiffIcon.setVisible(boolRankDiffTextItemRankingInfoJavaLangObjectRankDiffBoolean)
            rankDiffIcon.setRankDiff(rankingInfoRankDiff)
            newEntryBadge.setVisible(
                boolNewEntryBadgeRankingInfoIsNewEntryItemRankingInfoJavaLangObjectBoolean
            )
            TextViewBindingAdapter.setText(readCountText, readcountValue)
            readCountText.setVisible(boolReadCountTextVisible)
            nameText.setText(itemName)
            updateBadgeIcon.setDrawableRes(drawableRes)
            updateBadgeIcon.setVisible(boolUpdateBadgeIconItemVisibility)
            zeroPassBadge.setVisible(boolZeroPassBadgeItemIsEnableZeroPassJavaLangObjectBoolean)
        }

        // The outline colour and a fixed width of 4 do not depend on the item, so they are set
        // only on a full rebind and not on each setItem.
        if ((0x2L and dirtyFlags) != 0L) {
            rankTextOutlineColor = ViewDataBinding.getColorFromResource(rankText, R.color.manga_bg_18)
            rankTextOutlineWidth = 4.0f
            rankText.outlineColor = rankTextOutlineColor
            rankText.outlineWidth = rankTextOutlineWidth
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 2 matches both the 0x3 item mask and the outline check, so a full rebind
            // refreshes every view.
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
     * Returns false for any id other than 62, so the caller can tell the variable was not taken.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            62 -> setItem(variable as RankingItem?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * No observable field or LiveData is registered, so this never reports a change.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {


        @JvmField
        val sViewsWithIds: SparseIntArray?
        init {
            // These views have ids but no binding expressions, and mapBindings places them in
            // slots 13 to 16 of the bindings array.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.image_cover, 13)
            sViewsWithIds.put(R.id.rank_baseline, 14)
            sViewsWithIds.put(R.id.title_group, 15)
            sViewsWithIds.put(R.id.additional_info_area_spacing_text, 16)
        }
    }
}
