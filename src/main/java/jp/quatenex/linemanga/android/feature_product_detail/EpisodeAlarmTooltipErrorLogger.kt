/*
 * Writes a failure from the episode alarm tooltip flow to the Timber error log.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import timber.log.Timber

internal suspend fun logEpisodeAlarmTooltipError(e: Throwable) {
    Timber.e(e)
}
