/*
 * Sets the loading flag when a nickname submission begins; submitNickNameCompleted clears it.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import kotlinx.coroutines.flow.update

internal fun ProfileEditViewModel.submitNickNameStarted() {
    mutableUiState.update {
        it.copy(isLoading = true)
    }
}
