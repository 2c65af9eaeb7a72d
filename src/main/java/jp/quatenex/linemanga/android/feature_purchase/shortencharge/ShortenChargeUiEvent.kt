/*
 * Sealed set of one-off screen events. They cover finishing, confirming or completing a share for
 * a mid, a share failure with an optional error type and parameter, and a thrown error.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import jp.quatenex.linemanga.android.data.error.CommonErrorType

sealed class ShortenChargeUiEvent {

    data object Finish : ShortenChargeUiEvent()

    data class ConfirmShare(
        val mid: String,
        val isAlreadyCharged: Boolean,
    ) : ShortenChargeUiEvent()

    data class ShareFinished(
        val mid: String,
    ) : ShortenChargeUiEvent()

    data class ShareFailedError(
        val type: CommonErrorType?,
        val param: Int?,
    ) : ShortenChargeUiEvent()

    data class Error(
        val error: Throwable,
    ) : ShortenChargeUiEvent()
}
