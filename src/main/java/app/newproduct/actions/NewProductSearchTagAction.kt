/*
 * Handles search-tag filter clicks on the new product results screen. Case 0 works out which tags
 * are selected after the click. It logs the click to both analytics systems and then asks the view
 * model for results filtered by the new tag ids. Every other case receives a WebtoonParamBuilder
 * and adds the model's referrer fields to it. Arguments are cast per case, so the caller must pass
 * the matching type.
 */
package app.newproduct.actions

import analytics.logging.ActionDispatcher
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

import org.json.JSONException
import org.json.JSONObject

class NewProductSearchTagAction(
    val model: NewProductResultViewModel,
    val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseIndex) {

            0 -> {
                // tag click with analytics
                val state = p1 as SearchResultTagState
                val model = this.model
                val tagListResult = model.mutableUiState
                val tagList = (tagListResult.value as NewProductResultViewModel.NewProductResultUiState).tagList
                val mutableList = model.getSelectedTags()
                // state.selected is the tag's state after the click. With [A] selected, selecting
                // B gives [A, B], and deselecting A gives [].
                val list = if (state.selected) {
                    mutableList + state
                } else {
                    mutableList - state
                }
                // selected tags mapping
                val mapped = (list.map {
                    JSONObject().apply {
                        put("search_tag_id", it.searchResultTag.id)
                        put("search_tag_title", it.searchResultTag.text)
                    }
                }).joinToString(",")
                val paramBuilder = a_2
                    .k("screen", "new_product_menu", "menu", "search_tag_result_filter")
                paramBuilder.putValue("click_target", "search_tag")
                // indexOf gives the clicked tag's place in the current tag list, or -1 if it is
                // not found there.
                paramBuilder.setPosition(tagList.indexOf(state))
                // clicked tag json
                val clicked = try {
                    JSONObject().apply {
                        put("search_tag_id", state.searchResultTag.id)
                        put("is_selected", state.selected)
                        put("search_tag_title", state.searchResultTag.text)
                    }.toString()
                } catch (e: JSONException) {
                    ""
                }
                paramBuilder.putValue("clicked_search_tag", clicked)
                paramBuilder.putValue("selected_search_tag_list", "[$mapped]")
                val referrer = model.referrer
                // Referrer and referrer menu are added only when they are non-null and non-empty.
                if (!(referrer == null || referrer.length == 0)) {
                    paramBuilder.putValue("referrer", referrer)
                }
                val referrerMenu = model.referrerMenu
                if (!(referrerMenu == null || referrerMenu.length == 0)) {
                    paramBuilder.putValue("referrer_menu", referrerMenu)
                }
                LineAnalyticsUtil.logClick(paramBuilder.params)
                // The joined string is captured as its own local so the analytics lambda sees the
                // same value that was logged above.
                val mapped2 = mapped
                WebtoonAnalytics.logClick("new_product_menu", "search_tag_result_filter", "search_tag", { ActionDispatcher(27, mapped2, tagList, state, model).invoke(this) })
                // apply selected tags after analytics
                val tagListList = (tagListResult.value as NewProductResultViewModel.NewProductResultUiState).tagList
                // The ids sent with the request come from the tag list's own selected flags, not
                // from getSelectedTags. The clicked tag's id is then added or removed according to
                // its new state.
                val list2 = tagListList.filter { it.selected }
                val mutableList2 = list2.map { it.searchResultTag.id }
                val list3 = if (state.selected) {
                    mutableList2 + state.searchResultTag.id
                } else {
                    mutableList2 - state.searchResultTag.id
                }
                model.requestSearchTagResult(null, list3, true)
            }

            else -> {
                // param additions
                val param = p1 as WebtoonParamBuilder
                val model = this.model
                // Only null is checked here, so unlike case 0, an empty referrer or menu is still
                // passed on.
                model.referrer?.let { referrer ->
                    a_2.s(param, "referrer", "name", "referrer", referrer)
                }
                model.referrerMenu?.let { menu ->
                    a_2.s(param, "referrer_menu", "name", "referrer_menu", menu)
                }
                Unit
            }
        }
    }
}
