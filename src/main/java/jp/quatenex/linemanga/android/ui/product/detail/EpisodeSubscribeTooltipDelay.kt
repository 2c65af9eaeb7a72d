/*
 * Suspends for three seconds, then fades out the given tooltip view; cancelling the coroutine
 * during the wait skips the fade.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import kotlinx.coroutines.delay

internal suspend fun IntegratedProductDetailFragment.fadeOutEpisodeSubscribeTooltip(view: View) {
    delay(3000)
    fadeOutTooltip(view)
}
