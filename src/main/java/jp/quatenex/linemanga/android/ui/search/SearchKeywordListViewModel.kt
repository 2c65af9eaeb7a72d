/*
 * Builds the search keyword list: search history first, then hotwords, then magazines, each
 * non-empty section under its own header. Hotwords and magazines are fetched from the repository
 * once and cached, while history is reloaded on every updateHistory call. The loading flag is
 * raised only when a fetch is needed and is cleared after the new list is published.
 */
package jp.quatenex.linemanga.android.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchKeywordListViewModel(
    private val repository: SearchKeywordRepository,
) : ViewModel() {
    val items = MutableLiveData<List<SearchKeywordListItem>>(ArrayList())
    val loading = MutableLiveData(false)
    /**
     * Null means not yet fetched; an empty result is cached too, so it is not fetched again and
     * adds no section.
     */
    private var hotwords: List<SearchKeywordListItem>? = null
    private var magazines: List<SearchKeywordListItem>? = null

    private suspend fun MutableList<SearchKeywordListItem>.appendHotwords() {
        if (hotwords == null) {
            loading.value = true
            hotwords = repository.getHotwords().map { SearchKeywordListItem.OtherItem(it) }
        }
        if (!hotwords.isNullOrEmpty()) {
            // Padding goes in only when an earlier section precedes this one; with empty history
            // the hotword header comes first.
            if (isNotEmpty()) {
                add(SearchKeywordListItem.HotWordPadding)
            }
            add(SearchKeywordListItem.HotWordHeader)
            addAll(hotwords!!)
        }
    }

    private suspend fun MutableList<SearchKeywordListItem>.appendMagazines() {
        if (magazines == null) {
            loading.value = true
            magazines = repository.getMagazines().map { SearchKeywordListItem.OtherItem(it) }
        }
        if (!magazines.isNullOrEmpty()) {
            if (isNotEmpty()) {
                add(SearchKeywordListItem.MagazinePadding)
            }
            add(SearchKeywordListItem.MagazineHeader)
            addAll(magazines!!)
        }
    }

    fun updateHistory() {
        viewModelScope.launch {
            val field = items
            val list = ArrayList<SearchKeywordListItem>().apply {
                repository.getSearchHistory().map { SearchKeywordListItem.HistoryItem(it) }
                    .let {
                        if (it.isNotEmpty()) {
                            add(SearchKeywordListItem.HistoryHeader)
                            addAll(it)
                        }
                    }
                appendHotwords()
                appendMagazines()
            }
            delay(0)
            // The list is fully built before assignment, so observers receive one complete update.
            field.value = list
            loading.value = false
        }
    }
}
