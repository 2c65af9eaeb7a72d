/*
 * Models the rows of the store top list as one sealed hierarchy: banner rows, section headers,
 * grid thumbnails, a row of subscribed new books, and top and bottom spacers. The view model
 * builds a flat list of these in display order. The logger reads the grid items' ids, positions,
 * section and tag fields for analytics.
 */
package jp.quatenex.linemanga.android.feature_tankobon

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.RankingInfo
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui_core.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui_core.extensions.TextResource

@Immutable
sealed class StoreTopItem {

    @Immutable
    data class BannerItem(
        val isTopBanner: Boolean,
        val itemList: List<BannerData>,
        val analyticsMenuName: String,
    ) : StoreTopItem()

    data class SectionTitle(
        val sectionType: StoreTopSectionType,
        val title: TextResource,
        val hasLink: Boolean,
        val tagId: String?,
        val tagOrder: Int?
    ) : StoreTopItem() {
        /**
         * Builds headers outside tag sections: it takes only a resource-id title and leaves tagId
         * and tagOrder null.
         */
        constructor(
            sectionType: StoreTopSectionType,
            title: TextResource.Id,
            hasLink: Boolean
        ) : this(sectionType, title, hasLink, null, null)
    }

    /**
     * positionInSection is the item's index in its source list and is the position that analytics
     * report; tagId and tagOrder are filled only for items built from a tag section.
     */
    data class GridThumbItem(
        val id: String,
        val sectionType: StoreTopSectionType,
        val isProduct: Boolean,
        val title: String,
        val titleBadge: UpdateBadgeType = UpdateBadgeType.NONE,
        val description: TextResource,
        val isDescriptionHighlighted: Boolean = false,
        val thumbnails: Thumbnails,
        val positionInSection: Int,
        val isOriginal: Boolean,
        val benefitIcon: BenefitIcon = BenefitIcon.NO_ICON,
        val ranking: RankingInfo?,
        val tagId: String?,
        val tagOrder: Int?
    ) : StoreTopItem()

    data class SubscribedNewBookItem(
        val itemList: ArrayList<SubscribedNewBook>
    ) : StoreTopItem() {

        data class SubscribedNewBook(
            val id: String,
            val title: String,
            val thumbnails: Thumbnails,
            val description: TextResource.Raw,
            val date: String,
            val hasNewBadge: Boolean
        )
    }

    data object TopMarginItem : StoreTopItem()

    data object BottomMarginItem : StoreTopItem()
}
