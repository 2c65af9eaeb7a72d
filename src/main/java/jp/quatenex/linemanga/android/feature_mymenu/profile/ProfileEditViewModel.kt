/*
 * Backs a profile edit screen: on creation it loads the member's info into one StateFlow of UI
 * state, and user actions then update that state. One-shot outcomes such as validation errors,
 * load failures, submit requests and image editor requests are appended to the state's events list
 * rather than run here. The UI is expected to handle each event and hand it back through
 * removeEvent. When the ViewModel is cleared, deletion of the temporary profile image file is
 * started and the scope is cancelled.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import jp.quatenex.linemanga.android.repository.LineRepository
import jp.quatenex.linemanga.android.repository.MemberRepository
import jp.quatenex.linemanga.android.repository.ProfileImageRepository
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

class ProfileEditViewModel(
    internal val memberRepository: MemberRepository,
    internal val profileImageRepository: ProfileImageRepository,
    internal val lineRepository: LineRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    data class ProfileEditUiState(
        val isLoading: Boolean = false,
        val events: List<ProfileEditUiEvent> = listOf(),
        val isEditingMode: Boolean = false,
        val nickname: String = "",
        val editingNickname: String = "",
        val profileUrl: String = "",
        val isFocusNicknameInput: Boolean = false,
        /** Cleared once a nickname submit ends, whether it succeeded or failed. */
        val isNickNameSubmitEnabled: Boolean = false
    ) {
        /**
         * Computed when each state object is built, so every copy keeps it in step with
         * profileUrl; a null thumbnail is stored as an empty string, which makes this false.
         */
        val hasProfileUrl: Boolean = profileUrl.isNotEmpty()
    }

    /** Mode passed in the saved state, or -1 when none was given. */
    val requestMode = savedStateHandle.get<Int>("REQUEST_MODE") ?: -1

    internal val mutableUiState = MutableStateFlow(ProfileEditUiState())
    /**
     * Exposes the mutable flow under its read-only type, so callers outside the module can only
     * observe it.
     */
    val uiState: StateFlow<ProfileEditUiState> = mutableUiState

    init {
        viewModelScope.launch {
            // onStart and onCompletion bracket the load, so isLoading is cleared whether the fetch
            // succeeds or fails; catch turns any failure into an ErrorOther event instead of
            // cancelling the scope.
            memberRepository.fetchMyInfo()
                .onStart {
                    mutableUiState.update { it.copy(isLoading = true) }
                }
                .onCompletion {
                    mutableUiState.update { it.copy(isLoading = false) }
                }
                .catch { e ->
                    mutableUiState.update { it.copy(events = it.events + ProfileEditUiEvent.ErrorOther(e)) }
                }.collect { info ->
                    mutableUiState.update {
                        // Both fields get the loaded nickname so the edit field starts from it;
                        // resetNickname later restores editingNickname from nickname.
                        it.copy(
                            nickname = info.nickname,
                            editingNickname = info.nickname,
                            profileUrl = info.thumbnail ?: ""
                        )
                    }
                }
        }
    }

    fun removeEvent(event: ProfileEditUiEvent) {
        // Matches by equality, so every queued copy of an equal event is removed at once, for
        // example two ErrorNickNameMinimum3Char entries.
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update { current ->
            current.copy(events = events)
        }
    }

    fun resetNickname() {
        mutableUiState.update { current ->
            current.copy(
                isEditingMode = false,
                editingNickname = current.nickname,
                isFocusNicknameInput = false
            )
        }
    }

    fun onEditingNicknameChange(nickname: String) {
        mutableUiState.update { it.copy(editingNickname = nickname) }
    }

    /** The host's image menu is told whether a profile image is already set. */
    fun onClickProfileImage(onClick: (Boolean) -> Unit) {
        onClick(uiState.value.hasProfileUrl)
    }

    fun onClickGuidelineLink(onClick: () -> Unit) {
        onClick()
    }

    /** Focusing the nickname field enters edit mode; losing focus leaves the mode as it is. */
    fun onFocusChanged(focused: Boolean) {
        // For example, focus true sets edit mode true; a later focus false keeps it true until
        // resetNickname clears it.
        mutableUiState.update { it.copy(isFocusNicknameInput = focused, isEditingMode = it.isEditingMode || focused) }
    }

    fun cancel() {
        resetNickname()
    }

    /**
     * A nickname of spaces only, or of fewer than 3 characters, queues its error; any other is
     * queued for submission.
     */
    fun confirm() {
        val nickname = uiState.value.editingNickname
        // Traced: "  " is non-empty and blank, so it gets the only-space error; "" and "ab" fall
        // to the length check and get the minimum-3 error; "abc" is queued for submission. Length
        // counts UTF-16 chars.
        val event = when {
            nickname.isNotEmpty() && nickname.isBlank() -> ProfileEditUiEvent.ErrorNickNameOnlySpace
            nickname.length < 3 -> ProfileEditUiEvent.ErrorNickNameMinimum3Char
            else -> ProfileEditUiEvent.SubmitProfileEditing(nickname)
        }
        mutableUiState.update { it.copy(events = it.events + event) }
    }

    fun openImageEditor(outputImageUri: Uri?) {
        // A passed URI takes precedence over the repository's; if the lookup throws, an ErrorOther
        // event is queued and no OpenImageEdit follows.
        val uri = try {
            outputImageUri ?: profileImageRepository.getProfileImageUri()
        } catch (e: Exception) {
            mutableUiState.update { current ->
                current.copy(events = current.events + ProfileEditUiEvent.ErrorOther(e))
            }
            return
        }
        mutableUiState.update { current ->
            current.copy(events = current.events + ProfileEditUiEvent.OpenImageEdit(uri))
        }
    }

    /**
     * Payload-free events are singletons and the others are data classes, so the equality in
     * removeEvent matches them by value.
     */
    sealed class ProfileEditUiEvent {
        data class ErrorOther(val e: Throwable) : ProfileEditUiEvent()
        object ErrorNickNameMinimum3Char : ProfileEditUiEvent()
        object ErrorNickNameOnlySpace : ProfileEditUiEvent()
        object ErrorProfileImageEmpty : ProfileEditUiEvent()
        object ErrorUploadFailed : ProfileEditUiEvent()
        object CancelProfileEditing : ProfileEditUiEvent()
        data class SubmitProfileEditing(
            val nickname: String
        ): ProfileEditUiEvent()
        data class TakeCameraImage(val outputImageFile: File) : ProfileEditUiEvent()
        data class OpenImageEdit(val outputImageUri: Uri) : ProfileEditUiEvent()
    }

    private fun deleteProfileImageTempFile() {
        // NonCancellable replaces the scope's job, so this coroutine is not a child of
        // viewModelScope and is not stopped by the cancel in onCleared; any failure from the
        // deletion flow is swallowed.
        viewModelScope.launch(NonCancellable) {
            profileImageRepository.deleteProfileImageTempFile().catch {}.collect {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Started before the scope is cancelled on the next line.
        deleteProfileImageTempFile()
        viewModelScope.cancel()
    }
}
