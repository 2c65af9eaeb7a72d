/*
 * Writes a failure from the gift ticket list flow to the Timber error log.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import timber.log.Timber

internal suspend fun logGiftTicketPopupError(e: Throwable) {
    Timber.e(e)
}
