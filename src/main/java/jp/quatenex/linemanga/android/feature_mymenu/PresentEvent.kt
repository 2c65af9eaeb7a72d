/*
 * One-off present screen outcomes: a received present, an apply-form URI to open, or a failure.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.Present

sealed class PresentEvent {
    data class ReceivePresent(val present: Present) : PresentEvent()
    data class OpenApplyForm(val applyFormUri: String) : PresentEvent()
    data class Error(val throwable: Throwable) : PresentEvent()
}
