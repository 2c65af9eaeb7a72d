/*
 * Waits three seconds in the calling coroutine, then fades out the episode alarm tooltip.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import kotlinx.coroutines.delay

internal suspend fun IntegratedProductDetailFragment.fadeOutEpisodeAlarmTooltip() {
    delay(3000)
    fadeOutTooltip(getEpisodeAlarmTooltip())
}
