package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.runtime.MutableState

/**
 * LaunchedEffect block that runs [onFirstShow] a single time and then marks [shown].
 * Running it again is a no-op because `shown.value` is already `true`.
 */
internal suspend fun productDetailFirstShowEffect(
    onFirstShow: () -> Unit,
    shown: MutableState<Boolean>,
) {
    // Because the flag is set after the call, a throwing onFirstShow is retried on the next run.
    if (!shown.value) {
        onFirstShow()
        shown.value = true
    }
}
