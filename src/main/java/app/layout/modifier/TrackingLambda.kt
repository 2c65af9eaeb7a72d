/*
 * Builds one-argument callbacks that share a single class: `invoke` switches on `variant` and
 * casts the argument and the captured `first`, `second` and `third` values to the types that
 * branch expects. Most branches fill a `WebtoonParamBuilder` with tracking parameters such as
 * position, product ids, referrers, gender tab and merged log-context maps. Variant 0 passes a
 * campaign product click to a listener and then logs a view. Variant 8 handles a tag click through
 * two captured two-argument functions. Every branch returns `Unit`, and a value of the wrong type
 * for the chosen variant throws `ClassCastException` at its cast.
 */
package app.layout.modifier

import android.graphics.Bitmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import androidx.media3.extractor.text.a_2

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.Image
import jp.quatenex.linemanga.android.data.MoreZeroPassSortType
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.search.SearchComponentActionHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentPlainHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSection
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingLogSender
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.viewer.ui.epubview.ItemViewer

import timber.log.Timber

/**
 * Shared one-argument callback used by several screens; [variant] selects which behaviour runs
 * and [first], [second], [third] hold the values it captured.
 */
class TrackingLambda : Function1<Any?, Any?> {
    /**
     * Values 0 to 10 each have a branch (1 and 2 share one), and any other value runs the `else`
     * branch, which expects a `NewProductResultViewModel` in `first`.
     */
    val variant: Int
    /**
     * Variants 0, 3 to 7 and the `else` branch use it as the list position; variant 8 passes it
     * only for action headers, variant 9 as the section position, and variants 1, 2 and 10 ignore
     * it.
     */
    val position: Int
    /**
     * The captured values are stored as `Any?` without checks, so their types are only verified by
     * the casts inside `invoke`.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(position: Int, first: Any?, second: Any?, third: Any?, variant: Int) {
        // The four constructors store the same five fields and differ only in which slot takes
        // `position`, so the order of the assignments has no effect.
        this.variant = variant
        this.position = position
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: Any?, position: Int, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.position = position
        this.second = second
        this.third = third
    }

    constructor(first: Any?, second: Any?, position: Int, third: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.position = position
        this.third = third
    }

    constructor(first: Any?, second: Any?, third: Any?, position: Int, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.position = position
    }

    /**
     * The casts to `Map<String, String>?` and `Function2<Any?, Any?, Any?>` cannot be checked at
     * runtime because of erasure, so wrong key, value or parameter types fail only later, when the
     * values are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                // Variant 0: `arg` is the campaign product. The listener is called first, with the
                // position, the title of the captured `CampaignRecommend` item and the product id,
                // and then the view is logged with the same position.
                val product = arg as CampaignRecommendProduct
                val title = (second as HomeRecommendComponentItem.CampaignRecommend).title
                val id = product.id
                val listener = first as HomeRecommendListener
                listener.onNewsMoreClick(position, title, id)
                (third as HomeRecommendLogSender).logCampaignRecommendProductView(product, position)
                return Unit
            }
            // Kinds 1 and 2 were the page image callbacks of the viewers' holders. The viewers
            // here load their pages through their own adapters, so nothing is left to do; nothing
            // in the app creates these kinds.
            1, 2 -> {
                return Unit
            }
            3 -> {
                // Variant 3: the log context is merged left to right from the root provider's map,
                // then `third`, then the item's own `logContext`.
                val builder = arg as WebtoonParamBuilder
                builder.position(position)
                val item = first as MultiColumnsImpactSection.MultiColumnImpactSectionItem
                builder.uri(item.url)
                val imp = second as HomeRecommendLogSenderImp
                builder.addMapEntries(
                    with(MapExtensions) { (with(MapExtensions) { (imp.rootLogContextProvider.invoke() as Map<String, String>?) plus (third as Map<String, String>?) }) plus (item.logContext) }
                )
                // The gender provider's result is cast to a non-null `String`, so a null or
                // non-String result throws here.
                builder.genderTab(imp.genderProvider.invoke() as String)
                return Unit
            }
            4 -> {
                // Variant 4: the target type is a two-entry map, keyed `activity_type` and `os`,
                // built from the captured pick-up ad image.
                val builder = arg as WebtoonParamBuilder
                builder.position(position)
                builder.addMapEntries(first as Map<String, String>?)
                val image = second as HomeRecommendComponentItem.PickUpAdImage
                val activityType = image.activityType
                val os = image.os
                builder.targetType(mapOf("activity_type" to activityType, "os" to os))
                builder.genderTab((third as HomeRecommendLogSenderImp).genderProvider.invoke() as String)
                return Unit
            }
            5 -> {
                val builder = arg as WebtoonParamBuilder
                // Variant 5: `referrer` and `referrer_menu` are added only when non-null, so
                // unlike the `else` branch an empty string is still sent.
                val sender = first as U2IRecommendListLogSender
                a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
                val referrer = sender.referrer
                if (referrer != null) {
                    builder.putParam(referrer, "referrer")
                }
                val referrerMenu = sender.referrerDetail
                if (referrerMenu != null) {
                    builder.putParam(referrerMenu, "referrer_menu")
                }
                builder.position(position)
                val state = second as SearchResultTagState
                // `is_selected` is sent as the string form of `state.selected`.
                builder.putParam(state.selected.toString(), "is_selected")
                builder.addMapEntries(with(MapExtensions) { (state.searchResultTag.logContext) plus (third as Map<String, String>?) })
                return Unit
            }
            6 -> {
                val builder = arg as WebtoonParamBuilder
                // Variant 6: with no sort type, `free_sort` receives a null log name, and with no
                // gender the tab is 0.
                val type = first as MoreZeroPassSortType?
                builder.putParam(type?.logName, "free_sort")
                val item = second as MoreBookItem
                builder.putParam(item.id, "product_id")
                val gender = third as Gender?
                builder.tab(gender?.param ?: 0)
                builder.position(position)
                builder.addMapEntries(item.logContext)
                return Unit
            }
            7 -> {
                // Variant 7: `second` is read only when the category has a gender filter, so for
                // other categories it may hold anything, including null.
                val builder = arg as WebtoonParamBuilder
                val category = first as Category
                builder.putParam(RankingLogSender.resolveGenreId(category), "genre_id")
                if (category.genderFilter) {
                    builder.genderTab((second as Gender).tsTabParam)
                }
                val item = third as RankingItem
                builder.putParam(item.landingProductId, "product_id")
                builder.putParam(item.representativeProductId, "representative_product_id")
                builder.putParam(item.periodicProductId, "periodic_product_id")
                builder.putParam(item.storeProductId, "store_product_id")
                builder.position(position)
                // The raw badge value is mapped through `UpdateBadgeType.fromValue` and sent as
                // that type's `tsParam`.
                val tsParam = UpdateBadgeType.fromValue(item.updateBadgeType).tsParam
                builder.putParam(tsParam, "badge")
                builder.putParam(item.campaignDescription, "campaign")
                builder.addMapEntries(item.logContext)
                return Unit
            }
            8 -> {
                // Variant 8: the first callback gets `(null, logContext)` for a plain header,
                // `(position, logContext)` for an action header, and is not called for any other
                // header. For example, position 3 with an action header calls it with `(3,
                // logContext)`. The second callback then always gets the tag and the section id.
                val tag = arg as Tag
                val section = first as SearchComponentTagFlowListSection
                val isPlainHeader = section.header is SearchComponentPlainHeader
                val function = second as Function2<Any?, Any?, Any?>
                if (isPlainHeader) {
                    function.invoke(null, section.logContext)
                } else if (section.header is SearchComponentActionHeader) {
                    function.invoke(position, section.logContext)
                }
                val id = section.id
                (third as Function2<Any?, Any?, Any?>).invoke(tag, id)
                return Unit
            }
            9 -> {
                // Variant 9: the section's log-context entries go to the captured `ParamBuilder`
                // in `third`, not to `arg`, and a null `logContext` adds nothing.
                val builder = arg as WebtoonParamBuilder
                builder.addNameValueEvent(first as LineAnalyticsUtil.NameValueEventObject)
                a_2.n(position, "section_position", "name", builder, "section_position")
                val logContext: Map<String, String>? = (second as SearchComponentTagFlowListSection).logContext
                if (logContext != null) {
                    for ((key, value) in logContext) {
                        (third as LineAnalyticsUtil.ParamBuilder).add(key, value)
                    }
                }
                return Unit
            }
            10 -> {
                // The user report screen here lays out its own reasons; nothing in the app creates
                // this kind.
                arg as LazyListScope
                return Unit
            }
            else -> {
                // Default branch: `referrer` and `referrer_menu` are added only when non-null and
                // non-empty.
                val builder = arg as WebtoonParamBuilder
                val model = first as NewProductResultViewModel
                val referrer = model.referrer
                if (referrer != null && referrer.length != 0) {
                    builder.putParam(model.referrer, "referrer")
                }
                val referrerMenu = model.referrerMenu
                if (referrerMenu != null && referrerMenu.length != 0) {
                    a_2.s(builder, "referrer_menu", "name", "referrer_menu", referrerMenu)
                }
                // The captured tag string is wrapped in brackets. For example, "a,b" becomes
                // "[a,b]", and a null `second` becomes "[null]" through string concatenation.
                val selectedTags = "[" + (second as String?) + "]"
                builder.putParam(selectedTags, "selected_search_tag_list")
                builder.position(position)
                // The model's log context is merged first, then the product's, which is cast from
                // `third`.
                builder.addMapEntries(with(MapExtensions) { (model.logContext) plus ((third as SearchProduct).logContext) })
                return Unit
            }
        }
    }
}
