/*
 * Removes the profile image through the repository and marks the UI as loading while that flow
 * runs. On each emitted value it clears the shown URL and deletes the temp file. Failures from
 * either flow are added to the UI state as ErrorOther events instead of being thrown.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel.ProfileEditUiEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal suspend fun ProfileEditViewModel.removeProfileImage() {
    profileImageRepository.removeProfileImage()
        .onStart {
            mutableUiState.update {
                it.copy(isLoading = true)
            }
        }
        .onCompletion {
            mutableUiState.update {
                it.copy(isLoading = false)
            }
        }
        .catch {
            mutableUiState.update { state ->
                state.copy(events = state.events + ProfileEditUiEvent.ErrorOther(it))
            }
        }
        .collect {
            mutableUiState.update {
                it.copy(profileUrl = "")
            }
            // This runs inside collect, so isLoading stays true until the deletion finishes.
            profileImageRepository.deleteProfileImageTempFile()
                .catch {
                    mutableUiState.update { state ->
                        state.copy(events = state.events + ProfileEditUiEvent.ErrorOther(it))
                    }
                }
                .collect()
        }
}
