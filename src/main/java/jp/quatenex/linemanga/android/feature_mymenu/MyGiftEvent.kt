/*
 * Defines the error event the gift ticket screen state can carry.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class MyGiftEvent {
    data class Error(val throwable: Throwable): MyGiftEvent()
}
