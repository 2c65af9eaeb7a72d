/*
 * Handles nickname input for the profile edit view model, choosing behavior by the branch number.
 * Branch 0 stores typed text in the UI state while editing mode is on. Any other branch takes a
 * Boolean and either enters editing mode with the input focused or resets the nickname.
 */
package profileedit

import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount
import jp.quatenex.linemanga.android.ui_core.extensions.substringByCharacters
import kotlinx.coroutines.flow.update

class ProfileEditNicknameCallback(private val model: ProfileEditViewModel, private val branch: Int) : Function1<Any,Unit> {
    override fun invoke(args: Any) {
        when (branch) {
            0 -> {
                // Input that arrives outside editing mode is dropped.
                if (model.uiState.value.isEditingMode) {
                    model.mutableUiState.update {
                        val text = args as String
                        val count = text.getGraphemeCount()
                        // The nickname is cut down to at most 10 characters
                        val limit = 10 - count

                        var result = text
                        // The limit is negative only for more than 10 graphemes, and limit + count
                        // always equals 10. For example, 12 graphemes gives a limit of -2 and
                        // keeps the first 10.
                        if (limit < 0) {
                            result = result.substringByCharacters(0, limit + count)
                        }

                        it.copy(editingNickname = result)
                    }
                }
            }
            else -> {
                if (args as Boolean) {
                    model.mutableUiState.update {
                        it.copy(
                            isEditingMode = true,
                            isFocusNicknameInput = true
                        )
                    }
                } else {
                    model.resetNickname()
                }
            }
        }
    }
}
