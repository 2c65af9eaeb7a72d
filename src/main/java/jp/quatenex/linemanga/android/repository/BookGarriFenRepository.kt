/*
 * Declares lookups, each returned as a flow, for a book's detail by ain and for the GarriFen
 * product list selected by ain and varietyId.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.purchase.GarriFenProductWithSeriesList
import kotlinx.coroutines.flow.Flow

interface BookGarriFenRepository {

    fun getBookDetail(ain: String): Flow<BookDetailResult.Result?>

    fun getGarriFenList(
        ain: String,
        varietyId: String
    ): Flow<GarriFenProductWithSeriesList>
}
