/*
 * Uploads a profile image file and reflects the request in UI state. The loading flag is set on
 * start and cleared on completion, so it also clears when the upload fails.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import java.io.File
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel.ProfileEditUiEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

suspend fun ProfileEditViewModel.uploadProfileImage(file: File) {
    profileImageRepository
        .uploadProfileImage(file)
        .onStart {
            mutableUiState.update { state -> state.copy(isLoading = true) }
        }
        .onCompletion {
            mutableUiState.update { state -> state.copy(isLoading = false) }
        }
        .catch {
            // A failure queues an upload error event without the exception, and the profile URL
            // stays unchanged.
            mutableUiState.update { state ->
                state.copy(
                    events = state.events + ProfileEditUiEvent.ErrorUploadFailed
                )
            }
        }
        .collect { path ->
            mutableUiState.update { state -> state.copy(profileUrl = path.orEmpty()) }
        }
}
