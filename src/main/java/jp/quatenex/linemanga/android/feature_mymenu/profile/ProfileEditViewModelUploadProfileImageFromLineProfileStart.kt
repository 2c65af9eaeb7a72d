/*
 * Sets the UI loading flag, which the matching completion function clears again.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import kotlinx.coroutines.flow.update

fun ProfileEditViewModel.uploadProfileImageFromLineProfileStart() {
    mutableUiState.update { state -> state.copy(isLoading = true) }
}
