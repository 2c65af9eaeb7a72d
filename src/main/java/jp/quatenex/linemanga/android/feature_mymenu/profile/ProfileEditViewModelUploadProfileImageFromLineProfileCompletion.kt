/*
 * Clears the UI loading flag, pairing with the matching start function that sets it.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import kotlinx.coroutines.flow.update

fun ProfileEditViewModel.uploadProfileImageFromLineProfileCompletion() {
    mutableUiState.update { state -> state.copy(isLoading = false) }
}
