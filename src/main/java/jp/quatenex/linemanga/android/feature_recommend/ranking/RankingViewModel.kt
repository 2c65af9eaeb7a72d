/*
 * Loads the ranking categories once, when the view model is created, and publishes them through a
 * single state flow together with a loading flag, error events and the tab to open first. The
 * saved state supplies a target type and genre id, and the collector turns them into a tab index
 * through findCategory, which returns null when nothing matches. mutableUiState can be written
 * from anywhere in the module, while uiState is a read-only view of it.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.repository.RankingTabRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class RankingViewModel(
    private val repository: RankingTabRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    internal val mutableUiState = MutableStateFlow(RankingTabUiState())
    val uiState: StateFlow<RankingTabUiState> = mutableUiState.asStateFlow()

    private val targetType: String? = savedStateHandle["KEY_TARGET_TYPE"]
    private val targetGenreId: String? = savedStateHandle["KEY_TARGET_GENRE_ID"]
    /**
     * Becomes -1 when the saved state has no value for this key.
     */
    internal val fixedGender: Int = savedStateHandle["KEY_FIXED_GENDER"] ?: -1

    init {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }
            // A repository error is added to the end of the events list, which keeps earlier
            // events, and it ends the collection. onCompletion then clears isLoading whether the
            // flow finished, failed or was cancelled.
            repository.getCategories()
                .catch { error ->
                    mutableUiState.update { state ->
                        state.copy(events = state.events + RankingTabUiEvent.Error(error))
                    }
                }
                .onCompletion {
                    mutableUiState.update { it.copy(isLoading = false) }
                }
                .collect { categories ->
                    mutableUiState.update { state ->
                        state.copy(
                            categories = categories,
                            // Select the tab requested through the saved state, or the first one
                            initialCategoryPosition = targetType?.let { type ->
                                when (type) {
                                    "genre" -> findCategory(type, targetGenreId, categories)
                                    else -> findCategory(type, null, categories)
                                }
                            }.let { category ->
                                when (category) {
                                    // Position 0 is used for both a null target type and a
                                    // category that is not found. Otherwise indexOf returns the
                                    // matched category's index, which always exists because the
                                    // match came from this same list.
                                    null -> 0
                                    else -> categories.indexOf(category)
                                }
                            },
                        )
                    }
                }
        }
    }

    companion object {
        /**
         * For "genre", both the type and the genre id must match, so a genre target with no saved
         * id matches only a category whose genreId is null. Other types match on type alone. The
         * not-found exception is thrown and caught here, logged, and turned into null.
         */
        private fun findCategory(type: String, genreId: String?, categories: List<Category>): Category? {
            return try {
                when (type) {
                    "genre" -> categories.firstOrNull {
                        it.type == type && it.genreId == genreId
                    } ?: throw RankingTabViewModel.CategoryNotFoundException(type, genreId)
                    else -> categories.firstOrNull {
                        it.type == type
                    } ?: throw RankingTabViewModel.CategoryNotFoundException(type, null)
                }
            } catch (e: RankingTabViewModel.CategoryNotFoundException) {
                Timber.e(e)
                null
            }
        }
    }
}
