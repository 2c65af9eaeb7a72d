/*
 * Loads each remote image once per URL as a BitmapRegionDecoder through Glide and cuts rectangular
 * regions out of it for the targets waiting on that image. Each URL maps to a
 * BitmapRegionDecoderAction in a small LRU cache, and its status moves from Init to Loading and
 * then to Success or Failed. submit runs in MainScope, so the cache, the status and the target
 * lists are touched on the main thread, while fetching and decoding move to the IO and Default
 * dispatchers. Targets are held by position through weak references and are served when the
 * decoder arrives, or at once if it is already loaded.
 */
package jp.quatenex.linemanga.android.viewer.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import androidx.annotation.MainThread
import androidx.core.util.keyIterator
import com.bumptech.glide.Glide
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.glide.loader.OriginalViewerUrl
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ImageStreamRegionLoader(
    private val context: Context,
) {

    /**
     * Keyed by image URL; the 6 goes straight to the cache constructor, and that class decides
     * eviction.
     */
    private val bitmapCache = BitmapRegionDecoderActionLruCache(6)

    val cache: BitmapRegionDecoderActionLruCache
        get() = bitmapCache

    /**
     * MainScope pairs Dispatchers.Main with a SupervisorJob, so one failing load does not cancel
     * the others, and code after each withContext resumes on the main thread.
     */
    val scope = MainScope()

    /**
     * Decodes target.rect off the main thread and then calls onBitmapDecoded on the caller's
     * dispatcher; the bitmap is null if the decoder was already recycled or decodeRegion threw, so
     * callbacks must accept null.
     */
    private suspend fun createBitmapAndCallback(decoder: BitmapRegionDecoder, target: ImageTarget) {
        val bitmap = withContext(Dispatchers.Default) {
            var bm: Bitmap? = null
            if (!decoder.isRecycled) {
                try {
                    bm = decoder.decodeRegion(target.rect, null)
                } catch (e: Throwable) {
                    // Every throwable is caught and logged at WARN, so one bad region does not end
                    // the loop that serves the remaining targets.
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "ImageStreamRegionLoader OOM: ${e.message}")
                }
            }
            bm
        }
        Timber.d("#Memory bitmap create and callback: $target")
        target.targetCallback.onBitmapDecoded(bitmap, target.position)
    }

    /**
     * A null target still creates and starts the load for url, which fills the cache without any
     * callback.
     */
    @MainThread
    fun submit(url: String, target: ImageTarget?) {
        Timber.d("#Memory submit: $url $target")
        scope.launch {
            // The action is looked up or created and stored before branching, so a later submit
            // for the same URL finds Loading and only appends its target instead of starting a
            // second request.
            var bitmapDecoder = bitmapCache[url]
            if (bitmapDecoder == null) {
                bitmapDecoder = BitmapRegionDecoderAction(DecoderActionStatus.Init, url)
            }
            if (bitmapCache[url] == null) {
                bitmapCache.put(url, bitmapDecoder)
            }
            when (bitmapDecoder.status) {
                DecoderActionStatus.Init -> {
                    /**
                     * 如果没有加载过，需要发起加载
                     */
                    target?.let {
                        // A weak reference lets the target be collected while the download runs;
                        // cleared entries are dropped in the loops below.
                        bitmapDecoder.targetList.append(
                            target.position,
                            WeakReference(target)
                        )
                    }
                    bitmapDecoder.status = DecoderActionStatus.Loading

                    flow<BitmapRegionDecoder> {
                        val glideApi = Glide.with(context)
                            .`as`(BitmapRegionDecoder::class.java)
                            .load(OriginalViewerUrl(bitmapDecoder.imageUrl))
                            .submit()
                        val decoder = withContext(Dispatchers.IO) {
                            // The blocking get on the Glide future runs on the IO dispatcher;
                            // cancel is called only after the result has been obtained.
                            glideApi.get()
                        }
                        glideApi.cancel(true)
                        emit(decoder)
                    }
                        .retry(3) { e ->
                            if (e is IOException) {
                                // Only IOExceptions are retried, up to three more times with a 100
                                // ms pause, so at most four fetch attempts run; any other error
                                // goes straight to catch.
                                delay(100)
                                true
                            } else {
                                false
                            }
                        }
                        .catch {
                            val isIoException = it is IOException
                            NetworkStater.getInstance().let { stater ->
                                NeloUtil.logWithErrorCode(
                                    logLevel = if (isIoException) NeloUtil.NeloDebugLevel.ERROR else NeloUtil.NeloDebugLevel.WARN,
                                    throwable = it,
                                    errorCode = "0502_0001",
                                    message = "#Memory ImageStreamRegionLoader load InputStream " +
                                            "to BitmapRegionDecoder failed: $bitmapDecoder, but will fallback with onBitmapLoadFailed, " +
                                            "isNetworkConnected: ${stater.isNetworkConnected}, " +
                                            "isSlowNetwork: ${stater.isSlowNetworkStatus}"
                                )
                            }
                            // After an IO failure, each live target whose isTargetVisible returns
                            // false gets onTargetReady, and cleared or other targets are removed.
                            if (isIoException) {
                                val keys = bitmapDecoder.targetList.keyIterator()
                                while (keys.hasNext()) {
                                    val pos = keys.nextInt()
                                    val targetCallback = bitmapDecoder.targetList[pos].get()
                                    if (targetCallback != null) {
                                        val callback = targetCallback.targetCallback
                                        val position = targetCallback.position
                                        if (!callback.isTargetVisible(position)) {
                                            Timber.d("#Memory loop callback $pos $targetCallback")
                                            callback.onTargetReady(position)
                                            continue
                                        }
                                    }
                                    Timber.d("#Memory remove when recycled $pos $targetCallback")
                                    bitmapDecoder.targetList.remove(pos)
                                }
                            }
                            bitmapDecoder.status = DecoderActionStatus.Failed
                            // Removing the failed action from the cache means the next submit for
                            // this URL starts again from Init.
                            bitmapCache.remove(bitmapDecoder.imageUrl)
                        }
                        .collect { decoder ->
                            bitmapDecoder.decoder = decoder
                            // Status is set before the suspending decodes, so a submit arriving
                            // meanwhile takes the Success branch and decodes its own region.
                            bitmapDecoder.status = DecoderActionStatus.Success
                            // Targets added while Loading are served here; for example, targets at
                            // positions 3 and 4 registered before the fetch ended each get a
                            // decodeRegion call in turn, the second waiting for the first.
                            val keys = bitmapDecoder.targetList.keyIterator()
                            while (keys.hasNext()) {
                                val pos = keys.nextInt()
                                val targetCallback = bitmapDecoder.targetList[pos].get()
                                if (targetCallback != null) {
                                    val callback = targetCallback.targetCallback
                                    val position = targetCallback.position
                                    if (!callback.isTargetVisible(position)) {
                                        Timber.d("#Memory loop callback $pos $targetCallback")
                                        decoder?.let { createBitmapAndCallback(it, targetCallback) }
                                        continue
                                    }
                                }
                                Timber.d("#Memory remove when recycled $pos $targetCallback")
                                bitmapDecoder.targetList.remove(pos)
                            }
                        }
                }
                // A load is already running, so the target only joins the list and is served when
                // collect runs.
                DecoderActionStatus.Loading -> {
                    target?.let {
                        bitmapDecoder.targetList.append(
                            target.position,
                            WeakReference(target)
                        )
                    }
                }
                DecoderActionStatus.Success -> {
                    // With a decoder already present, this target's rect is decoded at once,
                    // unless isTargetVisible returns true for it.
                    if (target != null && bitmapDecoder.decoder != null ) {
                        if (target.targetCallback.isTargetVisible(target.position)) {
                            return@launch
                        }
                        Timber.d("#Memory direct create bitmap when success $target")
                        createBitmapAndCallback(bitmapDecoder.decoder!!, target)
                    }
                }
                // The catch block removes failed actions from the cache, so a Failed action is
                // rarely found here and needs no work.
                DecoderActionStatus.Failed -> {}
            }
        }
    }

}
