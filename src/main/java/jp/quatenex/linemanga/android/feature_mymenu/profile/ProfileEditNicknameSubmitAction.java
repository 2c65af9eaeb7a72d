/*
 * Handles a nickname submit from the profile edit screen. It checks the text in the view model's
 * UI state and then either records an error event or starts the save. The current mode and text
 * are read from uiState, and error events are written to mutableUiState. For valid input it
 * launches ProfileEditViewModel$submitNickName$3 in the view model's scope. When editing mode is
 * off, it does nothing and returns Unit.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile;

import androidx.lifecycle.ViewModelKt;

import java.util.Collection;

import jp.quatenex.linemanga.android.data.extensions.StringExtensionsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ProfileEditNicknameSubmitAction implements Function0 {
    public final ProfileEditViewModel viewModel;

    public ProfileEditNicknameSubmitAction(ProfileEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        ProfileEditViewModel profileEditViewModel = this.viewModel;
        if (profileEditViewModel.uiState.getValue().editingMode) {
            // Strip trailing whitespace, then validate the nickname before submitting it.
            String replace = new Regex("\\s+$").replace(profileEditViewModel.uiState.getValue().editingNickname, "");
            // Example: "   " loses all of its trailing whitespace and becomes "", so the length is
            // 0, the only-spaces error event is queued and no submit is launched.
            if (StringExtensionsKt.removeAllSpaces(replace).length() == 0) {
                MutableStateFlow mutableStateFlow = profileEditViewModel.mutableUiState;
                Object value;
                ProfileEditViewModel.ProfileEditUiState profileEditUiState;
                // Compare-and-set loop: it rereads the state and retries until no other writer
                // changed it in between. The new event is appended to the existing events list, so
                // a concurrent update is never overwritten.
                do {
                    value = mutableStateFlow.getValue();
                    profileEditUiState = (ProfileEditViewModel.ProfileEditUiState) value;
                } while (!mutableStateFlow.compareAndSet(value, ProfileEditViewModel.ProfileEditUiState.copy$default(profileEditUiState, false, CollectionsKt.plus((Collection) profileEditUiState.events, ProfileEditViewModel.ProfileEditUiEvent.ErrorNickNameOnlySpace.INSTANCE), false, null, null, null, false, 61)));
            } else if (jp.quatenex.linemanga.android.ui_core.extensions.StringExtensionsKt.getGraphemeCount(replace) < 3) {
                // Same retry loop as the all-space branch, but this copy also passes the trimmed
                // text along with the ErrorNickNameMinimum3Char event.
                MutableStateFlow mutableStateFlow = profileEditViewModel.mutableUiState;
                Object value;
                ProfileEditViewModel.ProfileEditUiState profileEditUiState;
                do {
                    value = mutableStateFlow.getValue();
                    profileEditUiState = (ProfileEditViewModel.ProfileEditUiState) value;
                } while (!mutableStateFlow.compareAndSet(value, ProfileEditViewModel.ProfileEditUiState.copy$default(profileEditUiState, false, CollectionsKt.plus((Collection) profileEditUiState.events, ProfileEditViewModel.ProfileEditUiEvent.ErrorNickNameMinimum3Char.INSTANCE), false, null, replace, null, false, 45)));
            } else {
                // Input of three or more graphemes after trimming is submitted asynchronously in
                // viewModelScope, so the work is cancelled if the view model is cleared. invoke
                // itself returns at once.
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(profileEditViewModel), null, null, new ProfileEditViewModel$submitNickName$3(profileEditViewModel, replace, null), 3, null);
            }
        }
        return Unit.INSTANCE;
    }
}
