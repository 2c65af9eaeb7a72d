/*
 * Serializable wrapper for a search gender filter, which is null by default and when absent.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import kotlinx.serialization.Serializable

@Serializable
data class SearchGenderFilterPref(
    val genderFilter: SearchGenderFilter? = null
)
