/*
 * Routes a two-argument callback to one of many behaviours chosen by an integer kind, casting the
 * untyped target and both arguments to the types that behaviour expects. Most branches act on the
 * target: they forward a click, open a screen or URL, or send an impression or click event to both
 * LineAnalyticsUtil and WebtoonAnalytics under fixed screen and menu keys. Every branch returns
 * Unit except kind 9, which returns the recommend items built for a section, and the fallback
 * branch, which returns a Boolean comparing two lists. Target and kind are fixed at construction,
 * so one instance always takes the same branch, and any kind without its own case falls into the
 * list comparison.
 */
package analytics.logging

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.layout.modifier.RecommendItemClickLambda
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.search.SearchSuggestItem
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListFragment
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListViewModel
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListViewModel
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.DeleteItemHandler
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import jp.quatenex.linemanga.android.feature_search.SearchHeaderViewModel
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment
import jp.quatenex.linemanga.android.feature_search.SearchMainTagListFragment
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment
import jp.quatenex.linemanga.android.feature_viewer.DallaRaFragment
import jp.quatenex.linemanga.android.repository.mapper.toHomeRecommendItems
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment
import jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList
import jp.quatenex.linemanga.android.ui.recommend.section.ActivityTypeCustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.BigCustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CampaignWeeklyRankingHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.InfinityCustomTagViewHolder
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableState
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import app.scrollstate.ViewerLogAction
import app.callbacks4.NotificationEventLogger
import download.DownloadWorkerUpdateCallback
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Two-argument callback whose behaviour is selected by [kind] and which acts on [target].
 */
class LambdaDispatcher(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The declared result is Any so that kind 9 and the fallback can return values. Each branch
     * casts with plain `as`, so a null or mistyped argument or target throws before any side
     * effect of that branch runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            // Kinds 0 through 4 all do the same thing: they forward the two Int arguments
            // unchanged to a RecommendItemClickLambda target. The separate kind numbers only tell
            // call sites apart.
            0 -> {
                (target as RecommendItemClickLambda).invoke(p1 as Int, p2 as Int)
                return Unit
            }
            1 -> {
                (target as RecommendItemClickLambda).invoke(p1 as Int, p2 as Int)
                return Unit
            }
            2 -> {
                (target as RecommendItemClickLambda).invoke(p1 as Int, p2 as Int)
                return Unit
            }
            3 -> {
                (target as RecommendItemClickLambda).invoke(p1 as Int, p2 as Int)
                return Unit
            }
            4 -> {
                (target as RecommendItemClickLambda).invoke(p1 as Int, p2 as Int)
                return Unit
            }
            5 -> {
                // The first String must still pass its cast, but only the second String is handed
                // on as the book to load, with false as the second argument.
                val p1Str = p1 as String
                val p2Str = p2 as String
                val viewModel = target as OriginalPeriodicViewActivity
                viewModel.loadBook(p2Str, false)
                return Unit
            }
            6 -> {
                // Both arguments must be Ints for the casts to pass, yet the target is run as a
                // zero-argument function and receives neither of them.
                val p1Int = p1 as Int
                val p2Int = p2 as Int
                (target as Function0<Any>).invoke()
                return Unit
            }
            7 -> {
                // The String and Bundle are only cast. Whatever they hold, the fragment's view
                // model reloads with false.
                val data1 = p1 as String
                val data2 = p2 as Bundle
                val fragment = target as MyPostListFragment
                fragment.viewModel.reload(false)
                return Unit
            }
            // Logs one impression for each notification row in the inclusive range
            // startIndex..endIndex, using fragment.notices as the set of rows already logged.
            // Visible range 3..5 with 4 already in the set logs rows 3 and 5 and adds both to the
            // set.
            8 -> {
                val startIndex = p1 as Int
                val endIndex = p2 as Int
                val fragment = target as NotificationListFragment
                // Nothing is logged while the fragment is detached or has no activity.
                if (fragment.isAdded && fragment.activity != null) {
                    // While the click throttle reports that it is within its interval, the whole
                    // range is skipped for this call. Those rows stay out of the set, so a later
                    // call can log them.
                    if (!fragment.clickThrottle.isWithinInterval()) {
                        // If startIndex is greater than endIndex the loop body never runs, so
                        // nothing is logged.
                        var index = startIndex
                        while (index <= endIndex) {
                            try {
                                val cacheSet = fragment.notices
                                // A row already in the set is never logged twice. This makes
                                // repeated scroll callbacks over the same rows harmless.
                                if (!cacheSet.contains(index)) {
                                    val dataList = fragment.notificationListViewModel.uiState.value.list
                                    if (dataList != null) {
                                        // Indexing past the end of the list throws, and the catch
                                        // below turns that into the end of the walk.
                                        val notFiosItem = dataList[index]
                                        if (notFiosItem != null) {
                                            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                                            paramBuilder.putValue("screen", "notice_list")
                                            paramBuilder.putValue("menu", "notice_list_content")
                                            paramBuilder.putValue("uri", notFiosItem.uri)
                                            paramBuilder.putValue("type_id", notFiosItem.type)
                                            paramBuilder.putValue("text_content", notFiosItem.text)
                                            // The same row is sent to both analytics loggers. The
                                            // index joins the set only after both calls return.
                                            LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                                            WebtoonAnalytics.logImpression("notice_list", "notice_list_content", NotificationEventLogger(notFiosItem, 0))
                                            cacheSet.add(index)
                                        }
                                    }
                                }
                                // This explicit exit at endIndex stops the loop before index is
                                // incremented again.
                                if (index == endIndex) {
                                    break
                                }
                                index++
                            } catch (e: Exception) {
                                // Any failure ends the walk for this call. Rows logged before the
                                // failure stay in the set.
                                break
                            }
                        }
                        return Unit
                    }
                }
                return Unit
            }
            9 -> {
                // The section index and the factory's gender and view type are passed straight
                // through to the mapper.
                val sectionIndex = p1 as Int
                val section = p2 as HomeRecommendSection
                val factory = target as HomeRecommendComponentList
                // This returns the mapped recommend items instead of Unit. The caller receives
                // whatever toHomeRecommendItems builds for the given section index.
                return section.toHomeRecommendItems(
                    factory.appProviderToRepository,
                    sectionIndex,
                    factory.gender,
                    factory.uiViewType
                )
            }
            10 -> {
                // Kinds 10, 11 and 13 share one shape: they read the holder's bound custom tag,
                // stop if that tag or its tag info is null, then report the product click. The
                // item must be a TagProduct, or the cast throws.
                val item = p1 as HomeRecommendItem
                val itemIndex = p2 as Int
                val holder = target as ActivityTypeCustomTagViewHolder
                val customTag = holder.binding.customTag
                if (customTag != null) {
                    // A bound custom tag that has no tag info ends the branch without reporting a
                    // click.
                    val tagInfo = customTag.tag ?: return Unit
                    val product = item as TagProduct
                    holder.listener.onTagProductClicked(customTag, product, itemIndex, tagInfo, holder.sectionType)
                }
                return Unit
            }
            11 -> {
                val item = p1 as HomeRecommendItem
                val itemIndex = p2 as Int
                val holder = target as BigCustomTagViewHolder
                // This holder exposes its bound tag as mCustomTag rather than customTag. Otherwise
                // the steps match kind 10.
                val customTag = holder.binding.mCustomTag
                if (customTag != null) {
                    val tagInfo = customTag.tag ?: return Unit
                    val product = item as TagProduct
                    holder.listener.onTagProductClicked(customTag, product, itemIndex, tagInfo, holder.sectionType)
                }
                return Unit
            }
            12 -> {
                val item = p1 as HomeRecommendItem
                val itemIndex = p2 as Int
                val holder = target as CampaignWeeklyRankingHolder
                // A ranking click is only reported while a recommend object is bound to the
                // holder. The item must be a CampaignRecommendProduct.
                val recommend = holder.binding.mRecommend
                if (recommend != null) {
                    holder.listener.onProductClick(itemIndex, item as CampaignRecommendProduct, recommend)
                }
                return Unit
            }
            13 -> {
                val item = p1 as HomeRecommendItem
                val itemIndex = p2 as Int
                val holder = target as CustomTagViewHolder
                val customTag = holder.binding.mCustomTag
                if (customTag != null) {
                    val tagInfo = customTag.tag ?: return Unit
                    val product = item as TagProduct
                    holder.listener.onTagProductClicked(customTag, product, itemIndex, tagInfo, holder.sectionType)
                }
                return Unit
            }
            14 -> {
                val item = p1 as HomeRecommendItem
                val itemIndex = p2 as Int
                val holder = target as InfinityCustomTagViewHolder
                // Unlike kinds 10, 11 and 13, no tag info is needed here. The product, its index
                // and the custom tag go to onProductClick.
                val customTag = holder.binding.mCustomTag
                if (customTag != null) {
                    holder.listener.onProductClick(item as TagProduct, itemIndex, customTag)
                }
                return Unit
            }
            15 -> {
                // Kinds 15 and 16 differ only in the web view type they cast the target to.
                val context = p1 as Context
                val url = p2 as String
                val viewModel = target as LineMangaTokenWebView
                val appProviderToUiCore = viewModel.appProviderToUiCore
                // A context that is not an Activity gives null here, and that null is what
                // openUrlDefault receives.
                val activity = context as? Activity
                // This bare cast only checks the provider's type. It throws if the provider is any
                // other implementation, and its result is not used.
                appProviderToUiCore as DefaultAppProviderToUiCore
                Utils.openUrlDefault(activity, url)
                return Unit
            }
            16 -> {
                val context = p1 as Context
                val url = p2 as String
                val viewModel = target as LineMangaWebView
                val appProviderToUiCore = viewModel.appProviderToUiCore
                val activity = context as? Activity
                appProviderToUiCore as DefaultAppProviderToUiCore
                Utils.openUrlDefault(activity, url)
                return Unit
            }
            17 -> {
                val p1Int = p1 as Int
                val p2Int = p2 as Int
                val viewModel = target as IndiesCustomTagListViewModel
                // The periodic banner impression is logged only while isRefreshing is true and
                // isError is false.
                if (viewModel.isRefreshing) {
                    if (!viewModel.isError) {
                        val paramHelper = androidx.media3.extractor.text.a_2.k("screen", "custom_tag_indies", "menu", "custom_tag_periodic_banner")
                        paramHelper.putValue("tag_id", viewModel.tagId)
                        LineAnalyticsUtil.logImpressionMap(paramHelper.params)
                        val wtonParam = WebtoonParamBuilder()
                        wtonParam.tagId(viewModel.tagId)
                        WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName("custom_tag_indies", "custom_tag_periodic_banner", null, "IMPRESSION"), wtonParam, false)
                        // Setting isError after logging means later calls skip the impression
                        // until something clears the flag again.
                        viewModel.isError = true
                    }
                }
                return Unit
            }
            18 -> {
                val title = p1 as String
                val productItem = p2 as ProductItem
                // The title only fills the dialog text. The product id is used both by the hide
                // dialog and by the logged impression.
                val fragment = target as U2IRecommendListFragment
                // DeleteItemHandler receives the fragment and the product item, and it is given to
                // the dialog.
                fragment.appProvider.showHiddenItemDialog(fragment.activity, fragment.childFragmentManager, productItem.productId, "search_personal_recommend_product_list", fragment.getString(R.string.hide_this_description_with_title, title), DeleteItemHandler(fragment, productItem))
                val sender = fragment.logSender
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.putValue("screen", "search_personal_recommend_product_list")
                paramBuilder.putValue("menu", "recommend_hidden")
                paramBuilder.putValue("product_id", productItem.productId)
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                val wtonParam = WebtoonParamBuilder()
                // Note the argument order here: the product id comes first and the key second.
                wtonParam.putParam(productItem.productId, "product_id")
                WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName("search_personal_recommend_product_list", "recommend_hidden", null, "IMPRESSION"), wtonParam, false)
                return Unit
            }
            19 -> {
                // Both values must be Longs and are forwarded unchanged to the download progress
                // callback.
                val p1Long = p1 as Long
                val p2Long = p2 as Long
                (target as DownloadWorkerUpdateCallback).invoke(p1Long, p2Long)
                return Unit
            }
            20 -> {
                // For this kind the target is a String, the week sort value, and not an object
                // with behaviour.
                val p1Banner = p1 as BannerData
                val position = p2 as Int
                val weekSort = target as String
                // These four banner fields become the raw content of the item list. The list is
                // then stored as a string under urilist.
                val apiLogParams = buildMap<String, Any?> {
                    put("position", position)
                    put("uri", p1Banner.link)
                    put("banner_id", p1Banner.id)
                    put("group_id", p1Banner.groupId)
                }

                // The same ItemListBuilder2 instance is also captured by the WebtoonAnalytics
                // callback below, together with the banner and week sort.
                val paramBuilder2 = ItemListBuilder2()
                paramBuilder2.addRaw(apiLogParams)
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.setScreen("periodic_week")
                paramBuilder.setMenu("week_top_banner")
                paramBuilder.putValue("urilist", paramBuilder2.toString())
                val targetMap = mapOf<String, String?>(
                    "activity_type" to p1Banner.activityType,
                    "gender" to p1Banner.gender,
                    "os" to p1Banner.os,
                    "age_range" to p1Banner.ageRange)
                // The four banner targeting fields are copied into a HashMap and set as the target
                // type. Null field values are kept as map entries.
                paramBuilder.setTargetType(HashMap<String?, Any?>(targetMap))
                paramBuilder.putValue("week_sort", weekSort)
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                // The lambda builds a different LambdaDispatcher, from app.ui.callbacks, with kind
                // 27 and runs it against the receiver supplied by logImpression.
                WebtoonAnalytics.logImpression(
                    "periodic_week",
                    "week_top_banner",
                    { app.ui.callbacks.LambdaDispatcher(paramBuilder2, 27, p1Banner, weekSort).invoke(this) }
                )
                return Unit
            }
            21 -> {
                // The Int argument must pass its cast but is not passed on. Only the BookDTO is
                // opened.
                val p1Book = p1 as BookDTO
                val p2Int = p2 as Int
                val fragment = target as SearchHomeFragment
                fragment.openBookDtoEntry(p1Book)
                return Unit
            }
            22 -> {
                val p1SearchItem = p1 as SearchSuggestItem
                val p2Int = p2 as Int
                val viewModel = target as SearchHeaderViewModel
                // Ordinal 0 is an author suggestion, 1 a product suggestion.
                when (p1SearchItem.type.ordinal) {
                    0 -> viewModel.searchByText(SearchItem.SuggestAuthor(p1SearchItem.title))
                    1 -> viewModel.searchByText(SearchItem.SuggestProduct(p1SearchItem.title))
                    else -> throw NoWhenBranchMatchedException()
                }
                // Logging happens after the search starts. If the suggestion type falls outside
                // the two ordinals handled above, the branch throws before any click is logged.
                val paramHelper = LineAnalyticsUtil.ParamBuilder()
                paramHelper.putValue("screen", "search")
                paramHelper.putValue("menu", "search_suggestion_keyword")
                paramHelper.putValue("click_target", "search_suggestion_keyword")
                paramHelper.putValue("search_suggestion_keyword", p1SearchItem.title)
                paramHelper.putValue("search_suggestion_keyword_type", p1SearchItem.type.logValue)
                androidx.media3.extractor.text.a_2.m(p2Int, "position", "name", paramHelper, "position")
                LineAnalyticsUtil.logClick(paramHelper.params)
                WebtoonAnalytics.logClick("search", "search_suggestion_keyword", "search_suggestion_keyword", { ViewerLogAction(p1SearchItem, p2Int, 6).invoke(this) })
                return Unit
            }
            23 -> {
                // A null tag does nothing. The String argument is cast but not otherwise read.
                val p1Tag = p1 as Tag?
                val p2Str = p2 as String
                if (p1Tag != null) {
                    // A new Tag is built from the clicked tag's id and text. That Tag opens a
                    // result screen sorted by popularity, which is pushed onto the target
                    // fragment.
                    val searchTag = Tag("", p1Tag.id, p1Tag.text)
                    val resultFragment = SearchTagResultFragment.newInstanceByPopularity(searchTag, "main_search_tag_list", null)
                    (target as SearchMainTagListFragment).pushFragment(resultFragment)
                }
                return Unit
            }
            24 -> {
                // Either coupon may be null. A null coupon yields a null id for the default or the
                // selected slot.
                val p1Coupon = p1 as CouponInfo?
                val p2Coupon = p2 as CouponInfo?
                val book = target as Book
                // The first argument is the default coupon and the second is the one the user
                // picked when they finished selecting.
                val defaultCouponId = p1Coupon?.id
                val selectCouponId = p2Coupon?.id
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.putValue("screen", "popup_book_purchase")
                paramBuilder.putValue("menu", "popup_book_purchase")
                paramBuilder.putValue("book_id", book.id)
                paramBuilder.setDefaultCouponId(defaultCouponId)
                paramBuilder.setSelectCouponId(selectCouponId)
                paramBuilder.putValue("click_target", "coupon_select_finish")
                LineAnalyticsUtil.logClick(paramBuilder.params)
                // The book id and both coupon ids, null or not, are also handed to the click
                // tracker for WebtoonAnalytics.
                WebtoonAnalytics.logClick("popup_book_purchase", "popup_book_purchase", "coupon_select_finish", app.routing.ClickTracker(0, book.id, defaultCouponId, selectCouponId))
                return Unit
            }
            25 -> {
                // Only the second String is used. When it is null, no viewer opens.
                val p1Str = p1 as String
                val p2Str = p2 as String?
                if (p2Str != null) {
                    (target as ProductDetailBookListFragment).openPeriodicViewer(p2Str, null, null)
                }
                return Unit
            }
            26 -> {
                // The possibly null second String is passed as is to openBookDetail, and the first
                // String is only cast.
                val p1Str = p1 as String
                val p2Str = p2 as String?
                val viewModel = target as LineMangaProgressiveBookViewerActivity
                viewModel.openBookDetail(p2Str)
                return Unit
            }
            27 -> {
                // The flag decides how the id is read: true opens it as a product id, false as a
                // book id. Nothing happens while the fragment has no inTabListener.
                val isProduct = p1 as Boolean
                val id = p2 as String
                val fragment = target as DallaRaFragment
                if (isProduct) {
                    fragment.inTabListener?.openProductById(id)
                } else {
                    fragment.inTabListener?.openBookByIdString(id)
                }
                return Unit
            }
            else -> {
                // Kinds without a case land here. They compare two lists by the target's item
                // index for their first elements and by their sizes.
                val p1List = p1 as List<*>
                val p2List = p2 as List<*>
                // Two empty lists give null == null and equal sizes, so the result is true. For
                // [a, b] and [a, c], the first elements map to the same index and both sizes are
                // 2, so the result is also true, because later elements are never compared.
                return (p1List.firstOrNull()?.let { p0 -> (target as DraggableState).getItemIndex(p0) } ==
                        p2List.firstOrNull()?.let { p0 -> (target as DraggableState).getItemIndex(p0) } && p1List.size == p2List.size)
            }
        }
    }
}
