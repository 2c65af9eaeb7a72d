/*
 * Writes the given Boolean into secondToggle of the view model's UI state, and
 * MutableStateFlow.update applies the copy atomically.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

private class SecondToggleReference(
    private val viewModel: BookshelfViewModel,
) : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {
        viewModel.mutableUiState.update {
            it.copy(
                secondToggle = value,
            )
        }
    }
}
