/*
 * Clears the loading flag once a nickname submission finishes; it pairs with
 * submitNickNameStarted.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import kotlinx.coroutines.flow.update

internal fun ProfileEditViewModel.submitNickNameCompleted() {
    mutableUiState.update {
        it.copy(isLoading = false)
    }
}
