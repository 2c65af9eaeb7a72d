package jp.quatenex.linemanga.android.feature_mymenu.profile

import kotlinx.coroutines.flow.update

/**
 * Sets loading; submitNickNameCompleted must follow to clear it.
 */
private fun ProfileEditViewModel.submitNickNameStarted() {
    mutableUiState.update {
        it.copy(isLoading = true)
    }
}
