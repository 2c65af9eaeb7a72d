/*
 * Hosts the Compose profile-editing screen and turns its callbacks into dialogs, activity launches
 * and a result for the caller. The nickname comes in under the "NICKNAME" extra and goes back
 * under the same key with RESULT_OK. For the profile image, a list dialog offers options that
 * ProfileEditImageOptionClickListener handles using the launchers held here. Camera, photo picker
 * and content picks all lead to launchProfileEditSetting, which opens the crop screen. Back
 * presses and the listener usually append events to the view model's UI state rather than acting
 * directly.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropActivity
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.LanUtils
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class ProfileEditActivity : Hilt_ProfileEditActivity() {

    companion object {
        /**
         * These are string resource ids. Each id both labels a list item and selects the action in
         * the click listener, so the order here fixes each item's position.
         */
        internal val profileImageOptions = intArrayOf(
            R.string.use_line_profile,
            R.string.take_a_photo,
            R.string.take_from_album
        )

        /**
         * Appended after the three base options, so "remove" sits at position 3 only when an image
         * exists.
         */
        internal val removeImageOptions = intArrayOf(
            R.string.remove_current_photo
        )

        /**
         * The nickname may be null. It is stored under "NICKNAME", the same key submitProfileEdit
         * uses for the result.
         */
        fun createIntent(context: Context, nickname: String?): Intent {
            val intent = Intent(context, ProfileEditActivity::class.java)
            intent.putExtra("NICKNAME", nickname)
            return intent
        }
    }

    @Inject
    internal lateinit var appProvider: DefaultAppProviderToMyMenu
    /**
     * Created lazily and scoped to this activity. It is internal so the option click listener can
     * read its state and queue events.
     */
    internal val viewModel by viewModels<ProfileEditViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each error callback shows a dialog with a fixed message. onErrorOther passes a non-null
        // throwable to handleThrowable and ignores null.
        setContent {
            MangaTheme(false) {
                Surface {
                    ProfileEditScreen(
                        viewModel,
                        onClickProfileImage = { hasProfileImage -> showImagePickerDialog(hasProfileImage) },
                        onClickGuidelineLink = { LanUtils.openGuideline(this@ProfileEditActivity) },
                        onTakeCameraImage = { file -> takeCameraImage(file) },
                        onOpenImageEdit = { uri -> launchProfileEditSetting(uri) },
                        onSubmitNicknameEditing = { nickname -> submitProfileEdit(nickname) },
                        onCancelProfileEditing = {
                            setResult(RESULT_CANCELED)
                            finish()
                        },
                        onErrorNickNameMinimum3Char = { showDialogError(getString(R.string.error_length_greater_than, 3)) },
                        onErrorNickNameOnlySpace = { showDialogError(getString(R.string.error_input_correct_string)) },
                        onErrorUploadFailed = { showDialogError(getString(R.string.error_upload_failed)) },
                        onErrorProfileImageEmpty = { showDialogError(getString(R.string.line_profile_image_not_found)) },
                        onErrorFileNotFound = { showDialogError(getString(R.string.error_default_message)) },
                        onErrorOther = { e -> e?.let { handleThrowable(it) } },
                    )
                }
            }
        }

        setOrientationForScreenSize()
    }

    /**
     * super.onBackPressed is never called, so back never closes the screen directly. In editing
     * mode it only resets the nickname and stays open; otherwise it queues a submit or cancel
     * event.
     */
    override fun onBackPressed() {
        if (viewModel.uiState.value.isEditingMode) {
            viewModel.resetNickname()
            return
        }

        val nickname = viewModel.uiState.value.nickname
        when {
            // For example, nickname "abc" outside editing mode queues SubmitProfileEditing("abc").
            nickname.isNotEmpty() -> {
                // update applies the copy atomically, appending the event to the existing list so
                // queued events are not lost.
                viewModel.mutableUiState.update {
                    it.copy(events = it.events + ProfileEditViewModel.ProfileEditUiEvent.SubmitProfileEditing(nickname))
                }
            }
            else -> {
                // backボタン押下時、ニックネーム未設定かつ requestMode が 30 の場合は、編集取り消しイベントを投げる
                val requestMode = viewModel.requestMode
                if (requestMode == 30) {
                    viewModel.mutableUiState.update {
                        it.copy(events = it.events + ProfileEditViewModel.ProfileEditUiEvent.CancelProfileEditing)
                    }
                } else {
                    // Reached with an empty nickname, so any requestMode other than 30 queues
                    // SubmitProfileEditing("").
                    viewModel.mutableUiState.update {
                        it.copy(events = it.events + ProfileEditViewModel.ProfileEditUiEvent.SubmitProfileEditing(nickname))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the camera, picker or crop screen logs the page
        // view again.
        LineAnalyticsUtil.logScreen("edit_profile", direction = ScreenSource.Activity(this))
        WebtoonAnalytics.logPageView(
            "edit_profile",
            ScreenSource.Activity(this),
        )
    }

    /**
     * The result is ignored; this launcher is only for starting activities.
     */
    internal val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * A null Uri means the user backed out of the picker, so nothing happens.
     */
    internal val pickVisualMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) {
        it?.let { uri -> launchProfileEditSetting(uri) }
    }

    internal val getContentLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) {
        it?.let { uri -> launchProfileEditSetting(uri) }
    }

    /**
     * TakePicture reports true only when the photo was saved to the given Uri. Only then is
     * openImageEditor called, with null instead of a Uri.
     */
    internal val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) {
        if (it) viewModel.openImageEditor(null)
    }

    /** The cropped image comes back here and is uploaded; a cancelled crop drops the temp file. */
    internal val imageCropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ProfileImageResultCallback(this)
    )

    /** Lists the image options; "remove current photo" is offered only while an image is set. */
    private fun showImagePickerDialog(hasProfileImage: Boolean) {
        // With an image set, the list has four items at positions 0 to 3; without one, it has
        // three.
        val options = if (hasProfileImage) profileImageOptions + removeImageOptions else profileImageOptions
        CommonDialog.DialogBuilder().apply {
            dialog.cancelable = true
            // Strings are resolved in the same order as options, so a clicked position maps back
            // to the right id in the listener.
            dialog.listItems = ArrayList(options.map { getString(it) })
            dialog.itemClickListener = ProfileEditImageOptionClickListener(options, this@ProfileEditActivity)
        }.show(supportFragmentManager)
    }

    /** The camera writes into the given file, shared through the app's file provider. */
    private fun takeCameraImage(file: File) {
        try {
            // FileProvider accepts only an authority declared for a provider in the manifest. The
            // camera app receives this content Uri, not the file path.
            takePictureLauncher.launch(
                FileProvider.getUriForFile(this, "${applicationContext.packageName}.jp.quatenex.linemanga.android.provider", file)
            )
        } catch (e: ActivityNotFoundException) {
            // Only a missing camera app is caught here; other failures from the launch propagate.
            showDialogError(getString(R.string.camera_not_found))
        }
    }

    /** Opens the crop screen on the chosen image. */
    internal fun launchProfileEditSetting(uri: Uri) {
        // The image travels as the intent's data; the crop result arrives at imageCropLauncher's
        // callback.
        imageCropLauncher.launch(Intent(this, ImageCropActivity::class.java).setData(uri))
    }

    /**
     * While the nickname is being edited, the confirmed name is sent to the server. Otherwise the
     * screen closes and hands the nickname back to the caller.
     */
    private fun submitProfileEdit(nickname: String) {
        // In editing mode the submission runs in viewModelScope, which outlives the activity's own
        // lifecycle, and the screen stays open.
        if (viewModel.uiState.value.isEditingMode) {
            viewModel.viewModelScope.launch { viewModel.submitNickName(nickname) }
        } else {
            setResult(RESULT_OK, Intent().putExtra("NICKNAME", nickname))
            finish()
        }
    }

    /**
     * Shows a single OK button with no action attached.
     */
    private fun showDialogError(message: String) {
        CommonDialog.DialogBuilder().apply {
            setMessage(message)
            setPositiveText(getString(R.string.lm_ok))
        }.show(supportFragmentManager)
    }
}
