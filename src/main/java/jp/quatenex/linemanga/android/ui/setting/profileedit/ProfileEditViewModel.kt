/*
 * Backs the profile edit screen. On creation it loads the member's nickname and thumbnail, and
 * each public action launches a coroutine in viewModelScope that sets isLoading, calls MemberApi,
 * ProfileApi or LineApi, updates LiveData and reports failures through errorEvents. nickName is
 * the editable copy and savedNickName the value last confirmed by the server. Importing the icon
 * from lineApi downloads it to a file, and ProfileIconDownloadListener then hands that file to
 * uploadNewIcon, whose response replaces profileImageUrl.
 */
package jp.quatenex.linemanga.android.ui.setting.profileedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileNotFoundException
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.LineApi
import jp.quatenex.linemanga.android.api.MemberApi
import jp.quatenex.linemanga.android.api.profile.ProfileApi
import jp.quatenex.linemanga.android.data.api.response.LineProfileResult
import jp.quatenex.linemanga.android.api.response.profile.UploadProfileResponse
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.utils.FileDownloaderImpl
import jp.quatenex.linemanga.android.utils.FileUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class ProfileEditViewModel: ViewModel() {
    private val memberApi: MemberApi = LineManga.createApi(MemberApi::class.java)
    private val profileApi: ProfileApi = LineManga.instance.mProfileApiRestAdapter.create(ProfileApi::class.java)
    private val lineApi: LineApi = LineManga.createApi(LineApi::class.java)

    val uiEvents = MutableEventLiveData<UiEvent>()

    val isLoading = MutableLiveData(false)

    val editMode = MutableLiveData<Boolean>()

    val nickName = MutableLiveData("")
    /**
     * cancelEditMode restores nickName from this value, so it must only change after the server
     * accepts a name.
     */
    val savedNickName = MutableLiveData("")
    val nickNameLength = MutableLiveData(0)

    val profileImageUrl = MutableLiveData("")

    val errorEvents = MutableEventLiveData<ErrorEvent>()

    init {
        viewModelScope.launch {
            isLoading.value = true
            try {
                // If getMyInfo returns null or has no result, nothing is set and no error is
                // raised, so the fields keep their empty defaults.
                memberApi.getMyInfo()?.result?.let { myInfo ->
                    savedNickName.value = myInfo.nickname
                    nickName.value = myInfo.nickname
                    // A missing thumbnail is stored as "" so observers never receive null.
                    profileImageUrl.value = myInfo.thumbnail ?: ""
                }
            } catch (exception: Throwable) {
                errorEvents.setEvent(ErrorEvent.OtherError(exception))
            }
            isLoading.value = false
        }
    }

    fun downloadProfileFromLine() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                val result: LineProfileResult? = lineApi.getLineProfile()
                // isNullOrBlank is also true when result itself is null, so a null result reports
                // ProfileImageEmptyError. This is why the !! below cannot meet a null result.
                if (result?.profileImageUrl.isNullOrBlank()) {
                    errorEvents.setEvent(ErrorEvent.ProfileImageEmptyError)
                } else {
                    val file = FileUtils.getDownloadedProfileIconFile()
                    val downloader = FileDownloaderImpl(
                        result!!.profileImageUrl,
                        file,
                        ProfileIconDownloadListener(this@ProfileEditViewModel)
                    )
                    // ProfileIconDownloadListener sets isLoading from its own callbacks, so during
                    // the download the loading state comes from there as well as from this
                    // coroutine.
                    downloader.start()
                }
            } catch (exception: Throwable) {
                errorEvents.setEvent(ErrorEvent.OtherError(exception))
            }
            isLoading.value = false
        }
    }

    fun removeCurrentIcon() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                // profileImageUrl is cleared and the local icon files are deleted only if this
                // call returns without throwing. Any exception skips straight to OtherError.
                profileApi.removeProfileIcon()
                profileImageUrl.value = ""
                try {
                    // The cached icon files are removed from disk right away.
                    FileUtils.getDownloadedProfileIconFile().delete()
                } catch (exception: FileNotFoundException) {
                    // No icon file to delete
                }
                try {
                    FileUtils.getProfileIconFile().delete()
                } catch (exception: FileNotFoundException) {
                    // No icon file to delete
                }
            } catch (exception: Throwable) {
                errorEvents.setEvent(ErrorEvent.OtherError(exception))
            }
            isLoading.value = false
        }
    }

    fun uploadNewIcon(file: File?) {
        if (file == null) {
            return
        }
        viewModelScope.launch {
            isLoading.value = true
            // The file is always sent as image/jpeg in the form part "media", whatever its name or
            // extension.
            val mediaType = "image/jpeg".toMediaTypeOrNull()
            val fileBody: RequestBody = file.asRequestBody(mediaType)
            val formData = MultipartBody.Part.createFormData("media", file.name, fileBody)
            try {
                val uploadProfileResponse: UploadProfileResponse = profileApi.uploadProfileIcon(formData)
                profileImageUrl.value = uploadProfileResponse.result?.thumbnail ?: ""
            } catch (exception: Throwable) {
                // Unlike the other actions, every upload failure becomes UploadFailedError and the
                // cause is not kept.
                errorEvents.setEvent(ErrorEvent.UploadFailedError)
            }
            isLoading.value = false
        }
    }

    fun updateNickName(nickName: String) {
        viewModelScope.launch {
            isLoading.value = true
            try {
                memberApi.updateNickName(nickName)
                // savedNickName is set before cancelEditMode runs, so its copy-back restores the
                // new name rather than the old one. On failure edit mode stays on.
                savedNickName.value = nickName
                this@ProfileEditViewModel.nickName.value = nickName
                cancelEditMode()
            } catch (exception: Throwable) {
                errorEvents.setEvent(ErrorEvent.OtherError(exception))
            }
            isLoading.value = false
        }
    }

    /**
     * For example, if savedNickName is "abc" and the user typed "abcd", nickName goes back to
     * "abc", editMode becomes false and ChangeEditMode(false) is emitted.
     */
    fun cancelEditMode() {
        editMode.value = false
        nickName.value = savedNickName.value
        uiEvents.setEvent(UiEvent.ChangeEditMode(false))
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    sealed class ErrorEvent {
        object UploadFailedError: ErrorEvent()
        object ProfileImageEmptyError: ErrorEvent()
        /**
         * Only this case carries the underlying Throwable. The object cases signal a fixed
         * condition.
         */
        class OtherError(val cause: Throwable): ErrorEvent()
    }

    sealed class UiEvent {
        object ShowSelectProfileImageDialog : UiEvent()
        object OpenNickNameActivity: UiEvent()
        data class ChangeEditMode(val enable: Boolean): UiEvent()
        object ShowErrorMessageOnlySpace: UiEvent()
        object ShowErrorMessageMinimum3Char: UiEvent()
    }
}
