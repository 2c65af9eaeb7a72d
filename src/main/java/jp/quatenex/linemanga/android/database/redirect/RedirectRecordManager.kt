/*
 * Keeps an in-memory, insertion-ordered map from a new id to the record ids redirected to it.
 */
package jp.quatenex.linemanga.android.database.redirect

import timber.log.Timber

object RedirectRecordManager {

    @JvmField
    val recordsByNewId = linkedMapOf<String, List<Any?>>()

    @JvmStatic
    fun getRecordIds(newId: String): List<Any?> = recordsByNewId[newId] ?: emptyList()

    @JvmStatic
    fun addRecords(newId: String, recordIds: List<Any?>) {
        if (recordsByNewId[newId] != null) {
            // New ids go in front of those already stored. For example, existing [a] plus [b]
            // gives [b, a].
            recordsByNewId[newId] = recordIds + recordsByNewId[newId]!!
        } else {
            recordsByNewId[newId] = recordIds
        }
        Timber.d("Redirect to $newId with $recordIds")
    }
}
