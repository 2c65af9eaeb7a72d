/*
 * Loads the ranking category tabs from the repository into LiveData and resolves a category
 * selection that was requested before the list arrived. fetchGenreList drives the flow, and its
 * completion handler consumes pendingType and pendingGenreId through findCategory.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.repository.RankingTabRepository
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

class RankingTabViewModel(val repository: RankingTabRepository) : ViewModel() {
    var retryCount = 0
    /**
     * Set by callers before fetchGenreList; read once when the fetch completes, then cleared.
     */
    var pendingType: String? = null
    var pendingGenreId: String? = null

    val loading = MutableLiveData<Boolean>()
    val genreList = MutableLiveData<List<Category>>()
    val completionEvent = MutableEventLiveData<Unit>()
    val errorEvent = MutableEventLiveData<Any?>()
    val selectedCategory = MutableLiveData<Category>()

    fun fetchGenreList() {
        viewModelScope.launch {
            repository.getRankingTabs()
                .onStart { loading.value = true }
                .catch {
                    // An upstream failure is swallowed here and reported as a completion event, so
                    // the flow then completes normally.
                    completionEvent.postEvent(Unit)
                }
                .onCompletion {
                    // Runs after both success and a handled failure, so the loading flag is always
                    // reset.
                    loading.value = false
                    // Apply a selection that was requested before the list was loaded
                    pendingType?.let { type ->
                        findCategory(type, pendingGenreId)?.let { selectedCategory.value = it }
                        // Cleared even when no category matched, so the request is never applied
                        // on a later fetch.
                        pendingType = null
                        pendingGenreId = null
                    }
                }
                .collect { genreList.value = it }
        }
    }

    fun findCategory(type: String, genreId: String?): Category? {
        // Before the list has loaded, returns null without logging.
        val genreList = genreList.value ?: return null
        return try {
            // Genre tabs must match type and genreId; ("genre", "7") matches only the genre tab
            // with id "7". Other types match on type alone and ignore genreId.
            if (type == "genre") {
                genreList.firstOrNull { (it.type == "genre") && it.genreId == genreId }
                    ?: throw CategoryNotFoundException(type, genreId)
            } else {
                genreList.firstOrNull { it.type == type }
                    ?: throw CategoryNotFoundException(type, null)
            }
        } catch (e: CategoryNotFoundException) {
            // Any miss is logged and turned into null, so callers just skip the selection.
            Timber.e(e)
            null
        }
    }

    class CategoryNotFoundException(
        val type: String,
        val genreId: String?
    ) : Exception() {
        /**
         * For a miss on ("ranking", null) the message reads type:'ranking', genreId:'null'.
         */
        override val message: String
            get() = "type:'$type', genreId:'$genreId'"
    }
}
