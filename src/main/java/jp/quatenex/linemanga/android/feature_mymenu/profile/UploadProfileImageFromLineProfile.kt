/*
 * Reads the profile from lineRepository as a flow, downloads its image through
 * profileImageRepository and uploads each downloaded file through the view model. Start and
 * completion hooks on the view model wrap the whole profile flow. Errors from either flow are
 * added as events to mutableUiState rather than rethrown.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Suspends until the profile flow and each nested download flow finish, because both are collected
 * in place.
 */
suspend fun uploadProfileImageFromLineProfile(model: ProfileEditViewModel) {
    // The first catch sits upstream of collect, so it handles errors from the profile source and
    // its hooks only; the nested catch handles download errors.
    model.lineRepository
        .observeLineProfile()
        .onStart { model.uploadProfileImageFromLineProfileStart() }
        .onCompletion { model.uploadProfileImageFromLineProfileCompletion() }
        .catch { e ->
            model.mutableUiState.update { state ->
                state.copy(events = state.events + ProfileEditViewModel.ProfileEditUiEvent.ErrorOther(e))
            }
        }
        .collect {
            // A null profile is treated the same as a missing or blank image URL.
            val imageUrl = it?.profileImageUrl
            if (imageUrl.isNullOrBlank()) {
                model.mutableUiState.update { state ->
                    state.copy(events = state.events + ProfileEditViewModel.ProfileEditUiEvent.ErrorProfileImageEmpty)
                }
            } else {
                // Each downloaded file starts its upload in viewModelScope without waiting for it,
                // so uploadProfileImageFromLineProfileCompletion can run before the upload ends.
                model.profileImageRepository
                    .downloadProfileImage(imageUrl)
                    .catch { e ->
                        model.mutableUiState.update { state ->
                            state.copy(events = state.events + ProfileEditViewModel.ProfileEditUiEvent.ErrorOther(e))
                        }
                    }
                    .collect { file ->
                        model.viewModelScope.launch {
                            model.uploadProfileImage(file)
                        }
                    }
            }
        }
}
