/*
 * Builds one home-screen recommendation item from a single component of a section, working as a
 * two-argument function that takes the component's position and the component value. The
 * constructor fixes the section, the section's position, the gender, an optional view type and an
 * integer kind. invoke uses kind to pick a branch, casts the section and item to the matching API
 * types, and fills the item with an id built from both positions plus a log context. The fields
 * are all read-only, so one instance can map every component of a section. Kind must agree with
 * the section's real type, since a mismatched cast throws.
 */
package app.home.recommend

import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.api.recommend.BookshelfSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignBannerSection
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection
import jp.quatenex.linemanga.android.data.api.recommend.PickUpCatchCopySection
import jp.quatenex.linemanga.android.data.api.recommend.QuestSection
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenu
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuSection
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorSection
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItemType
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.data.recommend.PickUpCatchCopyItem
import jp.quatenex.linemanga.android.data.recommend.UiViewType

/**
 * Kind values 0 through 7 each select a branch in invoke, and every other value falls into the
 * campaign banner branch.
 */
class HomeRecommendComponentMapper2(
    val section: HomeRecommendSection,
    val sectionIndex: Int,
    val gender: Gender,
    val viewType: UiViewType?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    // Maps (component index, component item) to a home item; kind selects which component type is built.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rawIndex: Any?, item: Any?): Any? {
        // The index must be a non-null Int, or this cast throws before any branch runs.
        val index = rawIndex as Int
        return when (kind) {
            2 -> {
                // This generic cast checks only that the item is a List, and the element types are
                // not verified at runtime.
                val items = item as List<Nothing>
                // Only this branch leaves section.sectionUiType out of the item type. For the
                // component at index 1 of the section at index 3, the id comes from makeItemId(3,
                // 1).
                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                    )
                // The log context is looked up by the same index in the section's components. A
                // null list or a too-short list gives a null context instead of throwing.
                val bigBannersSection = section as BigBannersSection
                // What invoke returns is the result of changeBannersOrder applied with the
                // section's clicked banner ids, not the freshly built banner.
                HomeRecommendComponentItem.BigBanner(
                    itemType,
                    gender,
                    viewType,
                    bigBannersSection.components?.getOrNull(index)?.logContext,
                    items,
                ).changeBannersOrder(bigBannersSection.clickedBigBannerIds)
            }

            7 -> {
                // Bookshelf reads its log context from the component itself rather than by index
                // from the section. A null title becomes an empty string, and null items become an
                // empty list.
                val component = item as BookshelfSection.Component
                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                        section.sectionUiType,
                    )
                HomeRecommendComponentItem.Bookshelf(
                    itemType,
                    gender,
                    viewType,
                    component.logContext,
                    component.title.orEmpty(),
                    component.items.orEmpty(),
                )
            }

            0 -> {
                // The item here is the menu value itself, while its log context still comes from
                // the section's components at the same index.
                val component = item as QuickMenu
                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                        section.sectionUiType,
                    )
                HomeRecommendComponentItem.QuickMenu(
                    itemType,
                    gender,
                    viewType,
                    (section as QuickMenuSection).components?.getOrNull(index)?.logContext,
                    component,
                )
            }

            1 -> {
                val component = item as QuestSection.Component
                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                        section.sectionUiType,
                    )
                // The url and text are passed through unchanged, with no empty-string defaults as
                // in other branches.
                HomeRecommendComponentItem.HomeQuest(
                    itemType,
                    gender,
                    viewType,
                    (section as QuestSection).components?.getOrNull(index)?.logContext,
                    component.url,
                    component.text,
                )
            }

            3 -> {
                val component = item as SubscribedAuthorSection.Component
                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                        section.sectionUiType,
                    )
                // This cast to a String-keyed map is unchecked, and a null log context passes
                // through as null.
                HomeRecommendComponentItem.SubscribedAuthor(
                    itemType,
                    gender,
                    viewType,
                    component.logContext as Map<String, String>?,
                    component.title.orEmpty(),
                    component.items.orEmpty(),
                )
            }

            4 -> {
                val component = item as PickUpAdImageSection.Component
                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                        section.sectionUiType,
                    )
                // The component's log context and the pickup image's log context are merged with
                // MapExtensions plus, the component's map first. Each raw page item goes through
                // PickUpAdImagePageItem.from, and null items yield an empty page list.
                HomeRecommendComponentItem.PickUpAdImage(
                    itemType,
                    gender,
                    viewType,
                    with(MapExtensions) { component.logContext plus component.pickupAdImage.logContext },
                    component.pickupAdImage.activityType,
                    component.pickupAdImage.gender,
                    component.pickupAdImage.os,
                    component.pickupAdImage.ageRange,
                    component.title.orEmpty(),
                    component.pickupAdImage.uri,
                    component.items?.map { PickUpAdImagePageItem.from(it) }.orEmpty(),
                    component.pickupAdImage.imageSize,
                )
            }

            5 -> {
                val component = item as PickUpCatchCopySection.Component

                // Every item is converted but only the first is kept, so three entries give three
                // conversions and one result. A null or empty list makes invoke return null for
                // this component, so callers must accept null results.
                val catchCopyItem = component.items
                    ?.map { PickUpCatchCopyItem.from(it) }
                    ?.firstOrNull()
                    ?: return null

                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                        section.sectionUiType,
                    )
                // As in the ad image branch, the two log contexts are merged with the component's
                // map first.
                HomeRecommendComponentItem.PickUpCatchCopy(
                    itemType,
                    gender,
                    viewType,
                    with(MapExtensions) { component.logContext plus component.pickupCatchCopy.logContext },
                    component.pickupCatchCopy.activityType,
                    component.pickupCatchCopy.gender,
                    component.pickupCatchCopy.os,
                    component.pickupCatchCopy.ageRange,
                    component.title.orEmpty(),
                    catchCopyItem,
                )
            }

            6 -> {
                val component = item as MultiColumnsImpactSection.Component
                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                        section.sectionUiType,
                    )
                // The four targeting strings default to empty when null, while the title, display
                // flag and campaign banner are passed unchanged.
                HomeRecommendComponentItem.MultiColumnsImpactSectionComponent(
                    itemType,
                    gender,
                    viewType,
                    component.logContext,
                    component.title,
                    component.shouldDisplayTitle,
                    component.campaignBanner,
                    component.items.orEmpty(),
                    component.activityType.orEmpty(),
                    component.gender.orEmpty(),
                    component.os.orEmpty(),
                    component.ageRange.orEmpty(),
                )
            }

            else -> {
                // Any kind outside 0 to 7, such as 8 or -1, reaches this branch, and the section
                // must then be a CampaignBannerSection or the cast below throws.
                val items = item as List<Nothing>
                val itemType =
                    HomeRecommendComponentItemType(
                        section.sectionType,
                        HomeRecommendComponentItemType.makeItemId(sectionIndex, index),
                        section.sectionUiType,
                    )
                // As in the quick menu and quest branches, the log context is read by index from
                // the section's components and is null when that entry is absent.
                HomeRecommendComponentItem.CampaignBanner(
                    itemType,
                    gender,
                    viewType,
                    (section as CampaignBannerSection).components?.getOrNull(index)?.logContext,
                    items,
                )
            }
        }
    }
}
