/*
 * Collects the backup-check flow to its end, discards what it emits and only logs any error
 * through Timber.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import timber.log.Timber

internal suspend fun PurchasedBookshelfViewModel.setListAndCheckBackup() {
    bookshelfBackupRepository.checkBackup()
        .catch { Timber.e(it) }
        .collect()
}
