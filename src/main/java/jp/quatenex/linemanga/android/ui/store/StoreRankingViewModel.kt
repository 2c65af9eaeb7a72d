/*
 * Holds one store ranking section's settings and loads that genre type's genre list from the
 * server. loadGenreList turns each server genre into a server-type RankingGenre and publishes the
 * list, plus whether there is exactly one, through LiveData.
 */
package jp.quatenex.linemanga.android.ui.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.GenreApi
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.ui.data.GenreType
import jp.quatenex.linemanga.android.ui_core.extensions.asMutable

import kotlinx.coroutines.launch

class StoreRankingViewModel(
    val enabled: Boolean,
    val title: String,
    val genreType: GenreType,
    var targetGenreId: String,
    var targetGenreIdForAnalytics: String
) : ViewModel() {
    /**
     * The API client is created per view model from the app-wide factory.
     */
    private val genreApi = LineManga.createApi(GenreApi::class.java)

    val isLoading = MutableLiveData<Boolean>()

    val genres = MutableLiveData<List<RankingGenre>>()

    val singleGenre = MutableLiveData<Boolean>()

    val selectedIndex = MutableLiveData<Int?>(null)
    /**
     * This is a read-only view of the same object as selectedIndex, which starts as null.
     */
    val selectedIndexLive: LiveData<Int?> = selectedIndex

    fun loadGenreList() {
        viewModelScope.launch {
            try {
                val response = genreApi.getGenreListByType(genreType.type)
                val result = response.result
                val list = ArrayList<RankingGenre>()
                // The genre LiveData is only updated when the result has data, so an empty
                // response keeps the earlier values.
                if (result.hasData()) {
                    for (g in result.genres) {
                        // The last argument is the list size before this add, so genres get "0",
                        // "1", "2" in response order.
                        list.add(
                            RankingGenre(
                                RankingGenre.GenreType.Server,
                                g.id,
                                g.name,
                                list.size.toString()
                            )
                        )
                    }
                    singleGenre.asMutable().value = list.size == 1
                    genres.asMutable().value = list
                }
            } catch (ignored: Throwable) {
            }

            // Reached after success, empty data or any caught Throwable, because the catch block
            // swallows every failure.
            isLoading.asMutable().value = false
        }
    }
}
