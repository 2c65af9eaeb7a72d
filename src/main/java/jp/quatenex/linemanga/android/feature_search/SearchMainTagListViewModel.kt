/*
 * Loads search tag sections from the repository into a UI state flow when the view model is
 * created, and logs impressions for tag sections shown on screen. The init block collects the
 * repository flow once: it marks loading on start, adds an error event on failure, marks done on
 * finish, and puts each emitted component list into the state. sendImpEventIfNeeded uses
 * sentImpressionIds to find tags not yet logged for each section, sends one impression per new tag
 * and one combined impression per section, then records the logged tag ids.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.ResponseState
import jp.quatenex.linemanga.android.data.search.SearchComponentListSection
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSection
import jp.quatenex.linemanga.android.repository.SearchTagRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.NameValueEventObject
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchMainTagListViewModel(private val repository: SearchTagRepository) : ViewModel() {
    /**
     * Internal rather than private, so other code in the module can also change the state that
     * uiState exposes read-only.
     */
    internal val mutableUiState = MutableStateFlow(SearchMainTagListUiState())
    val uiState: StateFlow<SearchMainTagListUiState> = mutableUiState.asStateFlow()
    // Tag ids already sent as impressions, keyed by section id
    private val sentImpressionIds: MutableMap<String, List<String>> = mutableMapOf()

    init {
        viewModelScope.launch {
            repository.getSearchComponents()
                .onStart {
                    mutableUiState.update {
                        it.copy(responseState = ResponseState.Initializing)
                    }
                }
                .catch { e ->
                    mutableUiState.update {
                        it.copy(events = it.events + SearchMainTagListEvent.Error(e))
                    }
                }
                .onCompletion {
                    mutableUiState.update {
                        it.copy(responseState = ResponseState.Done)
                    }
                }
                .collect { component ->
                    mutableUiState.update {
                        it.copy(
                            componentList = component.componentList
                        )
                    }
                }
        }
    }

    /**
     * endPosition is exclusive, as in subList. A bad range, or a section that is not a
     * SearchComponentTagFlowListSection, throws inside runCatching. The exception is swallowed,
     * and sections already handled in that call stay logged.
     */
    fun sendImpEventIfNeeded(sections: List<SearchComponentListSection>, startPosition: Int, endPosition: Int) {
        viewModelScope.launch {
            runCatching {
                sections.subList(startPosition, endPosition)
                .map { it as SearchComponentTagFlowListSection }
                .forEach {
                    // Makes sure the section has an entry, so sentIds below always reads the
                    // stored list.
                    if (sentImpressionIds[it.id] == null) {
                        sentImpressionIds[it.id] = mutableListOf<String>()
                    }
                    val sentIds = sentImpressionIds[it.id] ?: ArrayList()
                    val searchTags = it.searchTagList
                    val logBuilder = ParamBuilder().apply {
                        putValue("screen", "main_search_tag_list")
                        putValue("menu", "main_search_tag_list")
                    }
                    // The position is counted among unsent tags only. With tags A, B and C where A
                    // was sent before, B gets position 0 and C gets position 1.
                    val impList = searchTags.filter { !sentIds.contains(it.id) }.mapIndexed { index, searchTag ->
                        NameValueEventObject().apply {
                            putInt(index, "position")
                            searchTag.logContext?.forEach { (key, value) ->
                                putString(key, value)
                            }
                        }
                    }
                    // Looks up the index in the full sections list, not the sublist, so the value
                    // reported is the absolute position.
                    val sectionPosition = sections.indexOf(it)
                    val items = ItemListBuilder().also { builder ->
                        impList.forEach { item ->
                            builder.addNameValues(item)
                            WebtoonAnalytics.logImpression("main_search_tag_list", "main_search_tag_list"
                            ) {
                                putParam(item.toString(), "itemlist")
                                putParam(it.id, "list_id")
                                putParam(sectionPosition.toString(), "section_position")
                                it.logContext?.forEach { (key, value) ->
                                    putParam(value, key)
                                }
                            }
                        }
                    }
                    logBuilder.setItemList(items.toString())
                    logBuilder.putValue("section_position", sectionPosition.toString())
                    it.logContext?.forEach { (key, value) ->
                        logBuilder.putParam(key, value)
                    }
                    // The combined section impression is sent only when at least one tag is new.
                    // The per-tag logs above need no such check, because an empty list makes no
                    // calls.
                    if (impList.isNotEmpty()) {
                        LineAnalyticsUtil.logImpressionMap(logBuilder.params)
                    }
                    // Records every tag now in the section, so later calls for the same section
                    // skip them all.
                    sentImpressionIds[it.id] = (it.searchTagList.map { it.id }) + sentIds
                }
            }
        }
    }
}
