/*
 * Reacts to tag and sort clicks on the search product list. Each click can reload the view model's
 * list and sends the same click both through LineAnalyticsUtil and through WebtoonAnalytics. The
 * constructor parameter order picks the branch: sender first gives branch 0 for tags, and view
 * model first gives branch 1 for sorting. Both branches read the tag list, selection and log
 * context from the uiState snapshot, which must hold a ProductListUiState or the cast throws.
 */
package recommendlist

import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import org.json.JSONObject
import textformat.JoinTransform
import webtoonlog.WebtoonParamCallback

class RecommendListTagCallback private constructor(private val sender: RecommendListLogSender, private val model: RecommendListViewModel, private val uiState: State<*>, private val branch: Int) : Function1<Any,Unit> {
    constructor(model: RecommendListViewModel, sender: RecommendListLogSender, uiState: State<*>): this(sender, model, uiState, 1)
    constructor(sender: RecommendListLogSender, model: RecommendListViewModel, uiState: State<*>): this(sender, model, uiState, 0)
    override fun invoke(args: Any) {
        when (branch) {
            0 -> {
                val tag = args as SearchResultTagState
                val tagList = (uiState.value as RecommendListViewModel.ProductListUiState).tagList
                val logContext = (uiState.value as RecommendListViewModel.ProductListUiState).logContext

                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.put("screen", "search_product_list")
                builder.put("menu", "search_tag_result_filter")
                builder.put("click_target", "search_tag")
                builder.put("content_id", sender.contentId)
                // The position is the tag's index in the current tag list, or -1 when the tag is
                // not in it.
                builder.position(tagList.indexOf(tag))
                val clickedTag = JSONObject()
                clickedTag.put("search_tag_id", tag.searchResultTag.id)
                clickedTag.put("search_tag_title", tag.searchResultTag.text)
                // The selected flag is sent as the string form of the boolean.
                clickedTag.put("is_selected", tag.selected.toString())
                builder.put("clicked_search_tag", clickedTag.toString())
                builder.put("referrer", sender.referrer)
                builder.put("referrer_menu", sender.referrerMenu)
                // Log context entries are added after the fixed keys, and a null context adds
                // nothing.
                if (logContext != null) {
                    for ((key, value) in logContext) {
                        builder.addParam(key, value)
                    }
                }
                LineAnalyticsUtil.send(builder.params)
                // The webtoon event repeats the same screen, menu and target, and its parameters
                // are built from the tag data handed to WebtoonParamCallback.
                WebtoonAnalytics.logClickEvent("search_product_list", "search_tag_result_filter", "search_tag",
                    WebtoonParamCallback(sender, tagList, tag, logContext, 13))

                // Toggle the clicked tag in the current selection and reload the list
                val state = model.uiState.value
                model.load(model.uriPath, null, (
                        if (tag.selected) {
                            state.selectedTagList.map { it.searchResultTag.id } + tag.searchResultTag.id
                        } else {
                            state.selectedTagList.map { it.searchResultTag.id } - tag.searchResultTag.id
                        }
                ), state.selectedSortType, isReload = true)
            }
            else -> {
                val sortType = args as SortType
                // The list reloads only when the sort changes. The tag filter is rebuilt from tags
                // marked selected in the view model's tag list.
                if ((model.uiState.value as RecommendListViewModel.ProductListUiState).selectedSortType != sortType) {
                    model.load(model.uriPath, null, (model.uiState.value.tagList.filter { it.selected }.map { it.searchResultTag.id }), sortType, isReload = true)
                }

                val sortId = sortType.id
                val selectedTagList = (uiState.value as RecommendListViewModel.ProductListUiState).selectedTagList
                val logContext = (uiState.value as RecommendListViewModel.ProductListUiState).logContext

                // The sender's logged impressions are cleared on every sort click, even when the
                // sort stayed the same.
                sender.loggedImpressions.clear()
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.put("screen", "search_product_list")
                builder.put("menu", "search_tag_result_product_list")
                builder.put("click_target", "product_list_sort")
                builder.put("content_id", sender.contentId)
                builder.put("sort", sortId)
                builder.put("referrer", sender.referrer)
                builder.put("referrer_menu", sender.referrerMenu)
                val selectedTags = selectedTagList.map {
                    val tagJson = JSONObject()
                    tagJson.put("search_tag_id", it.searchResultTag.id)
                    tagJson.put("search_tag_title", it.searchResultTag.text)
                    tagJson
                }
                // Tag JSON objects are joined with commas through JoinTransform and wrapped in
                // brackets; no selected tags gives [].
                val joinedTags = selectedTags.joinToString(",", transform = JoinTransform(5))
                builder.put("selected_search_tag_list", "[$joinedTags]")
                if (logContext != null) {
                    for ((key, value) in logContext) {
                        builder.addParam(key, value)
                    }
                }
                LineAnalyticsUtil.send(builder.params)
                WebtoonAnalytics.logClickEvent("search_product_list", "search_tag_result_product_list", "product_list_sort",
                    WebtoonParamCallback(sender, sortId, joinedTags, logContext, 12))
            }
        }
    }
}
