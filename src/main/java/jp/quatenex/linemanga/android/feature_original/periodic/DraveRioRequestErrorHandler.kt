/*
 * Appends a RequestFailed event that carries the throwable to the events list in the UI state,
 * keeping events already queued.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import kotlinx.coroutines.flow.update

/**
 * RequestFailed イベントを発行する。
 * リクエスト失敗時のエラーイベント発行に対応する。
 */
internal fun DraveRioViewModel.handleRequestFailure(throwable: Throwable) {
    mutableUiState.update { state ->
        state.copy(events = state.events + DraveRioViewModel.DraveRioUiEvent.RequestFailed(throwable))
    }
}
