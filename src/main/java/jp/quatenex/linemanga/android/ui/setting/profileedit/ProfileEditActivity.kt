/*
 * Runs the profile edit screen, where the user changes a nickname and a profile icon through
 * ProfileEditViewModel. The header confirm button trims and checks the nickname before passing it
 * to the view model. UI events from the view model toggle edit mode, show toasts and open the icon
 * menu, and error events become messages. A new icon comes from the camera (request 2) or the
 * gallery (request 3), goes through the crop screen (request 4), and the cropped file is uploaded
 * by the view model. Back either leaves edit mode or returns the saved nickname, and temp photo
 * and crop files are deleted when a crop is cancelled or the screen finishes.
 */
package jp.quatenex.linemanga.android.ui.setting.profileedit

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.FileNotFoundException
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.ProfileEditBinding
import jp.quatenex.linemanga.android.extensions.showError
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropActivity
import jp.quatenex.linemanga.android.ui.setting.profileedit.ProfileEditViewModel.ErrorEvent
import jp.quatenex.linemanga.android.ui.setting.profileedit.ProfileEditViewModel.UiEvent
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.extensions.setupActivity
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.FileUtils
import jp.quatenex.linemanga.android.utils.LanUtils
import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProfileEditActivity : BaseFragmentActivity() {

	companion object {
		/**
		 * The dialog's list is built from the first 3 or 4 entries, and a tapped position indexes
		 * back into this array, so reordering it changes which action a row runs.
		 */
		private val profileImageMenuIds = intArrayOf(
			R.string.use_line_profile,
			R.string.take_a_photo,
			R.string.take_from_album,
			R.string.remove_current_photo
		)

		/**
		 * Either value may be null and is then stored as a null extra under its key.
		 */
		fun createIntent(context: Context, nickName: String?, profileIcon: String?): Intent {
			return Intent(context, ProfileEditActivity::class.java).apply {
				putExtra("NICKNAME", nickName)
				putExtra("PROFILE_ICON", profileIcon)
			}
		}
	}

	private val viewModel: ProfileEditViewModel by viewModels()

	/**
	 * Taken from the "REQUEST_MODE" extra, or -1 when that extra is absent. Only the value 30
	 * changes how back behaves.
	 */
	private var requestMode: Int = -1

	private lateinit var binding: jp.quatenex.linemanga.android.databinding.ProfileEditBinding

	// onCreate
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ProfileEditBinding.inflate(layoutInflater)

		binding.lifecycleOwner = this
		binding.setViewModel(viewModel)

		setContentView(binding.root)

		binding.header.apply {
			headerLeftText.visibility = View.VISIBLE
			headerLeftText.setText(R.string.edit_profile)
			headerRightText.setText(R.string.confirm)
			headerRightText.setTextColor(Color.RED)
			headerRightText.onClick {
				// trailing whitespace is dropped before the nickname is validated
				val nickName = viewModel.nickName.value?.let { value -> Regex("\\s+$").replace(value, "") } ?: ""
				// isBlank catches a null nickname (mapped to "") and input made only of
				// whitespace, including leading whitespace that the trim leaves.
				if (nickName.isBlank()) {
					viewModel.uiEvents.postEvent(UiEvent.ShowErrorMessageOnlySpace)
				} else if (Character.codePointCount(nickName, 0, nickName.length) < 3) {
					viewModel.uiEvents.postEvent(UiEvent.ShowErrorMessageMinimum3Char)
					// Writes the trimmed text back so the field shows the value that was checked.
					viewModel.nickName.value = nickName
				} else {
					viewModel.updateNickName(nickName)
				}
			}
		}

		binding.titleText.apply {
			setText(R.string.cancel)
			onClick {
				viewModel.cancelEditMode()
			}
		}

		requestMode = intent.getIntExtra("REQUEST_MODE", -1)

		// Called once at startup so the screen opens in the same state the cancel button leads to.
		viewModel.cancelEditMode()

		val guidelinePrompt = getString(R.string.edit_profile_guideline_prompt)
		val guidelineLink = getString(R.string.edit_profile_guideline_link)
		// Span ranges are derived from the prompt length: [0, prompt.length) is light grey, and
		// [prompt.length, end) is the clickable link in a darker grey.
		val spannedText = SpannableString(guidelinePrompt + guidelineLink)
		spannedText.setSpan(ForegroundColorSpan(Color.parseColor("#cecece")), 0, guidelinePrompt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		spannedText.setSpan(object : ClickableSpan() {
			override fun onClick(widget: View) {
				// Taps on the guideline link are ignored while the nickname is being edited.
				if(viewModel.editMode.value == null || viewModel.editMode.value == false) {
					LanUtils.openGuideline(this@ProfileEditActivity)
				}
			}
		}, guidelinePrompt.length, spannedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		spannedText.setSpan(ForegroundColorSpan(Color.parseColor("#b0b0b0")), guidelinePrompt.length, spannedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		binding.errorText.text = spannedText
		// Without LinkMovementMethod the ClickableSpan receives no taps. The transparent highlight
		// stops the link flashing when pressed.
		binding.errorText.movementMethod = LinkMovementMethod.getInstance()
		binding.errorText.highlightColor = Color.TRANSPARENT

		with(viewModel) {
			uiEvents.observe(this@ProfileEditActivity, EventObserver {
				when(it) {
					UiEvent.ShowSelectProfileImageDialog -> {
						if(editMode.value == null || editMode.value == false) {
							// "remove current photo" is only offered while an icon is set
							val items = (0 until if(profileImageUrl.value?.isNotEmpty() == true) 4 else 3).map { i -> getString(profileImageMenuIds[i]) }
							CommonDialog.DialogBuilder().apply {
								dialog.cancelable = true
								dialog.listItems = ArrayList(items)
								dialog.itemClickListener = object : CommonDialog.OnItemClickListener {
									override fun onItemClick(position: Int) {
										// Guards the index into the 4-entry menu array.
										if(position < 4) {
											when(profileImageMenuIds[position]) {
												R.string.use_line_profile -> {
													viewModel.downloadProfileFromLine()
												}
												R.string.take_a_photo -> {
													startCamera()
												}
												R.string.take_from_album -> {
													// Below API 33 the legacy storage permission is
													// requested, and from API 33 on it is
													// READ_MEDIA_IMAGES.
													val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
														Manifest.permission.READ_EXTERNAL_STORAGE
													} else {
														Manifest.permission.READ_MEDIA_IMAGES
													}
													if(ContextCompat.checkSelfPermission(this@ProfileEditActivity, permission) != PackageManager.PERMISSION_GRANTED) {
														// Request code 100 is the one
														// onRequestPermissionsResult checks before opening
														// the gallery.
														ActivityCompat.requestPermissions(this@ProfileEditActivity, arrayOf( permission ), 100)
													} else {
														openGalleryPicker()
													}
												}
												R.string.remove_current_photo -> {
													viewModel.removeCurrentIcon()
												}
											}
										}
									}
								}
							}.show(supportFragmentManager)
						}
					}
					UiEvent.OpenNickNameActivity -> {
						// editMode is set directly, then ChangeEditMode(true) is posted so the
						// confirm and cancel buttons become visible.
						editMode.value = true
						uiEvents.postEvent(UiEvent.ChangeEditMode(true))
						binding.editText.requestFocus()
						// After 300 ms a down and up touch at the field's top-left corner are
						// dispatched, so the focused field reacts as if it had been tapped.
						lifecycleScope.launch {
							delay(300)
							binding.editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
							binding.editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
						}
					}
					is UiEvent.ChangeEditMode -> {
						if(it.enable) {
							binding.header.headerRightText.visibility = View.VISIBLE
							binding.titleText.visibility = View.VISIBLE
						} else {
							(getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
								hideSoftInputFromWindow(binding.editText.windowToken, 0)
							}
							binding.header.headerRightText.visibility = View.GONE
							binding.titleText.visibility = View.GONE
						}
					}
					UiEvent.ShowErrorMessageOnlySpace -> {
						LineManga.toastHelper().show(R.string.error_input_correct_string)
					}
					UiEvent.ShowErrorMessageMinimum3Char -> {
						// The 3 passed to the message matches the minimum length checked by the
						// confirm button.
						LineManga.toastHelper().showText(getString(R.string.error_length_greater_than, 3), 0)
					}
				}
			})

			errorEvents.observe(this@ProfileEditActivity, EventObserver {
				when(it) {
					is ErrorEvent.OtherError -> {
						this@ProfileEditActivity.showError(it.cause)
					}
					ErrorEvent.ProfileImageEmptyError -> {
						this@ProfileEditActivity.showMessage(getString(R.string.line_profile_image_not_found), null, null, null)
					}
					ErrorEvent.UploadFailedError -> {
						this@ProfileEditActivity.showMessage(getString(R.string.error_upload_failed), null, null, null)
					}
				}
			})
		}

		setupActivity()
	}

	private fun openGalleryPicker() {
		try {
			val intent = Intent().apply {
				type = "image/*"
				action = Intent.ACTION_GET_CONTENT
			}
			// Request code 3 makes onActivityResult pass the returned content Uri to the crop
			// screen.
			startActivityForResult(intent, 3)
		} catch (e: ActivityNotFoundException) {
			this@ProfileEditActivity.showMessage(getString(R.string.photo_library_not_found), null, null, null)
		}
	}

	private fun startCamera() {
		try {
			Intent().apply {
				action = MediaStore.ACTION_IMAGE_CAPTURE
				// The camera writes into this temp file through a FileProvider Uri.
				// startImageCrop() with no argument later reads the same file.
				val imageFile = FileUtils.tempImageFile()
				putExtra(
					MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(
						this@ProfileEditActivity,
						"${applicationContext.packageName}.jp.quatenex.linemanga.android.provider",
						imageFile
					)
				)
				addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				startActivityForResult(this, 2)
			}
		} catch (_:ActivityNotFoundException) {
			this@ProfileEditActivity.showMessage(getString(R.string.camera_not_found), null, null, null)
		} catch (_: FileNotFoundException) {
			this@ProfileEditActivity.showMessage(getString(R.string.error_default_message), null, null, null)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Request codes: 1 is nickname, 2 is camera, 3 is gallery and 4 is crop. A cancelled or
		// failed crop falls through to the cleanup below.
		if (resultCode == RESULT_OK) {
			when (requestCode) {
				1 -> {
					// A returned nickname becomes the saved nickname, and a missing extra leaves
					// it unchanged.
					data?.getStringExtra("NICKNAME")?.let {
						viewModel.savedNickName.value = it
					}
				}
				2 -> startImageCrop()
				3 -> {
					// The gallery result's data Uri is handed to the crop screen, and a null
					// result intent does nothing.
					data?.let { startImageCrop(it.data) }
				}
				4 -> {
					// The crop screen returns a file Uri whose path is uploaded. If there is no
					// path, nothing is uploaded.
					val imagePath = (data?.data)?.path ?: return
					viewModel.uploadNewIcon(File(imagePath))
				}
			}
		} else if (requestCode == 4) {
			// Any non-OK crop result deletes both temp files. FileNotFoundException means there is
			// nothing to remove.
			try {
				val tempImageFile = FileUtils.tempPhotoFile()
				val tempCropFile = FileUtils.tempImageFile()
				tempImageFile.delete()
				tempCropFile.delete()
			} catch (ex: FileNotFoundException) {
				return
			}
		}
	}

	private fun startImageCrop(uri: Uri? = null) {
		// With no Uri (the camera path), the temp image file the camera wrote to is cropped
		// instead.
		val inputFile: Uri? = uri ?: try {
			Uri.fromFile(FileUtils.tempImageFile())
		} catch (ex: FileNotFoundException) {
			null
		}
		// A missing temp file ends the flow with the default error and no crop screen.
		if (inputFile == null) {
			showMessage(getString(R.string.error_default_message), null, null, null)
			return
		}
		startActivityForResult(
			Intent(this@ProfileEditActivity, ImageCropActivity::class.java)
				.setData(inputFile),
			4
		)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == 100) {
			// An empty result array is treated the same as a denial.
			if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openGalleryPicker()
			} else {
				this@ProfileEditActivity.showMessage(getString(R.string.photo_library_not_found), null, null, null)
			}
		}
	}

	override fun onBackPressed() {
		// While editing, back only leaves edit mode and the screen stays open.
		if(viewModel.editMode.value == true) {
			viewModel.cancelEditMode()
		} else {
			val nickName = viewModel.savedNickName.value.orEmpty()
			// For example, requestMode 30 with no saved nickname returns RESULT_CANCELED. Every
			// other case returns RESULT_OK with the nickname, possibly "".
			if(nickName.isEmpty() && requestMode == 30) {
				setResult(RESULT_CANCELED)
				finish()
			} else {
				Intent().apply {
					putExtra("NICKNAME", nickName)
				}.let {
					setResult(RESULT_OK, it)
				}
				finish()
			}
		}

	}

	override fun onResume() {
		super.onResume()
		// Logged on every resume, so returning from the camera, gallery or crop screen logs the
		// screen again.
		LineAnalyticsUtil.logScreen("edit_profile", null)
	}

	/**
	 * Temp photo and crop files are deleted once the screen is finishing. A
	 * FileNotFoundException means there is nothing to delete.
	 */
	override fun onDestroy() {
		super.onDestroy()
		// Skipped when the activity is destroyed without finishing, such as recreation on a
		// configuration change, so temp files needed by a pending camera or crop result remain.
		if (!isFinishing) return
		try {
			val tempImageFile = FileUtils.tempPhotoFile()
			val tempCropFile = FileUtils.tempImageFile()
			tempImageFile.delete()
			tempCropFile.delete()
		} catch (e: FileNotFoundException) {
			// do nothing
		}
	}
}
