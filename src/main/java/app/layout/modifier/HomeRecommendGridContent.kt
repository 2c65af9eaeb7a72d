/*
 * Fills a lazy grid with the home recommendation sections. When invoked with a LazyGridScope, it
 * walks the item list in order and picks a scope extension by each item's runtime type, and for
 * some types by its section type; that extension adds the section's grid items. Layout values held
 * by the constructor (grid state, modifier, item width, compact flag, span count, display mode and
 * padding) go to each builder that takes them, so every section uses the same settings. Each
 * builder also gets callback objects built during the call from the listener, the log sender and
 * the item.
 */
package app.layout.modifier

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Modifier
import app.ui.callbacks.DispatchFunction0
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.feature_recommend.home.component.addBigCustomTagItems
import jp.quatenex.linemanga.android.feature_recommend.home.component.addBookshelf
import jp.quatenex.linemanga.android.feature_recommend.home.component.activityTypeCustomTag
import jp.quatenex.linemanga.android.feature_recommend.home.component.lineOriginal
import jp.quatenex.linemanga.android.feature_recommend.home.component.multiColumnsImpactSection
import jp.quatenex.linemanga.android.feature_recommend.home.component.remind
import jp.quatenex.linemanga.android.feature_recommend.home.component.bigBanners
import jp.quatenex.linemanga.android.feature_recommend.home.component.campaignBanner
import jp.quatenex.linemanga.android.feature_recommend.home.component.campaignRecommend
import jp.quatenex.linemanga.android.feature_recommend.home.component.campaignWeeklyRanking
import jp.quatenex.linemanga.android.feature_recommend.home.component.cpPersonalRecommend
import jp.quatenex.linemanga.android.feature_recommend.home.component.customTag
import jp.quatenex.linemanga.android.feature_recommend.home.component.customTagCampaign
import jp.quatenex.linemanga.android.feature_recommend.home.component.customTagInfinity
import jp.quatenex.linemanga.android.feature_recommend.home.component.giftTicket
import jp.quatenex.linemanga.android.feature_recommend.home.component.homeQuest
import jp.quatenex.linemanga.android.feature_recommend.home.component.itemRecommendList
import jp.quatenex.linemanga.android.feature_recommend.home.component.periodicBenefitRecommend
import jp.quatenex.linemanga.android.feature_recommend.home.component.personalPeriodicRecommend
import jp.quatenex.linemanga.android.feature_recommend.home.component.personalRecommend
import jp.quatenex.linemanga.android.feature_recommend.home.component.pickUpAdImage
import jp.quatenex.linemanga.android.feature_recommend.home.component.pickUpCatchCopy
import jp.quatenex.linemanga.android.feature_recommend.home.component.quickMenu
import jp.quatenex.linemanga.android.feature_recommend.home.component.ranking
import jp.quatenex.linemanga.android.feature_recommend.home.component.subscribedAuthor
import jp.quatenex.linemanga.android.feature_recommend.home.component.trendingNow
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerVariant
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender

/** LazyGridScope builder for the home recommend items. */
class HomeRecommendGridContent(
    val items: List<HomeRecommendComponentItem>,
    val gridState: LazyGridState,
    val modifier: Modifier,
    val bannerVariant: BigBannerVariant,
    val bannerExpandedState: androidx.compose.runtime.State<Boolean>?,
    val compact: Boolean,
    val spanCount: Int,
    val quickMenu: HomeRecommendComponentItem.QuickMenu?,
    val zeroPassUpdateTag: String?,
    val giftTicketUpdateId: Long?,
    val itemWidth: Float,
    val displayMode: Int,
    val contentPadding: Float,
    val listener: HomeRecommendListener,
    val logSender: HomeRecommendLogSender,
    val onRankingAction: () -> Unit,
) : Function1<LazyGridScope, Unit> {
    /**
     * Runs once per build of the grid content and caches nothing between runs, so every callback
     * object below is constructed again each time. Sections are added to the scope in list order,
     * so the order on screen follows the order of items.
     */
    override fun invoke(scope: LazyGridScope): Unit {
        // idx is the item's position in items, not a grid item index. For example, the third item
        // gets idx 2 even if earlier sections each add many grid items. Most builders receive it,
        // but lineOriginal, periodicBenefitRecommend and pickUpAdImage are not given it as a
        // parameter.
        items.forEachIndexed { idx, item ->
            when {
                // Branches are tested top to bottom by runtime type. An item whose type matches
                // none of them reaches the final else and throws NoWhenBranchMatchedException,
                // which stops the rest of this build, so a new item type needs its own branch
                // here.
                item is HomeRecommendComponentItem.BigBanner -> {
                    val banner = item as HomeRecommendComponentItem.BigBanner
                    // A null state counts as not expanding, and the builder gets the negation.
                    // With a null state or a value of false it receives true, and with a value of
                    // true it receives false. The value is read once, when this branch runs.
                    val isBigBannerExpanding = bannerExpandedState?.value == true
                    // The same variant goes to the banner builder and to BigBannerLogAction, so
                    // the menu name logged on a tap matches the variant being drawn.
                    val variant = bannerVariant
                    // Unlike most sections, the banner builder receives gridState, so its layout
                    // depends on the grid and not only on the item.
                    scope.bigBanners(
                        banner,
                        gridState,
                        modifier,
                        variant,
                        !isBigBannerExpanding,
                        isVisibilityTracked = true,
                        index = idx,
                        onBannerTapped = BigBannerLogAction(listener, logSender, item, variant),
                        sendImpEvent = BannerItemClickAction(logSender, item, 0),
                    )
                }

                // A non-null quickMenu field replaces the list item as the section's data, but
                // both visibility flags are still read from the list item's own zeroPass and
                // giftTicket. A null giftTicketUpdateId is passed to isUpdated as 0L. The click
                // actions here are built with two different argument orders.
                item is HomeRecommendComponentItem.QuickMenu -> {
                    scope.quickMenu(
                        idx,
                        quickMenu ?: (item as HomeRecommendComponentItem.QuickMenu),
                        modifier,
                        isZeroPassVisible = (item as HomeRecommendComponentItem.QuickMenu).quickMenu.zeroPass.isUpdated(zeroPassUpdateTag),
                        isCouponVisible = (item as HomeRecommendComponentItem.QuickMenu).quickMenu.giftTicket.isUpdated(giftTicketUpdateId ?: 0L),
                        onQuickMenuItemZeroPassClick = RecommendClickAction(item, listener, logSender, 7),
                        onQuickMenuItemGiftTicketClick = RecommendClickAction(item, listener, logSender, 12),
                        onQuickMenuItemCouponClick = RecommendClickAction(listener, logSender, item, 17),
                        onQuickMenuItemNewProductClick = RecommendClickAction(listener, logSender, item, 19),
                        onQuickMenuItemRankingClick = RecommendClickAction(listener, logSender, item, 23),
                        onQuickMenuItemCouponAnimationComplete = RecommendListenerAdapter(listener, 2),
                    )
                }

                // The quest section gets a single callback built from the listener and the item,
                // and no log sender is passed to it.
                item is HomeRecommendComponentItem.HomeQuest -> {
                    scope.homeQuest(
                        idx,
                        item as HomeRecommendComponentItem.HomeQuest,
                        DispatchFunction0(4, listener, item),
                    )
                }

                // Bookshelf receives gridState, the item width as Dp, compact and spanCount. A
                // width of 120f, for example, becomes 120 dp.
                item is HomeRecommendComponentItem.Bookshelf -> {
                    scope.addBookshelf(
                        idx,
                        item,
                        gridState,
                        modifier,
                        Dp(itemWidth),
                        compact,
                        spanCount,
                        RecommendListenerDispatcher(listener, logSender, 1),
                        RecommendItemActionHandler(listener, logSender, item, 0),
                        RecommendItemClickLambda(logSender, item, 0),
                    )
                }

                // The title click handler is built with idx, so it carries the section's position
                // in items. The same pattern is used for the personal recommend and periodic
                // benefit sections.
                item is HomeRecommendComponentItem.PersonalPeriodicRecommend -> {
                    scope.personalPeriodicRecommend(
                        idx,
                        item,
                        modifier,
                        RecommendClickAction(listener, logSender, item, 0),
                        RecommendItemActionHandler(listener, logSender, item, 1),
                        RecommendTitleClickHandler(listener, idx, item, 0),
                    )
                }

                // onRankingAction is wrapped in DebouncedAction here and again in the Ranking
                // branch, with a different integer each time, so both sections get wrappers around
                // the same constructor value.
                item is HomeRecommendComponentItem.TrendingNow -> {
                    scope.trendingNow(
                        idx,
                        item as HomeRecommendComponentItem.TrendingNow,
                        modifier,
                        RecommendClickAction(listener, logSender, item, 1),
                        DebouncedAction(onRankingAction, 0),
                        RecommendItemActionHandler(listener, logSender, item, 2),
                    )
                }

                item is HomeRecommendComponentItem.CampaignRecommend -> {
                    // This when has no else, so a CampaignRecommend item whose section type is
                    // neither CAMPAIGN_RECOMMEND nor CAMPAIGN_WEEKLY_RANKING adds nothing to the
                    // grid and raises no error.
                    when {
                        item.type.sectionType == SectionType.CAMPAIGN_RECOMMEND -> {
                            // Only this campaign layout gets a TrackingLambda, and it is built
                            // with the position idx.
                            scope.campaignRecommend(
                                idx,
                                item as HomeRecommendComponentItem.CampaignRecommend,
                                modifier,
                                RecommendClickAction(listener, logSender, item, 2),
                                RecommendItemActionHandler(listener, logSender, item, 3),
                                TrackingLambda(listener, idx, item, logSender, 0),
                            )
                        }

                        item.type.sectionType == SectionType.CAMPAIGN_WEEKLY_RANKING -> {
                            // The weekly ranking builder takes one callback fewer than
                            // campaignRecommend.
                            scope.campaignWeeklyRanking(
                                idx,
                                item as HomeRecommendComponentItem.CampaignRecommend,
                                modifier,
                                RecommendClickAction(listener, item, logSender, 3),
                                RecommendItemActionHandler(listener, logSender, item, 4),
                            )
                        }
                    }
                }

                // The ranking wrapper is passed last here, while trendingNow takes it between its
                // click action and its item action handler.
                item is HomeRecommendComponentItem.Ranking -> {
                    scope.ranking(
                        idx,
                        item as HomeRecommendComponentItem.Ranking,
                        modifier,
                        RecommendClickAction(listener, logSender, item, 4),
                        RecommendItemActionHandler(listener, logSender, item, 5),
                        DebouncedAction(onRankingAction, 1),
                    )
                }

                // The gift-ticket section takes only a click action and an item action handler
                // besides idx, item and modifier.
                item is HomeRecommendComponentItem.GiftTicket -> {
                    scope.giftTicket(
                        idx,
                        item as HomeRecommendComponentItem.GiftTicket,
                        modifier,
                        RecommendClickAction(listener, logSender, item, 5),
                        RecommendItemActionHandler(listener, logSender, item, 6),
                    )
                }

                item is HomeRecommendComponentItem.PersonalRecommend -> {
                    // As with campaigns, there is no else branch, so other section types of a
                    // PersonalRecommend item add nothing.
                    when {
                        item.type.sectionType == SectionType.PERSONAL_RECOMMEND -> {
                            scope.personalRecommend(
                                idx,
                                item as HomeRecommendComponentItem.PersonalRecommend,
                                modifier,
                                RecommendClickAction(listener, logSender, item, 6),
                                RecommendItemActionHandler(listener, logSender, item, 7),
                                RecommendTitleClickHandler(listener, idx, item, 1),
                            )
                        }

                        item.type.sectionType == SectionType.CP_PERSONAL_RECOMMEND -> {
                            // The click lambda builds a new RecommendClickAction each time it is
                            // invoked and calls it at once, instead of building one when the
                            // section is added. The customTagCampaign and customTag click lambdas
                            // below use the same form.
                            scope.cpPersonalRecommend(
                                idx,
                                item as HomeRecommendComponentItem.PersonalRecommend,
                                modifier,
                                { RecommendClickAction(listener, logSender, item, 8).invoke() },
                                RecommendItemActionHandler(listener, logSender, item, 8),
                                RecommendTitleClickHandler(listener, idx, item, 2),
                            )
                        }
                    }
                }

                item is HomeRecommendComponentItem.ItemRecommendList -> {
                    // RecommendClickAction is constructed with several argument orders across the
                    // branches. Here the item comes before the log sender, as in the weekly
                    // ranking, LineOriginal and both pick-up branches.
                    scope.itemRecommendList(
                        idx,
                        item as HomeRecommendComponentItem.ItemRecommendList,
                        modifier,
                        RecommendClickAction(listener, item, logSender, 9),
                        RecommendItemActionHandler(listener, logSender, item, 9),
                    )
                }

                item is HomeRecommendComponentItem.CustomTag -> {
                    // Unlike the outer when, this one ends in else -> Unit, so a CustomTag with an
                    // unlisted section type is skipped silently instead of throwing. Several
                    // section types share one builder: two go to customTagCampaign and five go to
                    // customTag.
                    when (item.type.sectionType) {
                        SectionType.CAMPAIGN_ZERO_PASS,
                        SectionType.CAMPAIGN_PERIODIC,
                            -> {
                            scope.customTagCampaign(
                                idx,
                                item,
                                modifier,
                                { RecommendClickAction(item, listener, logSender, 10).invoke() },
                                RecommendItemActionHandler(item, listener, logSender, 10),
                            )
                        }

                        SectionType.NEWLY_TRENDING,
                        SectionType.TRIAL_PERIODIC,
                        SectionType.CUSTOM_TAG_7,
                        SectionType.CUSTOM_TAG_8,
                        SectionType.CUSTOM_TAG_9,
                            -> {
                            scope.customTag(
                                idx,
                                item,
                                modifier,
                                { RecommendClickAction(item, listener, logSender, 13).invoke() },
                                RecommendItemActionHandler(item, listener, logSender, 12),
                            )
                        }

                        SectionType.CUSTOM_TAG_INFINITY -> {
                            // customTagInfinity receives its click action directly, not wrapped in
                            // a lambda as in the two branches above.
                            scope.customTagInfinity(
                                idx,
                                item,
                                modifier,
                                RecommendClickAction(item, listener, logSender, 14),
                                RecommendItemActionHandler(item, listener, logSender, 13),
                            )
                        }

                        SectionType.ACTIVITY_TYPE_CUSTOM_TAG -> {
                            // Here the click action is built once per build and the lambda only
                            // captures it, so repeated taps reuse the same object.
                            val onTitleMoreClick = RecommendClickAction(item, listener, logSender, 11)
                            // The builder's impression callback takes two arguments. The adapter
                            // passed below drops the first one and passes position as both
                            // arguments, so a call with position 4 becomes sendImpEvent.invoke(4,
                            // 4).
                            val sendImpEvent = RecommendItemClickLambda(logSender, item, 1)
                            scope.activityTypeCustomTag(
                                idx,
                                item,
                                gridState,
                                modifier,
                                Dp(itemWidth),
                                compact,
                                spanCount,
                                { onTitleMoreClick.invoke() },
                                RecommendItemActionHandler(item, listener, logSender, 11),
                                { _, position -> sendImpEvent.invoke(position, position) },
                            )
                        }

                        SectionType.BIG_CUSTOM_TAG -> {
                            // addBigCustomTagItems is the only builder here given itemWidth as the
                            // raw Float; every other builder that takes a width receives it
                            // wrapped in Dp.
                            scope.addBigCustomTagItems(
                                idx,
                                item,
                                gridState,
                                modifier,
                                itemWidth,
                                compact,
                                spanCount,
                                RecommendClickAction(item, listener, logSender, 15),
                                RecommendItemActionHandler(item, listener, logSender, 14),
                                RecommendItemClickLambda(logSender, item, 2),
                            )
                        }

                        else -> Unit
                    }
                }

                item is HomeRecommendComponentItem.LineOriginal -> {
                    // LineOriginal takes no idx. It is one of two builders, with
                    // periodicBenefitRecommend, that also receive displayMode and contentPadding,
                    // and the padding is converted to Dp like the width.
                    scope.lineOriginal(
                        item,
                        gridState,
                        modifier,
                        displayMode,
                        Dp(itemWidth),
                        compact,
                        Dp(contentPadding),
                        spanCount,
                        RecommendClickAction(listener, item, logSender, 16),
                        RecommendItemActionHandler(item, listener, logSender, 15),
                        RecommendItemClickLambda(logSender, item, 3),
                    )
                }

                item is HomeRecommendComponentItem.Remind -> {
                    // The subscribe action goes straight to the listener with the product's id and
                    // name. It is the one section here whose first action is not bound to the item.
                    scope.remind(
                        idx,
                        item as HomeRecommendComponentItem.Remind,
                        modifier,
                        { product, _ -> listener.onSubscribeClick(product.id, product.name) },
                        RecommendItemActionHandler(listener, logSender, item, 16),
                    )
                }

                item is HomeRecommendComponentItem.CampaignBanner -> {
                    // The campaign banner receives a single callback and no shared layout value
                    // except the modifier.
                    scope.campaignBanner(
                        idx,
                        item as HomeRecommendComponentItem.CampaignBanner,
                        modifier,
                        RecommendItemActionHandler(listener, logSender, item, 17),
                    )
                }

                item is HomeRecommendComponentItem.SubscribedAuthor -> {
                    // Arguments are positional, and the order differs between builders. Here
                    // compact comes before the Dp width, while addBookshelf takes the width first.
                    scope.subscribedAuthor(
                        idx,
                        item as HomeRecommendComponentItem.SubscribedAuthor,
                        gridState,
                        modifier,
                        compact,
                        Dp(itemWidth),
                        spanCount,
                        RecommendItemActionHandler(listener, logSender, item, 18),
                        RecommendItemClickLambda(logSender, item, 4),
                    )
                }

                item is HomeRecommendComponentItem.PeriodicBenefitRecommend -> {
                    // This builder gets no idx parameter; idx reaches it only through the title
                    // click handler built below.
                    scope.periodicBenefitRecommend(
                        item as HomeRecommendComponentItem.PeriodicBenefitRecommend,
                        gridState,
                        modifier,
                        displayMode,
                        Dp(itemWidth),
                        compact,
                        Dp(contentPadding),
                        spanCount,
                        RecommendClickAction(listener, logSender, item, 18),
                        RecommendItemActionHandler(listener, logSender, item, 19),
                        RecommendTitleClickHandler(listener, idx, item, 3),
                        RecommendItemClickLambda(logSender, item, 5),
                    )
                }

                item is HomeRecommendComponentItem.PickUpAdImage -> {
                    // pickUpAdImage takes the modifier before gridState and no idx. Its item
                    // action handler is built from three arguments with no integer, like the one
                    // in the multi-column branch, and it shares BannerItemClickAction with the big
                    // banner branch.
                    scope.pickUpAdImage(
                        item as HomeRecommendComponentItem.PickUpAdImage,
                        modifier,
                        gridState,
                        compact,
                        spanCount,
                        RecommendClickAction(listener, item, logSender, 20),
                        RecommendItemActionHandler(listener, item, logSender),
                        BannerItemClickAction(logSender, item, 1),
                    )
                }

                item is HomeRecommendComponentItem.PickUpCatchCopy -> {
                    // The catch-copy section gets only a click action and no item action handler.
                    scope.pickUpCatchCopy(
                        idx,
                        item as HomeRecommendComponentItem.PickUpCatchCopy,
                        modifier,
                        RecommendClickAction(listener, item, logSender, 21),
                    )
                }

                item is HomeRecommendComponentItem.MultiColumnsImpactSectionComponent -> {
                    // This builder takes gridState before the item. Its click action and its item
                    // action handler are both built from the log sender, the item and the
                    // listener, with no integer.
                    scope.multiColumnsImpactSection(
                        idx,
                        gridState,
                        item as HomeRecommendComponentItem.MultiColumnsImpactSectionComponent,
                        modifier,
                        compact,
                        spanCount,
                        RecommendClickAction(logSender, item, listener),
                        RecommendItemActionHandler(logSender, item, listener),
                        RecommendItemClickLambda(logSender, item, 6),
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
