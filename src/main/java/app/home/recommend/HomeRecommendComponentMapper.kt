/*
 * Turns one component of a home recommendation section into the matching home list item, with the
 * integer mode fixed at construction choosing both the component class to expect and the item
 * subclass to build. The mapper is itself a function of (index, component), so one instance built
 * for a section can be applied to each of that section's components in turn. The section, its
 * position, gender, view type and repository are shared by every call. Each branch casts the
 * component, builds an item type from the section's type, UI type and a combined id, copies log
 * context and title, and trims the component's items through HomeRecommendSectionUtil.limitItems.
 */
package app.home.recommend

import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.CpPersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductSection
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.ItemRecommendListSection
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalSection
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.RemindSection
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowSection
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItemType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.util.HomeRecommendSectionUtil
import jp.quatenex.linemanga.android.R

/**
 * Maps a section component at a given index to its home item.
 * [mode] selects which kind of component is expected.
 */
class HomeRecommendComponentMapper(
    val section: HomeRecommendSection,
    val position: Int,
    val gender: Gender,
    val viewType: UiViewType?,
    val repository: DefaultAppProviderToRepository,
    val mode: Int,
) : (Int, Any) -> HomeRecommendComponentItem {
    /**
     * sectionPosition is the component's index inside the section, and makeItemId pairs it with
     * the constructor's position, so components of one section get different ids only through this
     * index. For example, with position 3 the components at indices 0 and 1 are built with
     * makeItemId(3, 0) and makeItemId(3, 1). component is typed Any, and only the mode decides
     * which cast is tried.
     */
    override fun invoke(
        sectionPosition: Int,
        component: Any
    ): HomeRecommendComponentItem =
        when (mode) {
            // Mode 0 is the only branch that passes an explicit maxCount. It reads the integer
            // resource home_recommend_personal_periodic_max_count through the repository's context
            // on every call. The other branches leave the limit to the default of limitItems.
            0 -> {
                // If component is not of the class this mode expects, the cast throws
                // ClassCastException before any item is built. Otherwise Kotlin smart-casts
                // component, so the property reads below resolve against
                // PersonalPeriodicRecommendSection.Component.
                component as PersonalPeriodicRecommendSection.Component
                // A null items value becomes an empty list, and toList turns the result into a
                // List before it is trimmed. A null title becomes an empty string. For example, a
                // component with a null title and null items yields an item titled "" whose list
                // is whatever limitItems returns for no input.
                HomeRecommendComponentItem.PersonalPeriodicRecommend(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    title = component.title ?: "",
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = (component.items ?: emptyList()).toList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType,
                        maxCount = repository.context.resources.getInteger(R.integer.home_recommend_personal_periodic_max_count)
                    )
                )
            }
            // Modes 1 and 2 both produce a PersonalRecommend item and differ only in the component
            // class they accept.
            1 -> {
                component as PersonalRecommendSection.Component
                // Items are null-defaulted but passed without toList, unlike modes 0 and 5.
                HomeRecommendComponentItem.PersonalRecommend(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    title = component.title ?: "",
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = component.items ?: emptyList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
            2 -> {
                // CpPersonalRecommendSection components are read through the same field names as
                // personal ones and become the same PersonalRecommend item. Within this code, only
                // the shared section's sectionType and sectionUiType separate the two kinds.
                component as CpPersonalRecommendSection.Component
                HomeRecommendComponentItem.PersonalRecommend(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    title = component.title ?: "",
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = component.items ?: emptyList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
            // Mode 3 builds a Remind item from a RemindSection component.
            3 -> {
                component as RemindSection.Component
                // logContext is cast to a nullable String-to-String map here, while every other
                // branch passes it unchanged. A null value passes the cast, and a non-null value
                // that is not a Map throws ClassCastException. The map's type arguments are not
                // checked at runtime.
                HomeRecommendComponentItem.Remind(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext as Map<String, String>?,
                    title = component.title ?: "",
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = component.items ?: emptyList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
            // Mode 4 builds a TrendingNow item.
            4 -> {
                component as TrendingNowSection.Component
                // The title is passed as it stands, without the empty-string fallback that most
                // branches apply, so the item gets whatever the component's title property holds.
                HomeRecommendComponentItem.TrendingNow(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    title = component.title,
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = component.items ?: emptyList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
            // Mode 5 builds a PeriodicBenefitRecommend item.
            5 -> {
                component as PeriodicBenefitRecommendSection.Component
                // As in mode 0, items are null-defaulted and copied into a List with toList, but
                // no maxCount is passed.
                HomeRecommendComponentItem.PeriodicBenefitRecommend(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    title = component.title ?: "",
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = (component.items ?: emptyList()).toList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
            // Mode 6 builds a CampaignRecommend item from a CampaignRecommendSection component.
            6 -> {
                component as CampaignRecommendSection.Component
                // It follows the common pattern: a null title becomes "", null items become an
                // empty list, and the limit is the default one.
                HomeRecommendComponentItem.CampaignRecommend(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    title = component.title ?: "",
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = component.items ?: emptyList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
            // Mode 7 builds a GiftTicket item from a GiftTicketProductSection component.
            7 -> {
                component as GiftTicketProductSection.Component
                // Gift ticket products are trimmed by the same utility as titles. The section's
                // type and UI type are passed along, so limitItems knows which section it is
                // trimming for.
                HomeRecommendComponentItem.GiftTicket(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    title = component.title ?: "",
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = component.items ?: emptyList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
            // Mode 8 builds an ItemRecommendList item.
            8 -> {
                component as ItemRecommendListSection.Component
                // This is the only item that also receives the component's own index (index =
                // sectionPosition) and a single item besides the list. Its items go to limitItems
                // without a null fallback, so component.items must already have a type that
                // limitItems accepts. The title is passed unchanged, as in mode 4.
                HomeRecommendComponentItem.ItemRecommendList(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    index = sectionPosition,
                    title = component.title,
                    item = component.item,
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = component.items,
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
            else -> {
                // Every mode not matched above falls through to this branch, including negative
                // values and values above 8, and the component is read as a LineOriginalSection
                // component. A mode that does not match the component therefore shows up as a
                // ClassCastException on this cast rather than as a distinct error.
                component as LineOriginalSection.Component
                // LineOriginal is the only item built with a tag, which is copied straight from
                // the component. Its title and items get the usual null fallbacks.
                HomeRecommendComponentItem.LineOriginal(
                    type = HomeRecommendComponentItemType(
                        sectionType = section.sectionType,
                        itemId = HomeRecommendComponentItemType.makeItemId(
                            position,
                            sectionPosition
                        ),
                        sectionUiType = section.sectionUiType
                    ),
                    gender = gender,
                    uiViewType = viewType,
                    logContext = component.logContext,
                    title = component.title ?: "",
                    tag = component.tag,
                    list = HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository = repository,
                        items = component.items ?: emptyList(),
                        sectionType = section.sectionType,
                        sectionUiType = section.sectionUiType
                    )
                )
            }
        }
}
