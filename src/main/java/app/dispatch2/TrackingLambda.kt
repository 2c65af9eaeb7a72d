/*
 * Packs a position, a host object and a payload into one callback whose caseId picks the branch
 * that runs. Most branches fill a WebtoonParamBuilder receiver with tracking parameters such as
 * position, product id, tab and log context. Others forward a view click to a listener or view
 * model, or wire a ranking pager to its tab layout. Each branch casts its arguments to the types
 * it expects, so a caller must pair every caseId with matching objects or a ClassCastException is
 * thrown. invoke returns Unit in every branch.
 */
package app.dispatch2

import androidx.compose.runtime.internal.composableLambdaInstance
import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import com.google.android.material.tabs.TabLayoutMediator
import androidx.media3.extractor.text.a_2
import java.util.LinkedHashMap
import java.util.Locale
import jp.quatenex.linemanga.android.BaseLineMangaViewActivity
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity
import jp.quatenex.linemanga.android.adapter.DradeDexTagListAdapter
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.databinding.PeriodicRankingMainBinding
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftViewModel
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListenerImp
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragment
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsViewModel
import jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.CommonBannerPager
import jp.quatenex.linemanga.android.ui.indies.ranking.IndiesRankingFragment
import jp.quatenex.linemanga.android.ui.recommend.section.impactbanner.ImpactBannerComponentRecyclerViewHolder
import jp.quatenex.linemanga.android.ui_core.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter
import kotlin.enums.EnumEntries
import unnamed.DispatchRunnable

/** Shared single-argument callback; [caseId] selects which behaviour runs. */
class TrackingLambda(
    @JvmField val position: Int,
    @JvmField val host: Any?,
    @JvmField val payload: Any?,
    @JvmField val caseId: Int,
) : Function1<Any?, Any?> {
    /**
     * Passes the same four values to the primary constructor with position moved to second place.
     * Each constructor's parameter types come in a different order, so the three can coexist.
     */
    constructor(host: Any?, position: Int, payload: Any?, caseId: Int) : this(position, host, payload, caseId)

    /**
     * Here position comes third. Call sites can hand over their values in this order and still
     * reach the same fields.
     */
    constructor(host: Any?, payload: Any?, position: Int, caseId: Int) : this(position, host, payload, caseId)

    /**
     * What receiver must be depends on caseId: a view binding, Bitmap, WebtoonParamBuilder, View,
     * response or LazyListScope. Throughout, putParam takes the value first and the key second.
     */
    override fun invoke(receiver: Any?): Any {
        when (caseId) {
            // The payload is the pager adapter, position is the start page and host is the
            // fragment that keeps the mediator.
            0 -> {
                val binding = receiver as PeriodicRankingMainBinding
                // With a limit of 1, one page on each side of the current page stays alive.
                binding.viewPager.offscreenPageLimit = 1
                binding.viewPager.adapter = payload as LoopFragmentViewPager2Adapter<*>
                // The adapter is set before this jump because ViewPager2 ignores setCurrentItem
                // while it has no adapter. false opens the page without a scroll animation.
                binding.viewPager.setCurrentItem(position, false)
                // Kind 0 makes TabTitleConfigurator read the adapter's items as RankingGenre, and
                // tab positions go through the same adapter's toRealPosition.
                val mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, TabTitleConfigurator(payload as LoopFragmentViewPager2Adapter<*>, 0))
                mediator.attach()
                (host as IndiesRankingFragment).tabLayoutMediator = mediator
                // post defers DispatchRunnable until the tab layout's queue runs it, after the
                // mediator has been attached.
                binding.tabLayout.post(DispatchRunnable(binding, 2))
            }
            // Kinds 1 and 2 were the page image callbacks of the viewers' holders. The viewers here
            // load their pages through their own adapters and mark the first image there, so
            // nothing is left to do; nothing in the app creates these kinds.
            1, 2 -> {
                // The casts still throw at once if a caller passes objects of the wrong types.
                receiver as Bitmap
                payload as ScreenTrace
            }
            3 -> {
                val builder = receiver as WebtoonParamBuilder
                // The grid's header rows are subtracted so that tracking counts only data rows.
                // For example, position 5 with 2 headers is logged as 3. gridBinding must be set
                // or !! throws.
                builder.position(position - (host as BasePeriodicListFragment).gridBinding!!.gridView.headerViewCount)
                builder.productId((payload as BookDTO).product.id)
            }
            4 -> {
                val builder = receiver as WebtoonParamBuilder
                // The cast is unchecked. Entries are copied in the map's insertion order, before
                // position and product id are added.
                val params = host as LinkedHashMap<String, Any?>
                for (key in params.keys) {
                    builder.putParam(params[key], key)
                }
                builder.position(position)
                // This branch uses BookDTO.id directly, whereas kind 3 uses product.id.
                builder.productId((payload as BookDTO).id)
            }
            5 -> {
                val view = receiver as View
                // The position is widened to Long for the tag listener.
                val adapter = host as DradeDexTagListAdapter
                // Nothing happens when no tag listener is set.
                adapter.tagListener?.actionOnClickTagInTagList(payload as SearchResultTag, position.toLong())
            }
            6 -> {
                // The day/night mode screen here lays out its own list of modes, so nothing is added;
                // nothing in the app creates this kind.
                receiver as LazyListScope
                host as EnumEntries<*>
                payload as Function1<*, *>
            }
            7 -> {
                val builder = receiver as WebtoonParamBuilder
                builder.position(position)
                builder.putParam((host as GiftTicketListItem).id, "gift_ticket_id")
                // Here the tab value comes from the payload genre. Kind 8 takes it from the view
                // model's state instead. Any genre other than the two named gives "all".
                val genre = payload as GiftTicketListGenre
                val tab = when (genre) {
                    GiftTicketListGenre.RECEIVED -> "received"
                    GiftTicketListGenre.UNRECEIVED -> "not_received"
                    else -> "all"
                }
                builder.putParam(tab, "gift_ticket_tab")
            }
            8 -> {
                val builder = receiver as WebtoonParamBuilder
                // uiState is read when the event fires, so the genre that is selected at that
                // moment decides the tab.
                val state = (host as MyGiftViewModel).uiState.value
                val tab = when (state.genre) {
                    GiftTicketListGenre.RECEIVED -> "received"
                    GiftTicketListGenre.UNRECEIVED -> "not_received"
                    else -> "all"
                }
                // Unlike kind 7, the tab key goes through a_2.s rather than putParam.
                a_2.s(builder, "gift_ticket_tab", "name", "gift_ticket_tab", tab)
                builder.position(position)
                builder.putParam((payload as GiftTicketListItem).id, "gift_ticket_id")
            }
            9 -> {
                val response = receiver as RecommendHiddenItemResponse
                (host as HomeRecommendListenerImp).viewModel.deleteHomeRecommend(position, payload as String)
            }
            10 -> {
                val view = receiver as View
                // Because of erasure the cast is unchecked, so a lambda of the wrong type only
                // fails once it is invoked.
                val action = host as Function2<HomeRecommendItem, Int, Unit>
                action.invoke(payload as HomeRecommendItem, position)
            }
            11 -> {
                val view = receiver as View
                (host as ImpactBannerComponentRecyclerViewHolder).onItemClick.invoke(
                    payload as MultiColumnsImpactSection.MultiColumnImpactSectionItem,
                    position,
                )
            }
            12 -> {
                val builder = receiver as WebtoonParamBuilder
                val banner = host as BannerData
                // The banner's link, id and group id are tracked. week_sort is cast to String?, so
                // a null payload passes through.
                builder.uri(banner.link)
                builder.position(position)
                builder.putParam(banner.id, "banner_id")
                builder.putParam(banner.groupId, "group_id")
                builder.putParam(payload as String?, "week_sort")
                // Four banner targeting fields are sent together as one map under their own keys.
                builder.targetType(
                    mapOf(
                        "activity_type" to banner.activityType,
                        "gender" to banner.gender,
                        "os" to banner.os,
                        "age_range" to banner.ageRange,
                    ),
                )
            }
            13 -> {
                val builder = receiver as WebtoonParamBuilder
                val fragment = host as RankingListFragment
                builder.putParam(fragment.genreId, "genre_id")
                // The gender tab is added only when the category filters by gender. Its value
                // comes from the current uiState.
                if (fragment.viewModel.rankingCategory.genderFilter) {
                    builder.genderTab(fragment.viewModel.uiState.value.gender.tsTabParam)
                }
                val item = payload as RankingItem
                builder.putParam(item.landingProductId, "product_id")
                builder.putParam(item.representativeProductId, "representative_product_id")
                builder.putParam(item.periodicProductId, "periodic_product_id")
                builder.putParam(item.storeProductId, "store_product_id")
                builder.position(position)
                // The numeric badge id is turned into its UpdateBadgeType before its tsParam is
                // logged.
                builder.putParam(UpdateBadgeType.Companion.fromId(item.updateBadgeType).tsParam, "badge")
                builder.putParam(item.campaignDescription, "campaign")
                // The item's log context is added after all the fixed keys.
                builder.addMapEntries(item.logContext)
            }
            14 -> {
                val builder = receiver as WebtoonParamBuilder
                builder.position(position)
                builder.addMapEntries(
                    with(MapExtensions) { ((host as SearchComponentListSectionV2).logContext ?: emptyMap()) plus ((payload as SearchProduct).logContext ?: emptyMap()) },
                )
            }
            15 -> {
                val builder = receiver as WebtoonParamBuilder
                val id = host as String?
                a_2.s(builder, "component_id", "name", "component_id", id?.lowercase(Locale.ROOT) ?: "")
                builder.position(position)
                builder.addMapEntries((payload as Tag).logContext)
            }
            16 -> {
                val builder = receiver as WebtoonParamBuilder
                val vm = host as SearchResultProductsViewModel
                // Kinds 16 and 17 both mark the tab as "all". Kind 16 takes the product id
                // straight from a String payload, while kind 17 picks it from the BookDTO
                // according to its type.
                builder.putParam("all", "search_result_tab")
                builder.putParam(vm.searchItem.keyword, "search_keyword")
                builder.position(position)
                builder.productId(payload as String)
            }
            17 -> {
                val builder = receiver as WebtoonParamBuilder
                val vm = host as SearchResultProductsViewModel
                builder.putParam("all", "search_result_tab")
                builder.position(position)
                builder.putParam(vm.searchItem.keyword, "search_keyword")
                val item = payload as BookDTO
                // For any other item type, no product id is set.
                when (item.type) {
                    ItemType.BOOK -> builder.productId(item.book.productId)
                    ItemType.PRODUCT -> builder.productId(item.product.id)
                    ItemType.INDIES_PRODUCT -> builder.productId(item.indiesProduct.id)
                    else -> {}
                }
            }
            18 -> {
                val builder = receiver as WebtoonParamBuilder
                val vm = host as SearchTagResultViewModel
                // When searchTag is null, both base tag fields are still sent as empty strings.
                // Referrer and referrer menu are added only when they are non-null.
                val parentId = vm.searchTag?.baseSearchTagId ?: ""
                a_2.s(builder, "base_search_tag_id", "name", "base_search_tag_id", parentId)
                builder.putParam(vm.searchTag?.text ?: "", "base_search_tag_title")
                vm.referrer?.let { builder.putParam(it, "referrer") }
                vm.referrerMenu?.let { builder.putParam(it, "referrer_menu") }
                builder.position(position)
                val tagState = payload as SearchResultTagState
                // The selected flag is sent as the text "true" or "false".
                builder.putParam(tagState.selected.toString(), "is_selected")
                builder.addMapEntries(tagState.searchResultTag.logContext)
            }
            19 -> {
                val view = receiver as View
                val banner = host as CommonBannerPager
                // The listener is copied to a local, so the null check and the call see the same
                // object. With no listener, the click is dropped.
                val listener = banner.customItemViewClickListener
                if (listener != null) {
                    listener.onBannerClick(position, banner.bannerItemType, payload as BannerData)
                }
            }
            20 -> {
                val builder = receiver as WebtoonParamBuilder
                builder.position(position)
                // The ranking genre's id and the product's id are tracked alongside the position.
                builder.putParam((host as RankingGenre).id, "genre_id")
                builder.productId((payload as Product).id)
            }
            else -> {
                // Every caseId not matched above lands here, negatives and values over 20
                // included, and must come with a NewProductResultViewModel host.
                val builder = receiver as WebtoonParamBuilder
                val vm = host as NewProductResultViewModel
                // Each referrer field is passed to a_2.s only when it is non-null.
                vm.referrer?.let { a_2.s(builder, "referrer", "name", "referrer", it) }
                vm.referrerMenu?.let { a_2.s(builder, "referrer_menu", "name", "referrer_menu", it) }
                builder.position(position)
                val tagState = payload as SearchResultTagState
                builder.putParam(tagState.selected.toString(), "is_selected")
                builder.addMapEntries(tagState.searchResultTag.logContext)
            }
        }
        return Unit
    }
}
