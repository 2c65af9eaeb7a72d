/*
 * Declares reserving one episode of a book and keeping its licence key, emitting the reservation
 * result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import kotlinx.coroutines.flow.Flow

interface ReserveBookRepository {
    fun reserveBookAndStoreLicenceKey(bookId: String, episodeNo: Int, distributorType: DistributorType): Flow<ReserveResult>
}
