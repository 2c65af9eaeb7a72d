/*
 * Serves a web page's JSON requests that arrive over a WebMessagePort and answers each on the same
 * port with a JSON result. onMessage decodes the request and routes it by action: GET_FEATURES is
 * answered at once, save and share decode a base64 data URI on the IO dispatcher and post their
 * reply back on the main thread, and the text actions run on the calling thread. Saving on older
 * Android versions may first need a storage permission prompt, which parks the request and port in
 * pendingPermission. The companion object decides which URLs count as the manga filter page.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.webkit.MimeTypeMap
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import dagger.hilt.android.internal.managers.ViewComponentManager
import java.io.File
import java.io.IOException
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.R
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import timber.log.Timber

@StabilityInferred(parameters = 0)
class MangaFilter(
    fragment: ModalWebViewFragment,
    private val shareMessage: String,
) : WebMessagePort.WebMessageCallback() {

    /**
     * Must be set before any action except GET_FEATURES can work; while it is null those actions
     * return without posting any reply.
     */
    internal var webViewWrapper: MangaFilterWebViewWrapper? = null
    /**
     * Set by saveImageBase64 just before the permission prompt is launched. Only one slot exists,
     * so a second save made before the result arrives overwrites the first request and port.
     */
    internal var pendingPermission: Pair<MangaFilterMessageRequest, WebMessagePort>? = null

    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val permissionLauncher: ActivityResultLauncher<String>
    /**
     * Each temp file created for an image share is appended here, including files whose write
     * later fails, because the file is added before its bytes are written.
     */
    val tempFiles = mutableListOf<File>()

    /**
     * Share and copy requests are debounced per action name. Saves are not debounced.
     */
    private val debounceMessage = DebounceMessage()

    /**
     * The constant's name is sent to the page as the error's cause string, so renaming a constant
     * changes what the page receives.
     */
    internal enum class Cause {
        PERMISSION,
        SYNTAX,
        UNSUPPORTED,
        STORAGE,
        UNKNOWN,
    }

    /**
     * The launcher is registered in the constructor, so a MangaFilter must be built while the
     * fragment is still initializing. AndroidX rejects registrations made after the fragment has
     * moved past CREATED.
     */
    init {
        permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            MangaFilterPermissionCallback(this, fragment),
        )
    }

    override fun onMessage(port: WebMessagePort, message: WebMessage?) {
        // A null message or a message without data is dropped with no reply.
        val data = message?.data ?: return

        val request = try {
            Json.decodeFromString(MangaFilterMessageRequest.serializer(), data)
        } catch (e: Exception) {
            // No request could be read, so the error reply carries a null id and a null action.
            val m = errorMessage(
                null,
                Cause.SYNTAX,
                e.toString(),
            )
            port.postMessage(m)
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "syntax error for MangaFilter MessagePort interface",
            )
            return
        }

        val action = request.action

        // Each handled branch returns, so only an unrecognized action reaches the UNSUPPORTED
        // reply after this block.
        when (action) {
            "GET_FEATURES" -> {
                // The list names the four actions handled below, so the page can test for support
                // before calling them.
                val response = MangaFilterGetFeaturesResponse(
                    request.id,
                    listOf(
                        "SAVE_IMAGE_BASE64",
                        "SHARE_IMAGE_BASE64",
                        "SHARE_TEXT",
                        "COPY_TEXT",
                    ),
                )
                val json = Json.encodeToString(
                    MangaFilterGetFeaturesResponse.serializer(), response,
                )
                port.postMessage(WebMessage(json))
                return
            }

            "SAVE_IMAGE_BASE64" -> {
                saveImageBase64(request, port)
                return
            }

            "SHARE_IMAGE_BASE64" -> {
                debounceMessage.debounce(action) { shareImageBase64(request, port) }
                return
            }

            "SHARE_TEXT" -> {
                debounceMessage.debounce(action) { shareText(request, port) }
                return
            }

            "COPY_TEXT" -> {
                debounceMessage.debounce(action) { copyText(request, port) }
                return
            }
        }

        // For example, action "FOO" gets a reply with the request's id, action "FOO", result
        // "ERROR" and cause "UNSUPPORTED".
        val m = errorMessage(request, Cause.UNSUPPORTED, null)
        port.postMessage(m)
        NeloUtil.logWithLevel(
            NeloUtil.NeloDebugLevel.ERROR,
            "action=$action",
            "unsupported action for MangaFilter MessagePort interface",
        )
    }

    internal fun saveImageBase64(request: MangaFilterMessageRequest, port: WebMessagePort) {
        val webViewWrapper = this.webViewWrapper ?: return
        val context = webViewWrapper.context

        // The permission is only needed on API 28 and below; from Q the MediaStore insert works
        // without it. The check comes before the payload check, so a request with no data can
        // still trigger the prompt.
        if (
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            pendingPermission = request to port
            permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }

        // A missing payload or a missing lifecycle scope ends the request silently, with no reply.
        val data = request.payload?.data ?: return
        // The display name is "MangaFilter_" followed by the current epoch milliseconds and has no
        // extension.
        val filename = FILENAME_PREFIX + System.currentTimeMillis()
        val lifecycleScope = webViewWrapper.lifecycleScope ?: return

        // Writes the image into the shared image collection on the IO dispatcher
        // and posts the result back on the main thread.
        lifecycleScope.launch(ioDispatcher) {
            // Only the first 40 characters of the data are logged, so large base64 payloads are
            // never written to the log whole.
            val (bytes, mimeType) = parseDataUri(data) ?: run {
                val m = errorMessage(
                    request,
                    Cause.UNKNOWN,
                    "failed to parse data URI",
                )
                withContext(Dispatchers.Main) { port.postMessage(m) }

                NeloUtil.logWithLevel(
                    NeloUtil.NeloDebugLevel.ERROR,
                    "data=${data.substring(0, min(40, data.length))}...",
                    "failed to parse data URI",
                )
                return@launch
            }

            val collectionUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            val values = ContentValues().also {
                it.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                it.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // IS_PENDING=1 keeps the new item hidden from other apps until the bytes are
                    // written and the flag is cleared further down.
                    it.put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }

            val resolver = webViewWrapper.contentResolver
            val uri = resolver.insert(collectionUri, values)

            if (uri == null) {
                val m = errorMessage(request, Cause.STORAGE, "failed to insert image")
                withContext(Dispatchers.Main) { port.postMessage(m) }
                return@launch
            }

            if (uri != null) {
                val stream = resolver.openOutputStream(uri) ?: run {
                    val m = errorMessage(request, Cause.STORAGE, "failed to open output stream")
                    withContext(Dispatchers.Main) { port.postMessage(m) }
                    return@launch
                }
                // use closes the stream even when the write fails or the catch block returns from
                // the coroutine.
                stream.use { out ->
                    try {
                        out.write(bytes)
                    } catch (e: IOException) {
                        val m = errorMessage(
                            request,
                            Cause.STORAGE,
                            e.toString(),
                        )
                        withContext(Dispatchers.Main) { port.postMessage(m) }
                        NeloUtil.logThrowable(
                            NeloUtil.NeloDebugLevel.ERROR,
                            e,
                            "storage error in saveImageBase64",
                        )
                        return@launch
                    }
                }

                // The stream has been closed by this point, so clearing IS_PENDING makes the
                // finished image visible in the gallery.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                }
            }

            val m = successMessage(request)
            withContext(Dispatchers.Main) { port.postMessage(m) }
        }
    }

    /**
     * request is null only for undecodable messages, in which case id and action are sent as null.
     */
    internal fun errorMessage(
        request: MangaFilterMessageRequest?,
        cause: Cause,
        message: String?,
    ): WebMessage {
        val response = MangaFilterResultResponse(
            id = request?.id,
            action = request?.action,
            result = "ERROR",
            error = MangaFilterError(
                cause = cause.name,
                message = message,
            )
        )
        val json = Json.encodeToString(
            MangaFilterResultResponse.serializer(), response,
        )
        return WebMessage(json)
    }

    private fun successMessage(request: MangaFilterMessageRequest): WebMessage {
        val response = MangaFilterResultResponse(
            id = request.id,
            action = request.action,
            result = "SUCCESS",
            error = null,
        )
        val json = Json.encodeToString(
            MangaFilterResultResponse.serializer(), response,
        )
        return WebMessage(json)
    }

    /**
     * The success reply means only that the share chooser was started, not that the user shared
     * anything. A missing payload or webViewWrapper returns with no reply.
     */
    private fun shareText(
        request: MangaFilterMessageRequest,
        port: WebMessagePort,
    ) {
        val text = request.payload?.data ?: return
        val webViewWrapper = this.webViewWrapper ?: return

        val builder = ShareCompat.IntentBuilder(webViewWrapper.context)
        builder.setChooserTitle(null)
        builder.setText(text)
        builder.setType("text/plain")
        builder.startChooser()

        val m = successMessage(request)
        port.postMessage(m)
    }

    /**
     * The text goes on the system clipboard with "text/plain" as the clip label. Only a missing
     * ClipboardManager produces an error reply; a missing payload or webViewWrapper returns
     * silently.
     */
    private fun copyText(
        request: MangaFilterMessageRequest,
        port: WebMessagePort,
    ) {
        val text = request.payload?.data ?: return
        val webViewWrapper = this.webViewWrapper ?: return

        val manager = ContextCompat.getSystemService(
            webViewWrapper.context, ClipboardManager::class.java,
        ) ?: run {
            val m = errorMessage(
                request,
                Cause.UNKNOWN,
                "ClipboardManager not found",
            )
            port.postMessage(m)
            return
        }

        val clip = ClipData.newPlainText("text/plain", text)
        manager.setPrimaryClip(clip)

        val m = successMessage(request)
        port.postMessage(m)
    }

    /**
     * Decodes the image, writes it to a temp file in the app's images directory, exposes that file
     * through a FileProvider URI, and opens a share chooser with the image and shareMessage.
     */
    private fun shareImageBase64(
        request: MangaFilterMessageRequest,
        port: WebMessagePort,
    ) {
        val webViewWrapper = this.webViewWrapper ?: return
        val data = request.payload?.data ?: return
        val lifecycleScope = webViewWrapper.lifecycleScope ?: return

        lifecycleScope.launch(ioDispatcher) {
            val (bytes, mimeType) = parseDataUri(data) ?: run {
                val m = errorMessage(
                    request,
                    Cause.UNKNOWN,
                    "failed to parse data URI",
                )
                withContext(Dispatchers.Main) { port.postMessage(m) }
                NeloUtil.logWithLevel(
                    NeloUtil.NeloDebugLevel.ERROR,
                    "data=${data.substring(0, min(40, data.length))}...",
                    "failed to parse data URI",
                )
                return@launch
            }

            // For example, "image/png" maps to "png", giving the suffix ".png". A MIME type the
            // map does not know gives ".tmp".
            val shareExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            val suffix = ".${shareExtension ?: "tmp"}"
            val context = webViewWrapper.context
            val tempFile = try {
                // createTempFile appends a unique number to the "mangafilter" prefix, so repeated
                // shares never overwrite each other's files.
                File.createTempFile("mangafilter", suffix, FileUtils2.getImagesDir(context))
            } catch (e: Exception) {
                val m = errorMessage(
                    request,
                    Cause.STORAGE,
                    e.toString(),
                )
                withContext(Dispatchers.Main) { port.postMessage(m) }
                NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.ERROR,
                    e,
                    "storage error in shareImageBase64",
                )
                return@launch
            }

            tempFiles += tempFile
            // The authority is the package name plus "." plus AUTHORITY. It must match a provider
            // declared for the app whose paths cover the images directory, otherwise getUriForFile
            // throws IllegalArgumentException.
            val authority = "${webViewWrapper.context.applicationContext.packageName}.$AUTHORITY"
            val uri = FileProvider.getUriForFile(context, authority, tempFile)

            val stream = webViewWrapper.contentResolver.openOutputStream(uri) ?: run {
                val m = errorMessage(request, Cause.STORAGE, "failed to open output stream")
                withContext(Dispatchers.Main) { port.postMessage(m) }
                return@launch
            }
            stream.use { out ->
                try {
                    out.write(bytes)
                } catch (e: IOException) {
                    val m = errorMessage(
                        request,
                        Cause.STORAGE,
                        e.toString(),
                    )
                    withContext(Dispatchers.Main) { port.postMessage(m) }
                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.ERROR,
                        e,
                        "storage error in shareImageBase64",
                    )
                    return@launch
                }
            }

            val builder = ShareCompat.IntentBuilder(context)
            builder.setChooserTitle(null)
            // shareMessage goes out as the share text next to the image stream.
            builder.setText(shareMessage)
            builder.setStream(uri)
            builder.setType(mimeType)
            builder.startChooser()

            val m = successMessage(request)
            withContext(Dispatchers.Main) { port.postMessage(m) }
        }
    }

    /**
     * Accepts only the base64 form of a data URI. For "data:image/png;base64,iVBO", the first
     * comma splits off "image/png;base64" and the first semicolon yields "image/png" and "base64",
     * so the bytes are decoded. "data:image/png,abc" has no semicolon and returns null.
     * "data:image/svg+xml;charset=utf-8;base64,…" splits into "image/svg+xml" and
     * "charset=utf-8;base64", which is not "base64", so it also returns null. The MIME type is
     * passed through as written, without checks.
     */
    private fun parseDataUri(data: String): Pair<ByteArray, String>? {
        if (!data.startsWith("data:")) return null
        val uri = data.removePrefix("data:")
        val parts = uri.split(",", limit = 2)
        if (parts.size < 2) return null
        val (dataPart, b64) = parts
        val header = dataPart.split(";", limit = 2)
        if (header.size < 2) return null
        val (mimeType, base64) = header
        // The comparison ignores case, so "BASE64" is accepted as well.
        if (!base64.equals("base64", true)) return null

        return try {
            val decoded = Base64.decode(b64, Base64.DEFAULT)
            decoded to mimeType
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            null
        }
    }

    internal companion object {

        private const val FILENAME_PREFIX = "MangaFilter_"
        internal const val PATH = "manga_filter"
        /**
         * This is only the suffix of the provider authority; the package name is prefixed when the
         * authority is built for sharing.
         */
        private const val AUTHORITY = "jp.quatenex.linemanga.android.provider"

        /** True when the URL is the manga filter page, which gets the filter's message channel. */
        internal fun isEnabledFor(
            url: String?,
            context: ViewComponentManager.FragmentContextWrapper?,
        ): Boolean = isMangaFilterUrl(url, context)

        /**
         * Both url and context must be non-null. With prefix "<scheme>://iab/manga_filter", an
         * exact match, a "?" query or a "/" subpath all match, but "<scheme>://iab/manga_filterX"
         * does not, so a longer path segment cannot pass as this page.
         */
        internal fun isMangaFilterUrl(
            url: String?,
            context: ViewComponentManager.FragmentContextWrapper?,
        ): Boolean {
            url ?: return false
            context ?: return false

            val prefix = "${context.getString(R.string.scheme)}://iab/$PATH"
            return url == prefix || url.startsWith("$prefix?") || url.startsWith("$prefix/")
        }
    }
}
