/*
 * Sends a nickname change through the member repository's flow and folds the result into the view
 * model's UI state. The start and completion hooks run around the request whether it succeeds or
 * fails.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel.ProfileEditUiEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

suspend fun ProfileEditViewModel.submitNickName(nickname: String) {
    memberRepository
        .updateNickName(nickname)
        .onStart { submitNickNameStarted() }
        .onCompletion { submitNickNameCompleted() }
        .catch {
            // A failure queues an error event carrying the exception and disables submit, while
            // the typed nickname stays in place.
            mutableUiState.update { state ->
                state.copy(
                    events = state.events + ProfileEditUiEvent.ErrorOther(it),
                    isNickNameSubmitEnabled = false
                )
            }
        }
        .collect {
            mutableUiState.update { state ->
                state.copy(
                    isEditingMode = false,
                    nickname = nickname,
                    editingNickname = nickname,
                    isNickNameSubmitEnabled = false
                )
            }
        }
}
