/*
 * Holds the gift ticket screen's state in one MutableStateFlow, exposed read-only as state; every
 * change writes a copy through update. At construction, init reads the stored genre index from
 * preferences and applies it through selectGenre, which persists each change back. fetchList
 * collects the repository flow into genreMyGift, sets isLoading while the flow runs, and queues an
 * Error event on failure. trackItemImpressions logs each visible ticket id once per ViewModel,
 * both per item and as one batched map.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.GiftTicketRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyGiftViewModel(
    private val repository: GiftTicketRepository,
    private val prefUtils: PrefUtils
) : ViewModel() {

    internal val uiState = MutableStateFlow(MyGiftUiState())
    val state: StateFlow<MyGiftUiState> = uiState.asStateFlow()

    /**
     * Ticket ids already logged as impressions; nothing here clears the set, so switching genre
     * never logs a seen id again.
     */
    private val shownGiftTicketIds = mutableSetOf<String>()

    fun trackItemImpressions(
        firstVisibleItemIndex: Int,
        lastVisibleItemIndex: Int
    ) {
        // The tab value follows the selected genre; any genre other than RECEIVED or UNRECEIVED,
        // such as ALL, is sent as "all".
        val params = LineAnalyticsUtil.ParamBuilder()
            .apply {
                putValue("screen", "mygift")
                putValue("menu", "mygift_list")
                val key = "gift_ticket_tab"
                putValue(
                    key,
                    when (uiState.value.genre) {
                        GiftTicketListGenre.RECEIVED -> "received"
                        GiftTicketListGenre.UNRECEIVED -> "not_received"
                        else -> "all"
                    }
                )
            }
        val itemList =
            uiState.value.genreMyGift
                ?.genreList(uiState.value.genre)
                .orEmpty()
        // The loop runs through lastVisibleItemIndex only when the list has more items than that
        // index. Example: first 0, last 3, size 10 gives index 4, so i covers 0..3.
        val index = if (itemList.size > lastVisibleItemIndex) lastVisibleItemIndex + 1
        else lastVisibleItemIndex
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()

        // Stops at the first index past the end of the list
        for (i in firstVisibleItemIndex until index) {
            val giftTicket = itemList.getOrNull(i) ?: break
            // Dedupe: a ticket seen in an earlier scroll adds nothing to either log.
            if (!shownGiftTicketIds.contains(giftTicket.id)) {
                shownGiftTicketIds += giftTicket.id

                itemListBuilder.addItem(i, "gift_ticket_id", giftTicket.id)

                // Each new ticket also gets its own impression event, whose item list holds just
                // that ticket at index i.
                WebtoonAnalytics.logImpression(
                    "mygift",
                    "mygift_list"
                ) {
                    putParam(
                        LineAnalyticsUtil.ItemListBuilder()
                            .apply { addItem(i, "gift_ticket_id", giftTicket.id) }
                            .toString(),
                        "itemlist"
                    )
                }
            }
        }

        // When every visible ticket was already logged, no batched map event is sent.
        if (itemListBuilder.items.isEmpty()) return

        params.setItemList(itemListBuilder.toString())

        LineAnalyticsUtil.logImpressionMap(params.params)
    }

    init {
        val preferences = prefUtils.preferences

        // The stored value is an enum ordinal used as an index into values(); with nothing stored,
        // 0 picks the first entry.
        val genre = preferences.getInt(
            "PREF_KEY_BOOKSHELF_GIFT_TICKET_LAST_GENRE",
            0
        ).let { index -> GiftTicketListGenre.values()[index] }
        selectGenre(genre)
    }

    fun selectGenre(selectedGenre: GiftTicketListGenre) {
        // Returning on an unchanged genre skips the state update and the preference write.
        if (uiState.value.genre == selectedGenre) return

        uiState.update {
            it.copy(genre = selectedGenre)
        }

        val preferences = prefUtils.preferences
        // apply() writes the ordinal asynchronously, so init reads it back on the next
        // construction.
        preferences.edit().putInt(
            "PREF_KEY_BOOKSHELF_GIFT_TICKET_LAST_GENRE",
            selectedGenre.ordinal
        ).apply()
    }

    fun fetchList() {
        // Runs in viewModelScope, so collection is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repository.getGenreTicketList()
                .onStart {
                    uiState.update {
                        it.copy(isLoading = true)
                    }
                }
                .catch { t ->
                    uiState.update {
                        // Errors are appended rather than replacing, so several failures queue up
                        // in events.
                        it.copy(events = it.events + MyGiftEvent.Error(t))
                    }
                }
                .onCompletion {
                    // onCompletion runs after success, a caught error or cancellation, so
                    // isLoading is reset in each case.
                    uiState.update {
                        it.copy(isLoading = false)
                    }
                }
                .collect { response ->
                    uiState.update {
                        it.copy(genreMyGift = response)
                    }
                    // An all-empty response forces the ALL tab, and selectGenre also stores that
                    // choice.
                    if (response.isAllEmpty) {
                        selectGenre(GiftTicketListGenre.ALL)
                    }
                }
        }
    }
}
