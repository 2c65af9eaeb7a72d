/*
 * On ON_RESUME, this reloads the search home components unless the current response state is
 * Initializing or Loading. Every other lifecycle event is ignored, and nothing is reloaded while a
 * fetch is still in progress.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.ResponseState

class SearchHomeResumeHandler(private val viewModel: SearchHomeViewModel) : (Lifecycle.Event) -> Unit {
    override fun invoke(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            val mutableUiState = viewModel.uiStateFlow
            // Reload only when no load is already in progress
            if (mutableUiState.value.responseState != ResponseState.Initializing &&
                mutableUiState.value.responseState != ResponseState.Loading
            ) {
                viewModel.fetchHomeComponentList(false)
            }
        }
    }
}
