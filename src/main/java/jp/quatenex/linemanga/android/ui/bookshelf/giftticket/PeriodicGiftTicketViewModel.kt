/*
 * Holds the gift ticket list state for the bookshelf screen. updateGiftList fetches tickets in
 * viewModelScope and stores them in allTickets. filterGiftTickets then copies the tickets matching
 * the selected Genre into filteredTickets and publishes them through giftTickets. setGenre
 * re-filters the tickets already held without fetching again, and it saves the genre's ordinal,
 * which init restores. updateEmptyState derives the empty flag, the message and the counts. It
 * runs after every filter change.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.giftticket

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.GiftTicketApi
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

class PeriodicGiftTicketViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Holds the last successful response; a failed fetch leaves it unchanged.
     */
    val allTickets: ArrayList<GiftTicketListItem> = ArrayList()
    val filteredTickets: ArrayList<GiftTicketListItem> = ArrayList()

    val genre = MutableLiveData(Genre.ALL)
    val status = MutableLiveData(Status.IDLE)
    val showEmpty = MutableLiveData(false)
    val isAllGenre = MutableLiveData(false)
    val emptyMessageRes = MutableLiveData(R.string.bookshelf_gift_ticket_empty_all_text_msg)
    val showSummary = MutableLiveData(false)
    val totalCountText = MutableLiveData("")
    val receivedCountText = MutableLiveData("")
    val unreceivedCountText = MutableLiveData("")

    val giftTickets = MutableLiveData<List<GiftTicketListItem>>(emptyList())

    val uiEvents = MutableEventLiveData<UiEvent>()
    val errorEvents = MutableEventLiveData<ErrorEvent>()
    var errorEventLiveData: MutableEventLiveData<ErrorEvent> = errorEvents

    init {
        val prefUtils = PrefUtils.getInstance(application)
        val lastGenre = prefUtils.bookshelfGiftTicketLastGenre
        // The stored int must be 0 to 2, or values()[] throws. If it is ALL's ordinal, setGenre
        // returns early because genre already starts as ALL.
        setGenre(Genre.values()[lastGenre])
    }

    fun setGenre(genre: Genre) {
        // Choosing the current genre again neither re-filters nor rewrites the preference.
        if (this.genre.value == genre) return

        this.genre.value = genre
        filterGiftTickets()
        updateEmptyState()

        val prefUtils = PrefUtils.getInstance(getApplication<Application>())
        prefUtils.setBookshelfGiftTicketGenre(genre.ordinal)
    }

    fun filterGiftTickets() {
        filteredTickets.clear()
        val filteredList = when (genre.value) {
            Genre.RECEIVED -> allTickets.filter { it.received }
            Genre.UNRECEIVED -> allTickets.filter { !it.received }
            else -> allTickets
        }
        filteredTickets.addAll(filteredList)
        // toList publishes a snapshot, so a later clear or addAll on filteredTickets does not
        // change the list observers already hold.
        giftTickets.value = filteredTickets.toList()
    }

    fun updateCounts() {
        // The summary is hidden only after a finished load that returned no tickets while the
        // genre is ALL. An empty RECEIVED filter still shows the summary.
        showSummary.value = !(status.value == Status.FINISHED && allTickets.isEmpty() && genre.value == Genre.ALL)

        val totalCount = allTickets.size
        val receivedCount = allTickets.count { it.received }
        // All three counts come from allTickets, not from the filtered list.
        val unreceivedCount = totalCount - receivedCount

        totalCountText.value = formatCount(totalCount)
        receivedCountText.value = formatCount(receivedCount)
        unreceivedCountText.value = formatCount(unreceivedCount)
    }

    fun formatCount(count: Int): String {
        val maxNumber = LineManga.getInstance().resources.getInteger(R.integer.maximum_number_count)
        // With a maximum of 99, a count of 120 shows the maximum_number_plus text built from 99,
        // while 99 itself shows as "99".
        return if (count > maxNumber) {
            String.format(LineManga.getInstance().getString(R.string.maximum_number_plus), maxNumber)
        } else {
            count.toString()
        }
    }

    fun updateEmptyState() {
        // Requiring FINISHED keeps the empty message hidden before the first load completes.
        showEmpty.value = filteredTickets.isEmpty() && status.value == Status.FINISHED
        
        isAllGenre.value = genre.value == Genre.ALL
        emptyMessageRes.value = when (genre.value) {
            Genre.RECEIVED -> R.string.bookshelf_gift_ticket_empty_received
            Genre.UNRECEIVED -> R.string.bookshelf_gift_ticket_empty_not_received
            else -> R.string.bookshelf_gift_ticket_empty_all_text_msg
        }
        
        updateCounts()
    }

    /** Hides the empty message while a reload runs; updateEmptyState sets it again afterwards. */
    fun prepareForUpdate() {
        showEmpty.value = false
    }

    fun updateGiftList() {
        viewModelScope.launch {
            val api = LineManga.getService(GiftTicketApi::class.java)
            val result = runCatching { api.ticketList() }
            // Set before either branch, so failures also count as finished. LOADING is never
            // assigned here.
            status.value = Status.FINISHED
            result.getOrNull()?.let { response ->
                allTickets.clear()
                allTickets.addAll(response.result.giftTicketList)
                filterGiftTickets()

                
                // Uses allTickets, so the event ignores the selected genre.
                val hasUnreceived = allTickets.any { !it.received }
                uiEvents.setEvent(UiEvent.OnUnreceivedListUpdate(hasUnreceived))

                updateEmptyState()
            }
            // On failure the previous tickets stay, and the empty state and counts are recomputed
            // from them.
            result.exceptionOrNull()?.let {
                errorEvents.setEvent(ErrorEvent())
                updateEmptyState()
            }
        }
    }

    /**
     * Ordinals are persisted, so reordering these constants changes what a stored preference
     * restores.
     */
    enum class Genre {
        ALL, RECEIVED, UNRECEIVED
    }

    enum class Status {
        IDLE, LOADING, FINISHED
    }

    class ErrorEvent

    sealed class UiEvent {
        data class OnUnreceivedListUpdate(val hasUnreceivedGiftTicket: Boolean) : UiEvent()
        object OpenPushNotificationSetting : UiEvent()
    }
}
