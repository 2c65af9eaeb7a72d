/*
 * Loads the category list once from the repository and maps a requested type and genre id to one
 * of its categories, exposing both through LiveData. A selection made before the list arrives is
 * kept in pendingType and pendingGenreId. fetchGenreList applies it after a successful load, so
 * selectCategory and fetchGenreList may be called in either order.
 */
package jp.quatenex.linemanga.android.ui.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.api.response.Category
import jp.quatenex.linemanga.android.repository.RankingTabRepository
import jp.quatenex.linemanga.android.ui_core.extensions.asMutable
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class RankingTabViewModel(private val repository: RankingTabRepository) : ViewModel() {

    var currentPosition: Int = 0

    val loadingState = MutableLiveData<Boolean>()
    val errorEvent = MutableEventLiveData<Unit>()
    val genreList = MutableLiveData<List<Category>>()
    val refreshState = MutableLiveData<Boolean>()
    val navigationState = MutableLiveData<Category>()
    val selectedCategory = MutableLiveData<Category>()

    /**
     * 指定された type の Category を返す。
     * まだジャンルのロードが完了していない場合は null が返る。
     */
    fun findCategory(type: String, genreId: String?): Category? {
        // Returns null before the list has loaded. Once it has loaded, a miss is thrown only so
        // that it gets logged, then turned into null, so callers see null in both cases.
        return genreList.value?.let {
            try {
                if (type == "genre") {  // genreの場合はgenreIdでさらに絞り込む
                    it.firstOrNull { c -> (c.type == type && c.genreId == genreId) }
                            ?: throw CategoryNotFoundException(type, genreId)
                } else {
                    // For any type other than genre, the first entry of that type wins and genreId
                    // is ignored.
                    it.firstOrNull { c -> c.type == type } ?: throw CategoryNotFoundException(type, null)
                }
            } catch (e: CategoryNotFoundException) {
                Timber.e(e)
                null
            }
        }
    }

    /*
    type と genreId から selectedCategory を更新する。
    ジャンルのロードが完了していない場合は読み込み完了後に反映される。
     */
    fun selectCategory(type: String, genreId: String?) {
        if (genreList.value == null) {
            // まだGenreが読み込み完了していない時は保留情報として保持しておく
            // この関数を複数回呼んだ時は上書きする
            pendingType = type
            pendingGenreId = genreId
        } else {
            // When no category matches, selectedCategory keeps its previous value.
            val category = findCategory(type, genreId)
            if (category != null) {
                selectedCategory.asMutable().value = category
            }
        }
    }

    fun fetchGenreList() {
        // Only a successful load fills genreList, so a later call tries again after a failure.
        if (genreList.value != null) return
        viewModelScope.launch {
            loadingState.asMutable().value = true
            // Takes only the first value the repository flow emits; any exception is logged and
            // becomes null.
            val list = runCatching { repository.getCategories().first() }.onFailure { Timber.e(it) }.getOrNull()
            if (list == null) {
                errorEvent.setEvent(Unit)
            }
            // Each item is copied into a new Category built from its name, type, genre id and
            // gender filter.
            list?.let { genreList.asMutable().value = it.map { c -> Category(c.name, c.type, c.genreId, c.genderFilter) } }
            loadingState.asMutable().value = false

            // 保留情報があったらロード完了後にcategoryを設定
            if (list != null) pendingType?.let {
                findCategory(it, pendingGenreId)?.let { c ->
                    selectedCategory.asMutable().value = c
                }
                // The request is dropped even when no category matched. After a failed load this
                // block is skipped, and the request waits for the next successful fetch.
                pendingType = null
                pendingGenreId = null
            }
        }
    }

    internal class CategoryNotFoundException(private val type: String, private val genreId: String?) :
            Exception() {
        override val message: String
            get() = "type:'$type', genreId:'$genreId'"
    }

    /**
     * A non-null pendingType marks a selection that is waiting for the list; each later call
     * overwrites both fields.
     */
    private var pendingType: String? = null
    private var pendingGenreId: String? = null
}
