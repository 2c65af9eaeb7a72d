/*
 * Backs a square profile-image cropper. setViewSize decodes the source image once (downsampled and
 * turned upright from EXIF), centres a square frame in the view and derives the fit and minimum
 * scales into ImageCropParam. onImageChanged then records the user's zoom and pan. saveBitmap
 * reads that same state to cut out the framed square, resize it to 640x640 and write a JPEG,
 * reporting the outcome by appending an event. setViewSize must have stored a bitmap before
 * saveBitmap can succeed; otherwise it reports Error.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.ui_core.util.ImageFileUtils
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class ImageCropViewModel(application: Application, private val dispatcher: CoroutineDispatcher) : AndroidViewModel(application) {

    /**
     * Internal so the companion's buildCroppedBitmap can read the bitmap and crop parameters;
     * events are appended to the existing list, never replacing earlier ones.
     */
    internal val mutableUiState: MutableStateFlow<ImageCropUiState> = MutableStateFlow(ImageCropUiState())
    val uiState: StateFlow<ImageCropUiState> = mutableUiState.asStateFlow()

    /**
     * Appends a Cancel event and leaves the image and crop parameters as they are.
     */
    fun cancel() {
        viewModelScope.launch {
            mutableUiState.update { state ->
                state.copy(events = state.events + ImageCropUiEvent.Cancel)
            }
        }
    }

    /**
     * Replaces only scale and offsets; the derived scales, view size, frame rect and bitmap info
     * are carried over from the current parameters, so setViewSize must set them.
     */
    fun onImageChanged(scale: Float, offsetX: Float, offsetY: Float) {
        viewModelScope.launch {
            mutableUiState.update { state ->
                state.copy(imageCropParam =
                    with (mutableUiState.value.imageCropParam) {
                        ImageCropParam(
                            scale = scale,
                            offsetX = offsetX,
                            offsetY = offsetY,
                            fitScale = fitScale,
                            minimumScale = minimumScale,
                            mediumScale = mediumScale,
                            maximumScale = maximumScale,
                            viewWidth = viewWidth,
                            viewHeight = viewHeight,
                            edge = edge,
                            bitmapInfo = bitmapInfo
                        )
                    }
                )
            }
        }
    }

    /**
     * Runs on the injected dispatcher because it scales, crops, compresses and writes a file; any
     * Throwable is logged and turned into an Error event.
     */
    fun saveBitmap() {
        viewModelScope.launch(dispatcher) {
            try {
                val croppedBitmap = buildCroppedBitmap(this@ImageCropViewModel)
                if (croppedBitmap == null) {
                    mutableUiState.update { state ->
                        state.copy(events = state.events + ImageCropUiEvent.Error)
                    }
                    return@launch
                }
                // The profile file is overwritten each save; the JPEG is written at quality 90 and
                // its file Uri is sent with the ImageSave event.
                val tmpFile = FileUtils2.getProfileFile(getApplication<Application>())
                FileOutputStream(tmpFile).use { os ->
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, os)
                }
                val imageUri = Uri.fromFile(tmpFile)
                mutableUiState.update { state ->
                    state.copy(events = state.events + ImageCropUiEvent.ImageSave(imageUri))
                }
            } catch (e: Throwable) {
                Timber.e(e)
                mutableUiState.update { state ->
                    state.copy(events = state.events + ImageCropUiEvent.Error)
                }
            }
        }
    }

    /**
     * The crop frame is a square with the shorter view side, centred on the longer one: for
     * 1080x1920, y = (1920-1080)/2 = 420, giving Rect(0, 420, 1080, 1500).
     */
    fun setViewSize(attachSize: Long) {
        viewModelScope.launch(dispatcher) {
            // width is packed in the upper 32 bits, height in the lower 32 bits
            val width = (attachSize shr 32).toInt()
            val height = (attachSize and 0xFFFFFFFFL).toInt()
            val rects = if (width > height) {
                val x = (width - height) / 2
                Rect(x, 0, x + height, height)
            } else {
                val y = (height - width) / 2
                Rect(0, y, width, y + width)
            }

            val state = mutableUiState.value
            // A bitmap already in state is reused, so the source is decoded only on the first
            // call.
            val sourceImage = state.bitmap ?: run {
                val uri = Uri.parse(state.imageUri)
                if (uri != null) {
                    try {
                        getApplication<Application>().contentResolver.openInputStream(uri)?.use {
                            val options = BitmapFactory.Options()
                            // First pass reads only the dimensions; the stream is consumed, so a
                            // second stream is opened for the real decode.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeStream(it, null, options)
                            it.close()
                            // Picks the power of two closest in log scale to longSide/1024: 4000
                            // px gives log2(3.9) ≈ 1.97, rounded to 2, so 4; 3000 px gives
                            // log2(2.93) ≈ 1.55, also 2, so sample size 4; 2000 px gives
                            // log2(1.95) ≈ 0.97, rounded to 1, so 2 and a 1000 px result.
                            val size = if (options.outHeight > 1024 || options.outWidth > 1024) {
                                (2.0.pow((ln(1024.0 / max(options.outHeight, options.outWidth)) / ln(0.5)).roundToInt())).toInt()
                            } else {
                                1
                            }
                            val outOptions = BitmapFactory.Options().apply {
                                inSampleSize = size
                            }
                            val bitmap = getApplication<Application>().contentResolver.openInputStream(uri).use { inps ->
                                inps?.let {
                                    BitmapFactory.decodeStream(inps, null, outOptions)
                                }
                            }
                            if (bitmap != null) {
                                // For 90, 180 and 270 a rotated copy is returned and the decoded
                                // original recycled; any other EXIF value, flips included, keeps
                                // the bitmap as decoded.
                                getApplication<Application>().contentResolver.let { contentResolver ->
                                    when (ImageFileUtils.readExifOrientation(contentResolver, uri)) {
                                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                                            rotateBitmap(bitmap, 90f).also {
                                                bitmap.recycle()
                                            }
                                        }
                                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                                            rotateBitmap(bitmap, 180f).also {
                                                bitmap.recycle()
                                            }
                                        }
                                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                                            rotateBitmap(bitmap, 270f).also {
                                                bitmap.recycle()
                                            }
                                        }
                                        else -> {
                                            bitmap
                                        }
                                    }
                                }
                            } else {
                                null
                            }
                        }
                    } catch (e: FileNotFoundException) {
                        Timber.tag("ImageCropViewModel").e(" : FileNotFoundException:$e")
                        null
                    } catch (e: IOException) {
                        Timber.tag("ImageCropViewModel").e(" : IOException:$e")
                        null
                    }
                } else null
            }

            val bitmapInfo = BitmapInfo(sourceImage, sourceImage?.width ?: 0, sourceImage?.height ?: 0)
            // With no image the width is 0 and nothing is updated.
            if (bitmapInfo.width > 0) {
                // Scale that fits the whole image in the view: view 1080x1920 and image 3000x2000
                // give min(0.36, 0.96) = 0.36.
                val fitScale = min(
                    width.toFloat() / bitmapInfo.width.toFloat(),
                    height.toFloat() / bitmapInfo.height.toFloat()
                )
                // Zoom, relative to fitScale, at which the image's shorter side is one pixel wider
                // than the frame: (1 + 1080) / (2000 * 0.36) ≈ 1.50, so the 2000 px side is shown
                // 1081 px wide.
                val minimumScale = if (bitmapInfo.height > bitmapInfo.width) {
                    (1f + rects.width()) / (bitmapInfo.width * fitScale)
                } else {
                    (1f + rects.width()) / (bitmapInfo.height * fitScale)
                }

                val imageCropParam = mutableUiState.value.imageCropParam
                val scale: Float
                val offsetX: Float
                val offsetY: Float
                // A stored minimumScale of 0 is taken as no earlier layout, so the image starts at
                // minimum zoom and centred.
                if (imageCropParam.minimumScale == 0f) {
                    scale = minimumScale
                    offsetX = 0f
                    offsetY = 0f
                } else {
                    // On a later layout the zoom keeps its ratio to the minimum: old scale 2 with
                    // old minimum 1.5 and new minimum 1.2 gives 1.6.
                    scale = imageCropParam.scale * minimumScale / imageCropParam.minimumScale
                    // Ratio of new to old on-screen image size, used so the pan offsets keep the
                    // same part of the image under the frame.
                    val magnification = scale * fitScale / (imageCropParam.scale * imageCropParam.fitScale)
                    offsetX = magnification * imageCropParam.offsetX
                    offsetY = magnification * imageCropParam.offsetY
                }

                // Medium and maximum zoom are fixed at twice and three times the minimum.
                mutableUiState.update {
                    it.copy(
                        bitmap = bitmapInfo.bitmap,
                        imageCropParam = ImageCropParam(offsetX, offsetY, scale, fitScale, minimumScale, minimumScale * 2, minimumScale * 3, width, height, rects, bitmapInfo),
                    )
                }
            }
        }
    }

    companion object {

        private const val PROFILE_WIDTH = 640
        private const val PROFILE_HEIGHT = 640
        private const val IMAGE_QUALITY = 90

        /**
         * Scales the bitmap to its on-screen size (scale times fitScale), then takes a frame-sized
         * square whose origin is the centred position minus the pan offsets, and finally resizes
         * it to 640x640.
         */
        private fun buildCroppedBitmap(model: ImageCropViewModel): Bitmap? {
            val bitmap = model.mutableUiState.value.bitmap
            if (bitmap != null) {
                val imageCropParam = model.mutableUiState.value.imageCropParam
                val croppedBitmap =
                    Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * imageCropParam.scale * imageCropParam.fitScale).toInt(),
                        (bitmap.height * imageCropParam.scale * imageCropParam.fitScale).toInt(),
                        true)
                val rect: Rect = imageCropParam.edge
                // The frame is square, so its width is used for both axes; negative origins are
                // clamped to 0.
                var px = (croppedBitmap.width - (rect.right - rect.left)) / 2 - imageCropParam.offsetX.toInt()
                var py = (croppedBitmap.height - (rect.right - rect.left)) / 2 - imageCropParam.offsetY.toInt()
                if (px < 0) {
                    px = 0
                }
                if (py < 0) {
                    py = 0
                }
                // 切り取り
                val result = Bitmap.createBitmap(croppedBitmap, //sourceBitmap bitmap
                    px,  // x coordinate of the first pixel in bitmap
                    py,  // y coordinate of ths first pixel in bitmap
                    rect.right - rect.left,  // width
                    rect.right - rect.left,  // height
                    null, true)
                var resizedBitmap: Bitmap = result
                // Only a crop that is not already 640x640 is redrawn into a new ARGB_8888 bitmap.
                if (result.width != PROFILE_WIDTH || result.height != PROFILE_HEIGHT) {
                    // リサイズ
                    // Bitmap srcをTransFormationを利用し、大きさを変える

                    resizedBitmap = Bitmap.createBitmap(PROFILE_WIDTH, PROFILE_HEIGHT, Bitmap.Config.ARGB_8888)
                    val cropWidth = result.width
                    val cropHeight = result.height
                    val matrix = Matrix()
                    // Moves the crop centre to the origin, scales it, then moves it to the output
                    // centre, so the image stays centred.
                    matrix.postTranslate((-cropWidth / 2.0f), (-cropHeight / 2.0f))
                    // (0 + 90) % 180 is 90, so this is always false and width and height are never
                    // swapped.
                    val isRotation = (Math.abs(0) + 90) % 180 == 0
                    val imageWidth = if (isRotation) cropHeight else cropWidth
                    val imageHeight = if (isRotation) cropWidth else cropHeight

                    if (imageWidth != PROFILE_WIDTH || imageHeight != PROFILE_HEIGHT) {
                        // The larger factor makes the crop cover the whole output: a 1080 px side
                        // gives 640/1080 ≈ 0.593.
                        val factor = max(PROFILE_WIDTH.toFloat() / imageWidth, PROFILE_HEIGHT.toFloat() / imageHeight)
                        matrix.postScale(factor, factor)
                    }

                    matrix.postTranslate((PROFILE_WIDTH / 2.0f), (PROFILE_HEIGHT / 2.0f))

                    val canvas = Canvas(resizedBitmap)
                    canvas.drawBitmap(result, matrix, null)
                }

                return resizedBitmap
            }
            return null
        }

        /**
         * Returns a new filtered bitmap turned by the given degrees; for 90 and 270 its width and
         * height are swapped, and the source is left for the caller to recycle.
         */
        private fun rotateBitmap(source: Bitmap, degree: Float): Bitmap {
            val matrix = Matrix().apply { postRotate(degree) }
            return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        }
    }
}
