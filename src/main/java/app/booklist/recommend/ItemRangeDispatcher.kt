/*
 * Dispatches range and click events for three list screens, chosen by the type code fixed at
 * construction, with inputA holding the screen's state or view model and inputB the downstream
 * callback. Types 0 and 1 take a start index and an inclusive end index, clip them to the
 * free-book recommend list or the tag list, and forward the visible slice. Any other type takes a
 * position and a SearchProduct, logs a product click to both analytics sinks, and then hands the
 * product to the callback.
 */
package app.booklist.recommend

import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import app.layout.modifier.TrackingLambda
import org.json.JSONObject

class ItemRangeDispatcher(
    private val inputA: Any?,
    private val inputB: Function<*>,
    private val type: Int
) : Function2<Int, Any?, Unit> {

    override fun invoke(arg1: Int, arg2: Any?) {
        when (type) {
            0 -> {
                val start = arg1
                val endInclusive = arg2 as Int
                // An inverted range, an empty list or a range lying wholly outside the list
                // forwards nothing.
                if (start > endInclusive) return

                val list = (inputA as FreeBookRecommendListViewModel.FreeBookRecommendListUiState).listItems
                if (list.isEmpty()) return

                // Clipping example: start -2 and end 10 over 5 items give indices 0..4 and
                // subList(0, 5), while the callback still receives the unclipped start, -2.
                val visibleStart = maxOf(start, 0)
                val visibleEnd = minOf(endInclusive, list.lastIndex)
                if (visibleStart > visibleEnd) return
                val range = list.subList(visibleStart, visibleEnd + 1)

                (inputB as Function2<Int, List<FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState>, Unit>)
                    .invoke(arg1, range)
            }
            1 -> {
                val start = arg1
                val endInclusive = arg2 as Int
                if (start > endInclusive) return

                // Clipping works the same as in type 0, and the callback also receives the tag id
                // from the state, which may be null.
                val state = inputA as TagListViewModel.TagListUiState
                val list = state.listItems
                if (list.isEmpty()) return

                val visibleStart = maxOf(start, 0)
                val visibleEnd = minOf(endInclusive, list.lastIndex)
                if (visibleStart > visibleEnd) return
                val items = list.subList(visibleStart, visibleEnd + 1)

                (inputB as Function3<String?, Int, List<TagListViewModel.TagListItemUiState>, Unit>)
                    .invoke(state.tagId, arg1, items)
            }
            else -> {
                val index = arg1
                val product = arg2 as SearchProduct
                val vm = inputA as NewProductResultViewModel

                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.putValue("screen", "new_product_menu")
                paramBuilder.putValue("menu", "search_tag_result_product_list")
                paramBuilder.putValue("click_target", "product")
                paramBuilder.setPosition(index)

                val referrer = vm.referrer
                if (!referrer.isNullOrEmpty()) {
                    paramBuilder.putValue("referrer", referrer)
                }

                val referrerMenu = vm.referrerMenu
                if (!referrerMenu.isNullOrEmpty()) {
                    paramBuilder.putValue("referrer_menu", referrerMenu)
                }

                // Each selected tag becomes a JSON object, so two tags yield a string like
                // [{...},{...}] and no tags yield [].
                val selectedTagJsonList = vm.getSelectedTags().map { selectedTag: SearchResultTagState ->
                    JSONObject().apply {
                        put("search_tag_id", selectedTag.searchResultTag.id)
                        put("search_tag_title", selectedTag.searchResultTag.text)
                    }
                }
                val joinedTags = selectedTagJsonList.joinToString(separator = ",", transform = { it.toString() })
                val selectedTags = "[$joinedTags]"

                paramBuilder.putValue("selected_search_tag_list", selectedTags)

                // Product context entries are added first and the view model's after them, with
                // null view-model values sent as empty strings.
                product.logContext?.forEach {
                    paramBuilder.putParam(it.key, it.value)
                }

                vm.logContext?.forEach {
                    paramBuilder.putParam(it.key, it.value ?: "")
                }

                // Both click logs are sent before the product is finally passed to inputB.
                LineAnalyticsUtil.logClick(paramBuilder.params)

                // The same click also goes to webtoon analytics, whose extra parameters are filled
                // by TrackingLambda code 15 run against the lambda's receiver.
                WebtoonAnalytics.logClick(
                    "new_product_menu",
                    "search_tag_result_product_list",
                    "product",
                    { TrackingLambda(vm, index, joinedTags, product, 15).invoke(this) }
                )

                (inputB as Function1<SearchProduct, Unit>).invoke(product)
            }
        }
    }
}
