/*
 * Loads manga page bitmaps through Glide for the viewer and hands each result to caller callbacks
 * on the main thread. Each bind method builds a single-shot flow with loadBitmapFlow, which
 * suspends on one Glide request, retries certain Glide failures up to three times and finally
 * emits a Result instead of throwing. bindDoubleImage runs two such flows together and draws the
 * left and right pages onto one white canvas, writing each page's offsets into the pair's spaces
 * array. preload warms Glide with the same retry rules but no callback. All loads run in scope,
 * and retryCounts, shared by both paths, puts a per-URL signature into every request.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import jp.quatenex.linemanga.android.data.Image
import jp.quatenex.linemanga.android.data.ImagePair
import jp.quatenex.linemanga.android.ui_core.glide.ViewerBitmapSplitTransformation
import jp.quatenex.linemanga.android.ui_core.glide.ViewerBitmapTransformer
import jp.quatenex.linemanga.android.ui_core.glide.ViewerImageLoadListener
import jp.quatenex.linemanga.android.ui_core.glide.ViewerNothingTransformer
import jp.quatenex.linemanga.android.ui_core.glide.loader.OriginalViewerUrl
import jp.quatenex.linemanga.android.ui_core.util.BitmapUtils
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.viewer.ui.epubview.ZoomImageView
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.retry
import timber.log.Timber

class BaseLineMangaViewActivityImageLoader {
    /**
     * Main-dispatcher scope that owns every load, so callbacks run on the main thread; cancelling
     * it stops all loads, and cancelling a Job returned by a bind method clears that load's Glide
     * target through invokeOnCancellation.
     */
    val scope = MainScope()
    /**
     * Logs any exception that escapes a launched coroutine with Timber; load failures inside the
     * flows are normally already turned into Result values by catch before they get this far.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e -> Timber.e(e) }
    /**
     * Number of retryable failures seen per URL, kept for the life of this object and shared by
     * loadBitmapFlow and preload. The count is used as the Glide signature, so after a failure the
     * next request for that URL carries a new cache key instead of matching the entry made under
     * the old count; a URL that failed once is requested with ObjectKey(1) from then on.
     */
    private val retryCounts = mutableMapOf<String, Int>()

    /**
     * Returns a cold flow that emits exactly one Result: the loaded bitmap, or the last failure
     * once retries run out or the error is not retryable, since catch turns any thrown failure
     * into Result.failure. Every collection and every retry re-runs the flow block and so starts a
     * new Glide request.
     */
    private fun loadBitmapFlow(
        view: View,
        imageUrl: String?,
        priority: Priority,
        transform: BitmapTransformation,
        funcName: String,
        bookId: String
    ): Flow<Result<Bitmap>> {
        // A null or blank URL never reaches Glide; callers get a single failure and call their
        // onLoadFailed.
        if (imageUrl.isNullOrBlank()) {
            return flowOf(Result.failure(Exception("imageUrl is NullOrBlank")))
        }

        // A captured var, so the retry lambda's increment is seen when the flow block runs again:
        // if the stored count is 0, attempt one uses 0 and the attempt after a retryable failure
        // uses 1.
        var retryCount = retryCounts.getOrDefault(imageUrl, 0)

        return flow<Result<Bitmap>> {
            emit(
                suspendCancellableCoroutine { continuation ->
                    if (!continuation.isActive) return@suspendCancellableCoroutine

                    // Glide.with(view) ties the request to the lifecycle of the activity or
                    // fragment that holds the view.
                    val requestManager = Glide.with(view)
                    // The retry count in the signature changes the cache key per attempt; the
                    // transformation comes from each caller.
                    val request = requestManager
                        .asBitmap()
                        .load(OriginalViewerUrl(imageUrl = imageUrl))
                        .priority(priority)
                        .transform(transform)
                        .signature(ObjectKey(retryCount))

                    // Used only to log failures and the loaded bitmap's size under funcName and
                    // bookId.
                    val logger = ViewerImageLoadListener(funcName, bookId)

                    // The listener and the target split the work: a failure resumes the coroutine
                    // from the listener, while success resumes it only from the target's
                    // onResourceReady, after the listener has logged the size.
                    val target = request.listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (!continuation.isActive) return false
                            // Resumes with the GlideException so the retry lambda can inspect its
                            // root causes; a null cause is replaced by a new GlideException naming
                            // the URL.
                            continuation.resumeWithException(e ?: GlideException("Glide onLoadFailed unknown cause imageUrl : $imageUrl"))
                            logger.onLoadFailed(e, model, target, isFirstResource)
                            // Returning false lets Glide continue its normal failure handling for
                            // the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Logs only; the bitmap itself reaches the coroutine through the
                            // target below, which Glide still calls because this returns false.
                            if (continuation.isActive) {
                                logger.logBitmapSize(resource, model, dataSource)
                            }
                            return false
                        }
                    })
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                                if (continuation.isActive) {
                                }
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The only success path: resumes with the bitmap, skipped if the
                                // coroutine was cancelled in the meantime.
                                if (continuation.isActive) {
                                    continuation.resume(Result.success(resource))
                                }
                            }

                            override fun onLoadStarted(placeholder: Drawable?) {
                                if (continuation.isActive) {
                                }
                            }
                        })
                    // When the collector is cancelled, for example by cancelling a bind Job or
                    // scope, the pending request is cleared so Glide stops loading into this
                    // target.
                    continuation.invokeOnCancellation { requestManager.clear(target) }
                }
            )
        }
            .retry(3) { cause ->
                if (cause is GlideException) {
                    // Allows up to three retries, four attempts in all. A Glide failure is retried
                    // only if one of its root causes is an IOException, IllegalArgumentException
                    // or RuntimeException; any other exception goes straight to catch.
                    val isRetryable = cause.rootCauses.any { e ->
                        e is IOException || e is IllegalArgumentException || e is RuntimeException
                    }

                    if (isRetryable) {
                        // The bump goes into both the map and the captured var, so the next
                        // attempt here and later loads of the same URL, including preload, use the
                        // new signature.
                        retryCounts[imageUrl] = ++retryCount
                    }
                    // Waits 100 ms after every Glide failure, even one that will not be retried.
                    delay(100)
                    // true re-runs the flow block with the new signature; false lets the exception
                    // reach catch.
                    isRetryable
                } else {
                    false
                }
            }
            .catch { e -> emit(Result.failure(e)) }
    }


    /**
     * Loads one page at IMMEDIATE priority with ViewerBitmapTransformer; the returned Job cancels
     * the load.
     */
    fun bindSingleImage(
        view: ZoomImageView,
        imageUrl: String?,
        bookId: String,
        onResourceReady: (Bitmap) -> Unit,
        onLoadFailed: () -> Unit
    ): Job {
        // The flow emits one Result, so collect runs once: a bitmap goes to onResourceReady and
        // any failure, including a blank URL, goes to onLoadFailed.
        return scope.launch(exceptionHandler) {
            loadBitmapFlow(
                view,
                imageUrl,
                Priority.IMMEDIATE,
                ViewerBitmapTransformer(),
                "BaseLineMangaViewActivity #bindSingleImage #1",
                bookId
            ).collect { result ->
                result.getOrNull()?.let { onResourceReady(it) } ?: onLoadFailed()
            }
        }
    }

    /**
     * Like bindSingleImage, but passes the Image's splitIndex, height and splitHeightStartPosition
     * to ViewerBitmapSplitTransformation, so the delivered bitmap is whatever that transformation
     * makes from the loaded image.
     */
    fun bindVerticalSingleImage(
        view: View,
        image: Image,
        bookId: String,
        onResourceReady: (Bitmap) -> Unit,
        onLoadFailed: () -> Unit
    ): Job {
        return scope.launch(exceptionHandler) {
            loadBitmapFlow(
                view,
                image.url,
                Priority.IMMEDIATE,
                ViewerBitmapSplitTransformation(
                    image.splitIndex,
                    image.height,
                    image.splitHeightStartPosition
                ),
                "BaseLineMangaViewActivity #bindVerticalSingleImage #1",
                bookId
            ).collect { result ->
                result.getOrNull()?.let { onResourceReady(it) } ?: onLoadFailed()
            }
        }
    }

    /**
     * Loads at NORMAL priority with ViewerNothingTransformer. Unlike the other bind methods it
     * returns no Job, so this load stops only when scope is cancelled or through Glide's lifecycle
     * handling.
     */
    fun bindChangeViewerTypeAnimation(
        view: View,
        url: String?,
        bookId: String,
        onResourceReady: (Bitmap) -> Unit,
        onLoadFailed: () -> Unit
    ) {
        scope.launch(exceptionHandler) {
            loadBitmapFlow(
                view,
                url,
                Priority.NORMAL,
                ViewerNothingTransformer(),
                "BaseLineMangaViewActivity #bindChangeViewerTypeAnimation #3",
                bookId
            ).collect { result ->
                    result.getOrNull()?.let { onResourceReady(it) } ?: onLoadFailed()
            }
        }
    }

    /**
     * Loads both pages of a pair at HIGH priority, merges whichever pages loaded into one bitmap
     * that gives each page half the screen width, and delivers it. onLoadFailed is called when
     * neither page loads or the screen size reads as zero. When imagePair.spaces holds exactly
     * four values, they are overwritten in place with the blank margins around each page in the
     * merged bitmap.
     */
    fun bindDoubleImage(
        context: Context,
        view: ZoomImageView,
        imagePair: ImagePair,
        bookId: String,
        onResourceReady: (Bitmap) -> Unit,
        onLoadFailed: () -> Unit
    ): Job {
        return scope.launch(exceptionHandler) {
            // A missing left image gives a null URL, which fails at once and leaves the right page
            // alone in the result.
            val left = loadBitmapFlow(
                view,
                imagePair.leftImage?.url,
                Priority.HIGH,
                ViewerBitmapTransformer(),
                "BaseLineMangaViewActivity #bindDoubleImage #1",
                bookId
            )

            val right = loadBitmapFlow(
                view,
                imagePair.rightImage?.url,
                Priority.HIGH,
                ViewerBitmapTransformer(),
                "BaseLineMangaViewActivity #bindDoubleImage #1",
                bookId
            )

            // combine runs the block once both flows have emitted; each emits exactly one Result,
            // so the merge happens once, and a failed side becomes null here.
            combine(left, right) { results ->
                val leftBitmap = results[0].getOrNull()
                val rightBitmap = results[1].getOrNull()
                val screenWidth = WindowUtils.getScreenWidth(context)
                val screenHeight = WindowUtils.getScreenHeight(context)
                val spaces = imagePair.spaces

                // 두 이미지 중 하나 이상 로드에 성공하면 로드 성공 처리
                val mergedBitmap: Bitmap? = if (leftBitmap != null || rightBitmap != null) {
                    // With no usable screen size the merge is skipped, and the null success leads
                    // to onLoadFailed.
                    if (screenWidth == 0 || screenHeight == 0) {
                        return@combine Result.success<Bitmap?>(null)
                    }

                    // Each page gets half the screen width. Example: a 1080x1920 screen gives
                    // border 540 and screenImageRatio 540/1920 = 0.28125.
                    val border = screenWidth / 2
                    val screenImageRatio = border.toFloat() / screenHeight

                    // A missing page contributes 0 for width, height and ratio.
                    val leftBitmapWidth = max(leftBitmap?.width ?: 0, 0)
                    val leftBitmapHeight = max(leftBitmap?.height ?: 0, 0)
                    val rightBitmapWidth = max(rightBitmap?.width ?: 0, 0)
                    val rightBitmapHeight = max(rightBitmap?.height ?: 0, 0)
                    val leftImageRatio = if (leftBitmap == null) 0f else leftBitmapWidth.toFloat() / leftBitmapHeight
                    val rightImageRatio = if (rightBitmap == null) 0f else rightBitmapWidth.toFloat() / rightBitmapHeight

                    // 좌우 이미지의 화면 비율
                    val isLeftImageRatioWider = leftImageRatio > screenImageRatio
                    // A page counts as wider when its width/height exceeds the half-screen ratio:
                    // on the 1080x1920 example, an 800x1200 page has ratio 0.667 > 0.28125, so it
                    // is wider. A missing page has ratio 0 and is never wider.
                    val isRightImageRatioWider = rightImageRatio > screenImageRatio

                    // widthGiven says whether the page exists and heightGiven whether it is wider
                    // than the half screen; the returned pair is read as (width, height) and
                    // passed to scaleBitmap.
                    val leftScaledBitmapSize = BitmapUtils.calculateSizes(
                        widthGiven = leftBitmap != null,
                        heightGiven = isLeftImageRatioWider,
                        width = border,
                        height = screenHeight,
                        ratio = leftImageRatio,
                    )

                    val leftScaledBitmap = BitmapUtils.scaleBitmap(
                        leftBitmap,
                        leftScaledBitmapSize.first.toFloat(),
                        leftScaledBitmapSize.second.toFloat()
                    )

                    val rightScaledBitmapSize = BitmapUtils.calculateSizes(
                        widthGiven = rightBitmap != null,
                        heightGiven = isRightImageRatioWider,
                        width = border,
                        height = screenHeight,
                        ratio = rightImageRatio,
                    )

                    val rightScaledBitmap = BitmapUtils.scaleBitmap(
                        rightBitmap,
                        rightScaledBitmapSize.first.toFloat(),
                        rightScaledBitmapSize.second.toFloat()
                    )

                    // The branch depends on which pages loaded and, when both did, on whether each
                    // is wider than the half-screen ratio; each branch yields the merged bitmap
                    // and, if spaces has four entries, rewrites them.
                    when {
                        // Only the left page loaded; leftBitmap is non-null here because at least
                        // one page did. Slots 0 and 1 are zeroed, the left page's scaled height
                        // and width go into slots 2 and 3, and the page is composed with no right
                        // margin.
                        rightBitmap == null -> {
                            // 한 페이지만 있거나 좌우 페이지 Bitmap Size가 다른 경우
                            if (spaces?.size == 4) {
                                spaces[0] = 0f
                                spaces[1] = 0f
                                spaces[2] = leftScaledBitmapSize.second.toFloat() // top
                                spaces[3] = leftScaledBitmapSize.first.toFloat() // left
                            }
                            BitmapUtils.composeBitmap(
                                leftScaledBitmap!!,
                                leftBitmap!!,
                                leftScaledBitmapSize.first,
                                leftScaledBitmapSize.second,
                                marginRight = 0f
                            )
                        }

                        // Only the right page loaded, mirroring the branch above: its scaled
                        // height and width go into slots 0 and 1, slots 2 and 3 are zeroed, and
                        // marginRight is the page's own scaled width.
                        leftBitmap == null -> {
                            // 한 페이지만 있거나 좌우 페이지 Bitmap Size가 다른 경우
                            if (spaces?.size == 4) {
                                spaces[0] = rightScaledBitmapSize.second.toFloat() // top
                                spaces[1] = rightScaledBitmapSize.first.toFloat() // left
                                spaces[2] = 0f
                                spaces[3] = 0f
                            }
                            BitmapUtils.composeBitmap(
                                rightScaledBitmap!!,
                                rightBitmap,
                                rightScaledBitmapSize.first,
                                rightScaledBitmapSize.second,
                                marginRight = rightScaledBitmapSize.first.toFloat()
                            )
                        }

                        // Both pages are wider than the half screen. The canvas is twice the right
                        // page's scaled width and as tall as the taller page, and each page is
                        // centred vertically. Example: left scaled to 540x900 and right to 540x800
                        // give a 1080x900 canvas, with the left page at y 0 and the right at y 50.
                        isLeftImageRatioWider && isRightImageRatioWider -> {
                            // 좌우 이미지 모두 세로를 기준으로 해야하는 상황
                            // 길어진 이미지를 기준으로 screen height을 더 늘린다
                            val bitmapWidth = rightScaledBitmapSize.first * 2
                            val bitmapHeight = max(leftScaledBitmapSize.second, rightScaledBitmapSize.second)

                            val maxSizedBitmap = Bitmap.createBitmap(
                                bitmapWidth,
                                bitmapHeight,
                                Bitmap.Config.ARGB_8888
                            )

                            val canvas = Canvas(maxSizedBitmap)
                            // The white fill shows wherever a page does not cover the canvas; the
                            // other two branches fill the same way.
                            canvas.drawColor(Color.WHITE)

                            canvas.drawBitmap(
                                leftScaledBitmap!!,
                                0f,
                                ((maxSizedBitmap.height - leftScaledBitmapSize.second) / 2).toFloat(),
                                null
                            )
                            // The right page starts at an x equal to its own scaled width,
                            // directly after the left half.
                            canvas.drawBitmap(
                                rightScaledBitmap!!,
                                rightScaledBitmapSize.first.toFloat(),
                                ((maxSizedBitmap.height - rightScaledBitmapSize.second) / 2).toFloat(),
                                null
                            )
                            // Slots 0 and 2 hold the vertical offset of the left and right page,
                            // the shorter page getting half the height difference; in the example
                            // spaces becomes [0, 0, 50, 0].
                            if (spaces?.size == 4) {
                                spaces[0] =
                                    (if (leftScaledBitmapSize.second > rightScaledBitmapSize.second) 0 else (rightScaledBitmapSize.second - leftScaledBitmapSize.second) / 2).toFloat()
                                spaces[1] = 0f
                                spaces[2] =
                                    (if (rightScaledBitmapSize.second > leftScaledBitmapSize.second) 0 else (leftScaledBitmapSize.second - rightScaledBitmapSize.second) / 2).toFloat()
                                spaces[3] = 0f
                            }
                            maxSizedBitmap
                        }

                        // Neither page is wider than the half screen. The canvas is twice the
                        // wider scaled page and takes its height from the left page alone; the
                        // left page is drawn ending at the centre line and the right one starting
                        // there.
                        !isLeftImageRatioWider && !isRightImageRatioWider -> {
                            // 좌우 이미지 모두 가로를 기준으로 해야하는 상황
                            val leftBitmapWidth = leftScaledBitmapSize.first
                            val leftBitmapHeight = leftScaledBitmapSize.second

                            val rightBitmapWidth = rightScaledBitmapSize.first
                            // 길어진 이미지 기준으로 screen width을 정한다.
                            var bitmapWidth: Int
                            val bitmapHeight: Int

                            // Example: scaled widths 400 and 500 give a 1000-wide canvas, so the
                            // left page is drawn at x 100 and the right at x 500.
                            bitmapWidth = if (leftBitmapWidth > rightBitmapWidth) {
                                leftBitmapWidth * 2
                            } else {
                                rightBitmapWidth * 2
                            }
                            bitmapHeight = leftBitmapHeight

                            val maxSizedBitmap = Bitmap.createBitmap(
                                bitmapWidth,
                                bitmapHeight,
                                Bitmap.Config.ARGB_8888
                            )

                            val canvas = Canvas(maxSizedBitmap)
                            canvas.drawColor(Color.WHITE)

                            canvas.drawBitmap(
                                leftScaledBitmap!!,
                                (maxSizedBitmap.width / 2 - leftScaledBitmapSize.first).toFloat(),
                                0f,
                                null
                            )
                            canvas.drawBitmap(
                                rightScaledBitmap!!,
                                (maxSizedBitmap.width / 2).toFloat(),
                                0f,
                                null
                            )
                            // Slots 1 and 3 hold the horizontal gap beside the narrower page; in
                            // the example spaces becomes [0, 100, 0, 0].
                            if (spaces?.size == 4) {
                                spaces[0] = 0f
                                spaces[1] = (if (leftBitmapWidth > rightBitmapWidth) 0 else (rightBitmapWidth - leftBitmapWidth)).toFloat()
                                spaces[2] = 0f
                                spaces[3] = (if (rightBitmapWidth > leftBitmapWidth) 0 else (leftBitmapWidth - rightBitmapWidth)).toFloat()
                            }
                            maxSizedBitmap
                        }

                        else -> {
                            // 좌우 이미지의 기준이 서로 다른 상황
                            val leftBitmapWidth = leftScaledBitmapSize.first
                            // One page is wider than the half screen and the other is not. The
                            // canvas takes twice the larger scaled width and the larger scaled
                            // height; both pages meet at the centre line and each is centred
                            // vertically.
                            val leftBitmapHeight = leftScaledBitmapSize.second

                            val rightBitmapWidth = rightScaledBitmapSize.first
                            val rightBitmapHeight = rightScaledBitmapSize.second
                            // 길어진 이미지 기준으로 screen width을 정한다.
                            val bitmapWidth: Int

                            bitmapWidth = if (leftBitmapWidth > rightBitmapWidth) {
                                leftBitmapWidth * 2
                            } else {
                                rightBitmapWidth * 2
                            }
                            // 길어진 이미지 기준으로 screen height을 정한다.
                            val bitmapHeight = if (leftBitmapHeight > rightBitmapHeight) {
                                leftBitmapHeight
                            } else {
                                rightBitmapHeight
                            }

                            val maxSizedBitmap = Bitmap.createBitmap(
                                bitmapWidth,
                                bitmapHeight,
                                Bitmap.Config.ARGB_8888
                            )

                            val canvas = Canvas(maxSizedBitmap)
                            canvas.drawColor(Color.WHITE)

                            // Example: left scaled to 540x700 and right to 400x900 give a 1080x900
                            // canvas, with the left page at (0, 100) and the right at (540, 0).
                            canvas.drawBitmap(
                                leftScaledBitmap!!,
                                (maxSizedBitmap.width / 2 - leftScaledBitmapSize.first).toFloat(),
                                ((maxSizedBitmap.height - leftScaledBitmapSize.second) / 2).toFloat(),
                                null
                            )
                            canvas.drawBitmap(
                                rightScaledBitmap!!,
                                (maxSizedBitmap.width / 2).toFloat(),
                                ((maxSizedBitmap.height - rightScaledBitmapSize.second) / 2).toFloat(),
                                null
                            )
                            // Slots 0 and 2 hold each page's vertical offset and slots 1 and 3 the
                            // horizontal gap beside the narrower page; in the example spaces
                            // becomes [100, 0, 0, 140].
                            if (spaces?.size == 4) {
                                spaces[0] =
                                    (if (leftScaledBitmapSize.second > rightScaledBitmapSize.second) 0 else (rightScaledBitmapSize.second - leftScaledBitmapSize.second) / 2).toFloat()
                                spaces[1] =
                                    (if (leftBitmapWidth > rightBitmapWidth) 0 else (rightBitmapWidth - leftBitmapWidth)).toFloat()
                                spaces[2] =
                                    (if (rightScaledBitmapSize.second > leftScaledBitmapSize.second) 0 else (leftScaledBitmapSize.second - rightScaledBitmapSize.second) / 2).toFloat()
                                spaces[3] =
                                    (if (rightBitmapWidth > leftBitmapWidth) 0 else (leftBitmapWidth - rightBitmapWidth)).toFloat()
                            }
                            maxSizedBitmap
                        }
                    }
                } else {
                    null
                }
                // A null merged bitmap is still a success, but the collector below calls
                // onLoadFailed for it.
                Result.success(mergedBitmap)
            }.collect { result ->
                result.getOrNull()?.let { onResourceReady(it) } ?: onLoadFailed()
            }
        }
    }

    /**
     * Warms Glide for one URL at NORMAL priority with ViewerBitmapTransformer, with no target or
     * callback. It uses the same retry rules and the shared retryCounts as loadBitmapFlow, so a
     * later bind for this URL builds its request with the signature preload last used. A null
     * context or blank URL ends the coroutine at once, and every load failure is swallowed.
     */
    fun preload(
        context: Context?,
        imageUrl: String?,
        logName: String,
        bookId: String
    ): Job {
        return scope.launch(exceptionHandler) {
            if (context == null) return@launch
            if (imageUrl.isNullOrBlank()) return@launch
            var retryCount = retryCounts.getOrDefault(imageUrl, 0)
            // The flow emits Unit once; the empty catch drops the final failure, and collect only
            // drives the flow.
            flow<Unit> {
                emit(
                    suspendCancellableCoroutine { continuation ->
                        if (!continuation.isActive) return@suspendCancellableCoroutine
                        // Tied to the context rather than a view, and no cancellation handler
                        // clears this request, so cancelling the Job does not stop a load that has
                        // already started.
                        val glideRequestManager = Glide.with(context)
                        val logger = ViewerImageLoadListener(logName, bookId)

                        val request = glideRequestManager
                            .asBitmap()
                            .load(OriginalViewerUrl(imageUrl = imageUrl))
                            .priority(Priority.NORMAL)
                            .signature(ObjectKey(retryCount))
                            .transform(ViewerBitmapTransformer())

                        request.listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (!continuation.isActive) return false
                                continuation.resumeWithException(e ?: GlideException("Glide onLoadFailed unknown cause url:$imageUrl"))
                                logger.onLoadFailed(e, model, target, isFirstResource)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (continuation.isActive) {
                                    // Here success is taken from the listener, because preload has
                                    // no target of its own to report it.
                                    continuation.resume(Unit)
                                    logger.logBitmapSize(
                                        resource,
                                        model,
                                        dataSource
                                    )
                                }
                                return false
                            }
                        })
                            .preload()
                    }
                )
            }
                .retry(3) { cause ->
                    if (cause is GlideException) {
                        val isRetryable = cause.rootCauses.any { e ->
                            e is IOException || e is IllegalArgumentException || e is RuntimeException
                        }

                        if (isRetryable) {
                            retryCounts[imageUrl] = ++retryCount
                        }
                        delay(100)
                        isRetryable
                    } else {
                        false
                    }
                }
                .catch { }
                .collect()
        }
    }
}
