/*
 * Deletes the "<id>.jpg" thumbnail from the images directory off the caller's thread, in the
 * process-wide lifecycle scope on the IO dispatcher.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ThumbnailFileDeleter {
    @JvmStatic
    fun deleteThumbnailFile(id: String) {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // An exception while building the path becomes null and nothing is deleted; absent
                // files are skipped too.
                runCatching { File(FileUtils.getImagesDir(FileUtils.getStorageDir(), false), "$id.jpg") }
                    .getOrNull()
                    ?.takeIf { it.exists() }?.delete()
            }
        }
    }
}
