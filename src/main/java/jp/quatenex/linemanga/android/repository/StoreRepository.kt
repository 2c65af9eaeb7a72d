/*
 * Declares loading of store top content for a gender category.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.StoreTopResult
import kotlinx.coroutines.flow.Flow

interface StoreRepository {
    fun topContent(categoryGender: Int): Flow<StoreTopResult>
}
