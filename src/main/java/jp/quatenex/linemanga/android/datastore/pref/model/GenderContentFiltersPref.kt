package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

/**
 * The gender filter chosen per content list (by filter name) and the completion sorting of the
 * weekly list.
 */
@Serializable
data class GenderContentFiltersPref(
    val filters: Map<String, String> = emptyMap(),
    val completionSorting: Int? = null,
) {
    /** The stored completion sorting, null when none was chosen. */
    val value: Int? get() = completionSorting
}
