/*
 * Turns a tap or long press on an item inside a home recommendation component into two effects: a
 * listener call and a matching log event. A fixed integer action code, set at construction, picks
 * the item type, the listener method and the log method. The two untyped call arguments are cast
 * to the item and, in most branches, its position. The component is cast to the subtype that
 * branch expects, so the code, the component and the arguments must agree or a cast throws.
 */
package app.layout.modifier

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalProduct
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender

/**
 * Fields are public and never reassigned, so one instance serves one component and one action. It
 * implements the two-argument function type, so it can be passed wherever such a callback is
 * accepted.
 */
class RecommendItemActionHandler(
    val listener: HomeRecommendListener,
    val logSender: HomeRecommendLogSender,
    val component: HomeRecommendComponentItem,
    val action: Int,
) : (Any?, Any?) -> Unit {

    /**
     * Takes the same four values as the primary constructor in a different parameter order.
     * Because each constructor orders its parameter types differently, the overloads can coexist
     * and be told apart at call sites.
     */
    constructor(
        component: HomeRecommendComponentItem,
        listener: HomeRecommendListener,
        logSender: HomeRecommendLogSender,
        action: Int,
    ) : this(listener, logSender, component, action)

    // Pick-up ad image tap
    constructor(
        listener: HomeRecommendListener,
        component: HomeRecommendComponentItem,
        logSender: HomeRecommendLogSender,
    ) : this(listener, logSender, component, 20)

    // Multi-column impact section item tap
    constructor(
        logSender: HomeRecommendLogSender,
        component: HomeRecommendComponentItem,
        listener: HomeRecommendListener,
    ) : this(listener, logSender, component, 21)

    /**
     * p1 is the tapped item and p2 its position in every branch except 18, which ignores p2. A
     * cast with as throws on a wrong type, and p2 as Int also throws when p2 is null, so callers
     * must pass a non-null Int. In every branch but the last, the listener runs before the log
     * call, so an exception from the listener skips logging.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Codes 0 to 20 each have their own branch. Any other value falls to else, including 21
        // from the last constructor and any negative number. For example, action 5 casts p1 to
        // RankingProduct and the component to Ranking.
        when (action) {
            0 -> {
                val item = p1 as BookshelfItem
                val position = p2 as Int
                listener.onBookshelfItemClick(item)
                // The component is cast only after the listener call, so with a mismatched
                // component the click still reaches the listener before the cast throws.
                logSender.logBookshelfItem(
                    (component as HomeRecommendComponentItem.Bookshelf).logContext,
                    item,
                    position,
                )
            }

            1 -> {
                val product = p1 as PersonalPeriodicRecommendProduct
                val position = p2 as Int
                listener.onPersonalPeriodicProductClick(product)
                logSender.logPersonalPeriodicRecommendProduct(
                    (component as HomeRecommendComponentItem.PersonalPeriodicRecommend).logContext,
                    product,
                    position,
                )
            }

            2 -> {
                val product = p1 as TrendingNowProduct
                val position = p2 as Int
                listener.onTrendingNowProductClick(product)
                logSender.logTrendingNowProduct(
                    (component as HomeRecommendComponentItem.TrendingNow).logContext,
                    product,
                    position,
                )
            }

            3 -> {
                val product = p1 as CampaignRecommendProduct
                val position = p2 as Int
                listener.onCampaignClick(product)
                logSender.logCampaignRecommendProduct(
                    (component as HomeRecommendComponentItem.CampaignRecommend).logContext,
                    product,
                    position,
                )
            }

            // Uses the same item and component types as action 3, but calls a different listener
            // method and logs a banner-tap event instead of the product event.
            4 -> {
                val product = p1 as CampaignRecommendProduct
                val position = p2 as Int
                listener.onCampaignMoreClick(product)
                logSender.logCampaignBannerTap(
                    (component as HomeRecommendComponentItem.CampaignRecommend).logContext,
                    product,
                    position,
                )
            }

            5 -> {
                val product = p1 as RankingProduct
                val position = p2 as Int
                listener.onRankingProductClick(product)
                logSender.logRankingProduct(
                    (component as HomeRecommendComponentItem.Ranking).logContext,
                    product,
                    position,
                )
            }

            6 -> {
                val product = p1 as GiftTicketProduct
                val position = p2 as Int
                listener.onGiftTicketProductClick(product)
                logSender.logGiftTicketProduct(
                    (component as HomeRecommendComponentItem.GiftTicket).logContext,
                    product,
                    position,
                )
            }

            7 -> {
                val product = p1 as PersonalRecommendProduct
                val position = p2 as Int
                listener.onPersonalRecommendClick(product)
                logSender.logPersonalRecommendProductTap(
                    (component as HomeRecommendComponentItem.PersonalRecommend).logContext,
                    product,
                    position,
                )
            }

            // Uses the same types as action 7; only the listener and log methods differ.
            8 -> {
                val product = p1 as PersonalRecommendProduct
                val position = p2 as Int
                listener.onPersonalRecommendMoreClick(product)
                logSender.logPersonalRecommendProduct(
                    (component as HomeRecommendComponentItem.PersonalRecommend).logContext,
                    product,
                    position,
                )
            }

            9 -> {
                val product = p1 as TagProduct
                val position = p2 as Int
                listener.onTagMoreClick(product)
                // Unlike the CustomTag branches, this one reads an ItemRecommendList, and its log
                // call also takes the list's index as a fourth argument.
                val list = component as HomeRecommendComponentItem.ItemRecommendList
                logSender.logTagProductAt(
                    list.logContext,
                    product,
                    position,
                    list.index,
                )
            }

            // Actions 10, 11 and 12 run the same steps. When the component's tag is null, nothing
            // happens: no listener call and no log. Both argument casts still run before that
            // check, so a bad p1 or p2 throws even then.
            10 -> {
                val product = p1 as TagProduct
                val position = p2 as Int
                val customTag = component as HomeRecommendComponentItem.CustomTag
                val tag = customTag.tag
                // tag is a local val, so this check smart-casts it to non-null for the log call.
                if (tag != null) {
                    listener.onTagProductClick(product)
                    logSender.logTagProduct(
                        customTag.logContext,
                        product,
                        position,
                        tag,
                        customTag.type.sectionType,
                    )
                }
            }

            11 -> {
                val product = p1 as TagProduct
                val position = p2 as Int
                val customTag = component as HomeRecommendComponentItem.CustomTag
                val tag = customTag.tag
                if (tag != null) {
                    listener.onTagProductClick(product)
                    logSender.logTagProduct(
                        customTag.logContext,
                        product,
                        position,
                        tag,
                        customTag.type.sectionType,
                    )
                }
            }

            12 -> {
                val product = p1 as TagProduct
                val position = p2 as Int
                val customTag = component as HomeRecommendComponentItem.CustomTag
                val tag = customTag.tag
                if (tag != null) {
                    listener.onTagProductClick(product)
                    logSender.logTagProduct(
                        customTag.logContext,
                        product,
                        position,
                        tag,
                        customTag.type.sectionType,
                    )
                }
            }

            // Long-press variant: it calls a separate listener method and logs through
            // logTagProductWithInfo, which takes no section type.
            13 -> {
                val product = p1 as TagProduct
                val position = p2 as Int
                val customTag = component as HomeRecommendComponentItem.CustomTag
                val tag = customTag.tag
                if (tag != null) {
                    listener.onTagProductLongClick(product)
                    logSender.logTagProductWithInfo(
                        customTag.logContext,
                        product,
                        position,
                        tag,
                    )
                }
            }

            // Matches actions 10 to 12, except that the section type is fixed to BIG_CUSTOM_TAG
            // instead of being read from customTag.type.
            14 -> {
                val product = p1 as TagProduct
                val position = p2 as Int
                val customTag = component as HomeRecommendComponentItem.CustomTag
                val tag = customTag.tag
                if (tag != null) {
                    listener.onTagProductClick(product)
                    logSender.logTagProduct(
                        customTag.logContext,
                        product,
                        position,
                        tag,
                        SectionType.BIG_CUSTOM_TAG,
                    )
                }
            }

            15 -> {
                val product = p1 as LineOriginalProduct
                val position = p2 as Int
                val original = component as HomeRecommendComponentItem.LineOriginal
                val tag = original.tag
                // As in the tag branches, a null tag skips both the listener call and the log.
                if (tag != null) {
                    listener.onLineOriginalProductClick(product)
                    logSender.logLineOriginalProduct(
                        original.logContext,
                        product,
                        position,
                        tag,
                    )
                }
            }

            16 -> {
                val product = p1 as RemindProduct
                val position = p2 as Int
                listener.onRemindProductMoreClick(product)
                logSender.logRemindProductTap(
                    (component as HomeRecommendComponentItem.Remind).logContext,
                    product,
                    position,
                )
            }

            // This log call takes the position first, while the other branches pass the log
            // context first.
            17 -> {
                val banner = p1 as BannerData
                val position = p2 as Int
                listener.onBannerClick(banner)
                logSender.logBannerSlot(
                    position,
                    (component as HomeRecommendComponentItem.CampaignBanner).logContext,
                    banner,
                )
            }

            18 -> {
                // After this cast succeeds, p1 is smart-cast, so it reaches the log method typed
                // as SubscribedAuthorProduct without a second cast.
                listener.onSubscribedAuthorProductClick(p1 as SubscribedAuthorProduct)
                logSender.logSubscribedAuthorProduct(
                    (component as HomeRecommendComponentItem.SubscribedAuthor).logContext,
                    p1,
                )
            }

            19 -> {
                val product = p1 as PeriodicBenefitRecommendProduct
                val position = p2 as Int
                listener.onPeriodicBenefitClick(product)
                logSender.logPeriodicBenefitProduct(
                    (component as HomeRecommendComponentItem.PeriodicBenefitRecommend).logContext,
                    product,
                    position,
                )
            }

            // The listener gets the component's firstEpisodeUri, not anything from the tapped page
            // item. The item and position reach only the log, which receives the whole component
            // rather than its logContext.
            20 -> {
                val item = p1 as PickUpAdImagePageItem
                val position = p2 as Int
                val image = component as HomeRecommendComponentItem.PickUpAdImage
                listener.onDeepLinkClick(image.firstEpisodeUri)
                logSender.logPickUpAdImagePage(
                    image,
                    item,
                    position,
                )
            }

            else -> {
                // This branch logs before calling the listener, the reverse of every other branch,
                // and passes the whole component to the log.
                val item = p1 as MultiColumnsImpactSection.MultiColumnImpactSectionItem
                val position = p2 as Int
                logSender.logMultiColumnsImpactSectionItem(
                    component as HomeRecommendComponentItem.MultiColumnsImpactSectionComponent,
                    item,
                    position,
                )
                // Runs only after the log call returns, so an exception from logging prevents this
                // listener call.
                listener.onLogClick(item.url)
            }
        }
    }
}
