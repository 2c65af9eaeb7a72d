/*
 * Loads the ranking genre list once, when the view model is created, and publishes the loading
 * state, the list or the failure through LiveData.
 */
package jp.quatenex.linemanga.android.ui.indies.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.repository.IndiesRankingRepository
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class IndiesRankingViewModel @Inject constructor(
    private val repository: IndiesRankingRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val rankingGenres = MutableLiveData<List<RankingGenre>>()
    /**
     * Same object as rankingGenres, not a copy.
     */
    val mutableGenreList = rankingGenres

    val errorEvent = MutableEventLiveData<Throwable>()

    val isLoading = MutableLiveData<Boolean>()
    /**
     * Stays -1 until the page callback stores the first selected position.
     */
    var selectedGenreIndex = -1
    /**
     * Read under the same key the fragment uses for its genre argument, and null when that
     * argument is absent.
     */
    val selectedGenreId: String? = savedStateHandle[KEY_GENRE_ID]

    init {
        viewModelScope.launch {
            repository.loadGenreList()
                .onStart { isLoading.value = (true) }
                .onCompletion { isLoading.value = (false) }
                .catch { errorEvent.setEvent(it) }
                .collect { rankingGenres.value = (it) }
        }
    }

    private companion object {
        const val KEY_GENRE_ID = "key_genre_id"
    }
}
