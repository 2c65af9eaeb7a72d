/*
 * Declares how the gender setting is applied per content filter target and how it is observed and
 * updated. It also covers observing and saving the completion sorting, which may be null. Reads
 * are flows, and writes are suspend calls.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.recommend.Gender
import kotlinx.coroutines.flow.Flow

interface GenderContentFilterRepository {
    suspend fun applyGenderFilter(target: GenderContentFilters, gender: Gender)

    fun observeGender(target: GenderContentFilters): Flow<Gender>

    suspend fun updateGender(gender: Gender)

    fun observeCompletionSorting(): Flow<CompletionSorting?>

    suspend fun saveCompletionSorting(completionSorting: CompletionSorting)
}
