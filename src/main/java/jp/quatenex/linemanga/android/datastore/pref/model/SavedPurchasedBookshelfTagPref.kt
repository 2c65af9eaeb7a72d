/*
 * Serializable wrapper storing the saved purchased-bookshelf tags as one list, which decodes as
 * empty when missing.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag
import kotlinx.serialization.Serializable

@Serializable
data class SavedPurchasedBookshelfTagPref(
    val savedTagList: List<PurchasedBookshelfTag> = emptyList()
)
