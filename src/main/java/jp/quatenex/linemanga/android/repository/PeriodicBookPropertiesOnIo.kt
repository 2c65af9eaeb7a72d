/*
 * Runs periodicBookPropertiesBody on Dispatchers.IO, so its concurrent fetches never block the
 * caller's dispatcher.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.PeriodicBookProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PurchasedBookshelfRepositoryImpl.periodicBookPropertiesOnIo(productId: String, key: String): PeriodicBookProperties =
    withContext(Dispatchers.IO) {
        periodicBookPropertiesBody(productId, key)
    }
