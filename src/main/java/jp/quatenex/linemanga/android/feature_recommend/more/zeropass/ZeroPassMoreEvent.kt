/*
 * Screen events; the only kind is an error that carries its throwable.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

sealed class ZeroPassMoreEvent {
    data class Error(val throwable: Throwable) : ZeroPassMoreEvent()
}
