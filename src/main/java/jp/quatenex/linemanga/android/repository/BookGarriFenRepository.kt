package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

/**
 * Lookups are keyed by ain. The detail flow may emit null.
 */
interface BookGarriFenRepository {

    fun getBookDetail(ain: String): Flow<BookDetail?>

    fun getGarriFenList(
        ain: String,
        varietyId: String
    ): BookGarriFenListFlow
}
