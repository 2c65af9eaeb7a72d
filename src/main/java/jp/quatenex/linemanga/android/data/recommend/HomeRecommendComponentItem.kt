/*
 * Models each section of the home recommendation screen as one immutable variant of a sealed
 * hierarchy. Every variant carries the same four shared values (section type, gender, optional
 * view type, optional logging map) plus its own content, usually a title and a product list. List
 * identity for diffing comes only from the section type. Four variants also implement
 * RemovableItem: they drop a product by id and return a new section, null once the section would
 * be empty, or the same instance when nothing matched. BigBanner can also return a reordered copy
 * that puts clicked banners first.
 */
package jp.quatenex.linemanga.android.data.recommend

import androidx.compose.runtime.Immutable

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.data.api.recommend.ItemRecommendInfo
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalProduct
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowProduct
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * The shared values are declared open and overridden in every subclass constructor. That makes
 * each data class's generated equals, hashCode and copy include them, not only the
 * section-specific fields.
 */
@Immutable
sealed class HomeRecommendComponentItem(
    open val type: HomeRecommendComponentItemType,
    open val gender: Gender,
    open val uiViewType: UiViewType?,
    open val logContext: Map<String, String>?
) : DiffItem<HomeRecommendComponentItem> {

    /**
     * Only the section type is compared, so gender, title and list contents play no part in
     * identity. Two sections with equal type would count as the same entry even when their
     * products differ.
     */
    override fun areItemsTheSame(newItem: HomeRecommendComponentItem): Boolean {
        return type == newItem.type
    }

    /**
     * Plain holder of a titled bookshelf row. It has no derived behavior.
     */
    @Immutable
    data class Bookshelf(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<BookshelfItem>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Removable section whose list can shrink as products are removed, and which disappears when
     * the list becomes empty.
     */
    @Immutable
    data class CampaignRecommend(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<CampaignRecommendProduct>,
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext), RemovableItem {
        /**
         * True for a section built with an empty list; remove never returns such an instance from
         * a non-empty one.
         */
        fun isEmpty(): Boolean {
            return list.isEmpty()
        }

        /**
         * Works on an ArrayList copy so the current instance and its list are left untouched.
         * removeAll drops every product with that id, not just the first. With [a, b], removing
         * "a" gives a new section with [b]; removing "b" from [b] gives null; removing "z" returns
         * this.
         */
        override fun remove(productId: String): HomeRecommendComponentItem? {
            val tmp = ArrayList(list)
            val res = tmp.removeAll { it.id == productId }
            return if (res) {
                if (tmp.isEmpty()) {
                    null
                } else {
                    // The constructor is called directly, so the shared values and title carry
                    // over unchanged and only the list differs.
                    CampaignRecommend(type, gender, uiViewType, logContext, title = title, list = tmp)
                }
            } else {
                // Returning the same instance when nothing matched lets a caller detect "no
                // change" by reference.
                this
            }
        }
    }

    @Immutable
    data class CustomTag(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val tag: TagInfo?,
        val list: List<TagProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext) {
        /**
         * A null uiViewType counts as neither new nor returning, so both flags read false.
         */
        val isNewUser: Boolean get() = uiViewType?.isNewUser() ?: false
        val isReturnUser: Boolean get() = uiViewType?.isReturnUser() ?: false

        /**
         * Both conditions must hold: a new or returning user, and a section whose type is the
         * custom tag activity. A new user on a section of any other type yields false.
         */
        val isForWelcomeUsers: Boolean
            get() {
                return (isNewUser || isReturnUser)
                        && (type.sectionType == SectionType.ACTIVITY_TYPE_CUSTOM_TAG)
            }
    }

    @Immutable
    data class GiftTicket(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<GiftTicketProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Carries an explicit index next to the optional item info and its tag products.
     */
    @Immutable
    data class ItemRecommendList(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val index: Int,
        val title: String,
        val item: ItemRecommendInfo?,
        val list: List<TagProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Tagged list of products with an optional tag, like CustomTag but with no welcome-user flags.
     */
    @Immutable
    data class LineOriginal(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val tag: TagInfo?,
        val list: List<LineOriginalProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Removable in the same way as CampaignRecommend; an empty result becomes null.
     */
    @Immutable
    data class PersonalPeriodicRecommend(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<PersonalPeriodicRecommendProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext), RemovableItem {
        fun isEmpty(): Boolean {
            return list.isEmpty()
        }

        // Same copy-then-removeAll rule: a new instance if some entries matched, null if none
        // remain, this if the id was absent.
        override fun remove(productId: String): HomeRecommendComponentItem? {
            val tmp = ArrayList(list)
            val res = tmp.removeAll { it.id == productId }
            return if (res) {
                if (tmp.isEmpty()) {
                    null
                } else {
                    PersonalPeriodicRecommend(type, gender, uiViewType, logContext, title = title, list = tmp)
                }
            } else {
                this
            }
        }
    }

    /**
     * Removable personal recommendation row, with the same null-when-empty contract.
     */
    @Immutable
    data class PersonalRecommend(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<PersonalRecommendProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext), RemovableItem {
        fun isEmpty(): Boolean {
            return list.isEmpty()
        }

        /**
         * Removing every product with the id from a one-item list returns null, so the caller can
         * drop the whole section.
         */
        override fun remove(productId: String): HomeRecommendComponentItem? {
            val tmp = ArrayList(list)
            val res = tmp.removeAll { it.id == productId }
            return if (res) {
                if (tmp.isEmpty()) {
                    null
                } else {
                    PersonalRecommend(type, gender, uiViewType, logContext, title = title, list = tmp)
                }
            } else {
                this
            }
        }
    }

    /**
     * Removable periodic benefit row sharing the same removal contract.
     */
    @Immutable
    data class PeriodicBenefitRecommend(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<PeriodicBenefitRecommendProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext), RemovableItem {
        fun isEmpty(): Boolean {
            return list.isEmpty()
        }

        /**
         * The original list is never mutated; only the returned copy reflects the removal.
         */
        override fun remove(productId: String): HomeRecommendComponentItem? {
            val tmp = ArrayList(list)
            val res = tmp.removeAll { it.id == productId }
            return if (res) {
                if (tmp.isEmpty()) {
                    null
                } else {
                    PeriodicBenefitRecommend(type, gender, uiViewType, logContext, title = title, list = tmp)
                }
            } else {
                this
            }
        }
    }

    /**
     * Banner carousel that can be reordered by click history without changing its shared values.
     */
    @Immutable
    data class BigBanner(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val list: List<BannerData>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext) {

        // Moves the clicked banners to the front, in the order of the clicked id list
        fun changeBannersOrder(clickedBigBannerIdList: List<String>): BigBanner {
            // An empty click list returns the same instance, so no copy is made.
            if (clickedBigBannerIdList.isEmpty()) return this

            val bannerDataList = list.toMutableList()

            // Banners that were not clicked keep their order
            val remainingBanners = bannerDataList.filter { bannerData ->
                !clickedBigBannerIdList.contains(bannerData.id)
            }

            // Clicked banners that still exist, in click-list order
            val sortedBannersList = clickedBigBannerIdList
                .mapNotNull { id -> bannerDataList.find { it.id == id } }

            // Ids with no matching banner are dropped, and remaining banners keep their original
            // relative order. For list [A, B, C] and clicked [C, X, A], the sorted part is [C, A],
            // the remaining part is [B], and the result is [C, A, B].
            return copy(
                list = sortedBannersList + remainingBanners
            )
        }
    }

    /**
     * Titled list of products from subscribed authors.
     */
    @Immutable
    data class SubscribedAuthor(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<SubscribedAuthorProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Titled list of remind products.
     */
    @Immutable
    data class Remind(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<RemindProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Unlike the other list sections, the product list here may be null.
     */
    @Immutable
    data class Ranking(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<RankingProduct>?
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext) {
        /**
         * Delegates wholly to uiViewType and reads false when it is null.
         */
        val isForWelcomeUsers: Boolean get() = uiViewType?.isForWelcomeUsers() ?: false

        /**
         * The when expression has no else branch, so it compiles only while these three cases
         * cover every Gender value. FEMALE, for example, yields "2".
         */
        val rankingTab: String get() {
            return when (gender) {
                Gender.MALE -> "3"
                Gender.FEMALE -> "2"
                Gender.UNKNOWN -> "1"
            }
        }
    }

    /**
     * Titled list of trending products.
     */
    @Immutable
    data class TrendingNow(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String,
        val list: List<TrendingNowProduct>
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Carries the targeting strings (activity type, gender string, os, age range) as nullable
     * values, plus page items and an optional base item size.
     */
    @Immutable
    data class PickUpAdImage(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val activityType: String?,
        val genderString: String?,
        val os: String?,
        val ageRange: String?,
        val title: String,
        val firstEpisodeUri: String,
        val items: List<PickUpAdImagePageItem>,
        val itemBaseSize: PickUpAdImageSection.ItemSize?
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Single catch copy and one item, with the same nullable targeting strings as PickUpAdImage.
     */
    @Immutable
    data class PickUpCatchCopy(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val activityType: String?,
        val genderString: String?,
        val os: String?,
        val ageRange: String?,
        val catchCopy: String,
        val item: PickUpCatchCopyItem,
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Both url and text may be null; nothing here checks them.
     */
    @Immutable
    data class HomeQuest(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val url: String?,
        val text: String?,
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * The API type is written fully qualified because this nested class is also named QuickMenu.
     * notifyNewCoupon defaults to false.
     */
    @Immutable
    data class QuickMenu(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val quickMenu: jp.quatenex.linemanga.android.data.api.recommend.QuickMenu,
        val notifyNewCoupon: Boolean = false
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    data class CampaignBanner(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val list: List<BannerData>,
        var order: Int = 0
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    /**
     * Unlike the pick-up variants, the targeting strings here are non-null; the title and campaign
     * banner are optional.
     */
    @Immutable
    data class MultiColumnsImpactSectionComponent(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String?,
        val titleDisplayFlag: Boolean,
        val campaignBanner: MultiColumnsImpactSection.MultiColumnImpactSectionBanner?,
        val items: List<MultiColumnsImpactSection.MultiColumnImpactSectionItem>,
        val activityType: String,
        val genderTsParam: String,
        val os: String,
        val ageRange: String,
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)

    data class TrendingNowPeriodicTitle(
        override val type: HomeRecommendComponentItemType,
        override val gender: Gender,
        override val uiViewType: UiViewType?,
        override val logContext: Map<String, String>?,
        val title: String
    ) : HomeRecommendComponentItem(type, gender, uiViewType, logContext)
}
