package jp.quatenex.linemanga.android.repository

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun DownloadRepositoryImpl.downloadSampleFile(
    bookId: String,
    targetFile: File,
    downloadError: Ref.ObjectRef<Throwable>,
    scope: CoroutineScope
) {
    // Errors are never rethrown; callers learn of failure only through downloadError and the
    // cancelled scope.
    try {
        downloader.downloadFile(bookId, targetFile.path)
    } catch (throwable: Throwable) {
        // Keep the failure for the caller and stop the surrounding scope
        downloadError.element = throwable
        scope.cancel()
    }
}
