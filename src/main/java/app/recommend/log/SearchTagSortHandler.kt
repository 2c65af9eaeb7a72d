/*
 * Handles two user actions on the search personal recommend product list, chosen by kind. Kind 0
 * handles a click on a search tag. Kind 1 handles a change of sort. Each action reloads the list
 * through U2IRecommendListViewModel.loadRecommendList and sends a click log twice: first through
 * LineAnalyticsUtil.logClick with a ParamBuilder, then through WebtoonAnalytics.logClickWithParams
 * with a dispatcher object. Both branches read logContext from the uiState passed in, but read
 * selection and sort state from viewModel.mutableUiState.
 */
package app.recommend.log

import androidx.compose.runtime.State
import analytics.logging.ActionDispatcher
import app.analytics2.addTagId
import app.ui.callbacks.LambdaDispatcher
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import org.json.JSONObject

class SearchTagSortHandler(
    private val kind: Int,
    private val viewModel: U2IRecommendListViewModel,
    private val sender: U2IRecommendListLogSender,
    private val uiState: State<*>
) : (Any?) -> Unit {
    /**
     * Tag-click form: sets kind 0, so invoke must receive a SearchResultTagState.
     */
    constructor(
        sender: U2IRecommendListLogSender,
        viewModel: U2IRecommendListViewModel,
        uiState: State<*>
    ) : this(0, viewModel, sender, uiState)

    /**
     * Sort form: sets kind 1, so invoke must receive a SortType. It differs from the tag form only
     * in the order of viewModel and sender.
     */
    constructor(
        viewModel: U2IRecommendListViewModel,
        sender: U2IRecommendListLogSender,
        uiState: State<*>
    ) : this(1, viewModel, sender, uiState)

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // The unchecked casts throw ClassCastException if p, or uiState.value, is not the
                // type this kind expects.
                val tagState = p as SearchResultTagState
                val uiS = uiState.value as U2IRecommendListViewModel.ProductListUiState
                val tagList = uiS.tagList
                val logContext = uiS.logContext
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen", "search_personal_recommend_product_list")
                builder.putValue("menu", "search_tag_result_filter")
                builder.putValue("click_target", "search_tag")
                builder.putValue("content_id", sender.contentId)
                // The position is the tag's index in tagList, or -1 when indexOf finds no equal
                // entry.
                builder.setPosition(tagList.indexOf(tagState))
                val clickedTag = JSONObject()
                clickedTag.put("search_tag_id", tagState.searchResultTag.id)
                clickedTag.put("search_tag_title", tagState.searchResultTag.text)
                // Stored as the string "true" or "false" inside the JSON object, which is then
                // logged as a single string value.
                clickedTag.put("is_selected", tagState.selected.toString())
                builder.putValue("clicked_search_tag", clickedTag.toString())
                sender.referrer?.let { builder.putValue("referrer", it) }
                sender.referrerDetail?.let { builder.putValue("referrer_menu", it) }
                // Entries of logContext are written after the fixed keys, so a key such as screen
                // or referrer in logContext overwrites the value set above.
                if (logContext != null) {
                    for ((key, entryValue) in logContext) {
                        builder.putValue(key, entryValue)
                    }
                }
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClickWithParams(
                    "search_personal_recommend_product_list",
                    "search_tag_result_filter",
                    "search_tag",
                    ActionDispatcher(sender, tagList, tagState, logContext, 14)
                )
                // The current selection and sort come from the view model's own state, not from
                // the uiState used for logging.
                val value = viewModel.mutableUiState.value
                val newSelectedTagIds = run {
                    val selectedTags: Iterable<SearchResultTagState> = value.selectedTagList
                    // Presizes the list to the number of selected tags; a non-Collection Iterable
                    // gets a default capacity of 10.
                    val destination = ArrayList<String>(if (selectedTags is Collection<*>) selectedTags.size else 10)
                    for (tag in selectedTags) {
                        addTagId(tag, destination)
                    }
                    val existing = destination
                    // If the tag is selected, its id is appended; otherwise one occurrence is
                    // removed. For example, with existing ["a"], a selected tag "b" gives
                    // ["a","b"], and an unselected tag "a" gives [].
                    if (tagState.selected) existing + tagState.searchResultTag.id else existing - tagState.searchResultTag.id
                }
                // Reloads with the new tag ids while keeping the current sort type.
                viewModel.loadRecommendList(viewModel.recommendId, null, newSelectedTagIds, value.selectedSortType, false, true)
            }
            else -> {
                val sortType = p as SortType
                val oldUiS = viewModel.mutableUiState.value
                // The list is reloaded only when the sort actually changes, but the log below is
                // sent on every call.
                if (oldUiS.selectedSortType != sortType) {
                    // Here the selected ids come from filtering tagList on selected, not from
                    // selectedTagList as in the tag branch.
                    val selected = oldUiS.tagList.filter { it.selected }
                    val selectedIds = ArrayList<String>(selected.size)
                    for (tag in selected) {
                        addTagId(tag, selectedIds)
                    }
                    viewModel.loadRecommendList(viewModel.recommendId, null, selectedIds, sortType, false, true)
                }
                val sortId = sortType.id
                // logContext is read after loadRecommendList may have run, so it reflects whatever
                // uiState holds at that moment.
                val uiS2 = uiState.value as U2IRecommendListViewModel.ProductListUiState
                val logContext = uiS2.logContext
                // Clears the sender's loggedItemIds on every sort call, even when the sort type
                // did not change.
                sender.loggedItemIds.clear()
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen", "search_personal_recommend_product_list")
                builder.putValue("menu", "search_tag_result_product_list")
                builder.putValue("click_target", "product_list_sort")
                builder.putValue("content_id", sender.contentId)
                // Logs the SortType id chosen by the user, which may equal the sort already in
                // use.
                builder.putValue("sort", sortId)
                sender.referrer?.let { builder.putValue("referrer", it) }
                sender.referrerDetail?.let { builder.putValue("referrer_menu", it) }
                if (logContext != null) {
                    for ((key, entryValue) in logContext) {
                        builder.putValue(key, entryValue)
                    }
                }
                LineAnalyticsUtil.logClick(builder.params)
                // Sends the same click to the second analytics path, handing the sender, sort id
                // and logContext to a LambdaDispatcher.
                WebtoonAnalytics.logClickWithParams(
                    "search_personal_recommend_product_list",
                    "search_tag_result_product_list",
                    "product_list_sort",
                    LambdaDispatcher(sender, 25, sortId, logContext)
                )
            }
        }
    }
}
