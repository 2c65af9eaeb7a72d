/*
 * Resolves, creates, measures and clears the app's storage directories for downloaded books,
 * images, uploads, samples, splash movies and temporary book caches. Each directory accessor goes
 * through getDir, which builds the subdirectory under the external or internal base chosen by
 * isExternal and retries once under the internal files directory. Cache sizing and clearing work
 * over one set: the old thumbnail cache, the current temp book cache under the cache base, and
 * suffix-named book folders under the Books directory. Suspend deletions run on the IO dispatcher
 * and report a Boolean instead of throwing.
 */
package jp.quatenex.linemanga.android.data.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object FileUtils2 {

    private const val TEMP_BOOK_CACHE_SUFFIX = "_originaldelivery"
    private const val UPLOADS_DIR = "Uploads"
    private const val SAMPLES_DIR = "Samples"
    private const val IMAGES_DIR = "Images"
    private const val BOOKS_DIR = "Books"
    private const val THUMB_CACHE_DIR = "thumb_cache"
    private const val SPLASH_MOVIES_DIR = "SplashMovies"
    fun getImagesDir(context: Context) = getDir(context, getDownloadDir(context), IMAGES_DIR)

    fun getSamplesDir(context: Context) = getDir(context, getCacheDir(context), SAMPLES_DIR)

    fun getUploadsDir(context: Context) = getDir(context, getDownloadDir(context), UPLOADS_DIR)

    fun getBooksDir(context: Context) = getDir(context, getDownloadDir(context), BOOKS_DIR)

    @JvmStatic
    fun getProfileFile(context: Context) = File(getImagesDir(context), "profile.jpg")

    fun getBookFileName(bookId: String) = "$bookId.ibe"

    suspend fun clearAllBooksDir(context: Context) {
        deleteFileOrDirectory(getBooksDir(context))
    }

    fun getSplashMoviesDir(context: Context): File =
        getDir(context, getDownloadDir(context), SPLASH_MOVIES_DIR)

    /**
     * Returns whole megabytes available on the download directory's volume, or -1 if StatFs or
     * directory resolution throws.
     */
    fun getStorageFreeSpace(context: Context): Long =
        runCatching {
            val deviceStat = StatFs(getDownloadDir(context).path)
            val deviceFreeSpace = deviceStat.blockSizeLong * deviceStat.availableBlocksLong
            deviceFreeSpace.coerceAtLeast(0) / MemoryUtils.MEGA_BYTE
        }.getOrDefault(-1L)

    /**
     * Sums the length of every entry walked under each existing directory, then truncates to
     * megabytes, so 1.5 MB reports 1.
     */
    private fun getDirectorySize(vararg directories: File): Int {
        var size = 0L
        for (directory in directories) {
            if (directory.exists()) {
                size += directory.walk().map(File::length).sum()
            }
        }
        return (size / MemoryUtils.MEGA_BYTE).toInt()
    }

    fun deleteFile(file: File) {
        if (!file.exists()) return
        // Children are deleted first because File.delete cannot remove a non-empty directory.
        file.listFiles()?.forEach(::deleteFile)
        file.delete()
        Timber.d("Delete file: ${file.name}")
    }

    suspend fun deleteFileOrDirectory(file: File) = withContext(Dispatchers.IO) {
        runCatching {
            clearDir(file)
        }.getOrDefault(false)
    }

    private fun clearDir(dir: File): Boolean =
        try {
            // A directory that does not exist counts as already cleared.
            if (!dir.exists() || dir.deleteRecursively()) {
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            Timber.e(e)
            false
        }

    internal fun getCurrentTempBookCacheDir(context: Context): File = File("${getCacheDir(context)}/$BOOKS_DIR")

    /**
     * Looks in the Books download directory, not the cache base, for leftover folders ending in
     * TEMP_BOOK_CACHE_SUFFIX; any failure yields an empty array.
     */
    internal fun getOldTempBookCacheDirs(context: Context): Array<File> {
        val cacheDirs = runCatching {
            getBooksDir(context)
        }.getOrNull()
        return if (cacheDirs != null && cacheDirs.exists() && cacheDirs.isDirectory) {
            cacheDirs.listFiles { file ->
                file.isDirectory && file.name.endsWith(TEMP_BOOK_CACHE_SUFFIX)
            } ?: emptyArray()
        } else {
            emptyArray()
        }
    }

    fun deleteThumbnailFile(id: String, context: Context) {
        val thumbnailFile = runCatching {
            File(getImagesDir(context), "$id.jpg")
        }.getOrNull()
        if (thumbnailFile?.exists() == true) {
            thumbnailFile.delete()
        }
    }

    /**
     * Returns the per-book folder under the current cache Books directory, creating it if missing.
     */
    fun getTempBookCacheDir(context: Context, bookId: String) =
        File("${getCurrentTempBookCacheDir(context)}/$bookId$TEMP_BOOK_CACHE_SUFFIX").apply {
            if (!exists()) {
                mkdirs()
            }
        }

    fun getAllFileCacheSize(context: Context): Int =
        runCatching {
            getDirectorySize(
                getOldThumbCacheDir(context),
                getCurrentTempBookCacheDir(context),
                *getOldTempBookCacheDirs(context)
            )
        }.getOrDefault(0)

    internal fun getOldThumbCacheDir(context: Context) =
        getDir(context, getDownloadDir(context), THUMB_CACHE_DIR)

    suspend fun clearAllFileCache(context: Context) =
        withContext(Dispatchers.IO) {
            runCatching {
                arrayOf(
                    getOldThumbCacheDir(context),
                    getCurrentTempBookCacheDir(context),
                    *getOldTempBookCacheDirs(context)
                )
            }.getOrDefault(emptyArray())
                .map { clearDir(it) }.all { it }
        }

    suspend fun clearTempBookCacheDir(context: Context) =
        withContext(Dispatchers.IO) {
            clearDir(getCurrentTempBookCacheDir(context))
        }

    private fun getDir(
        context: Context,
        dir: File,
        subDirName: String,
        isFinally: Boolean = false
    ): File {
        val subDir = File(dir, subDirName)
        // If Images cannot be created under external storage, the call retries under filesDir; a
        // failure there, or a base already equal to filesDir, throws FileNotFoundException.
        if (!subDir.exists() && !subDir.mkdirs()) {
            // Fall back once to the internal files directory
            val filedir = context.filesDir
            if (filedir == dir)
                throw FileNotFoundException(subDir.absolutePath)
            if (isFinally)
                throw FileNotFoundException(subDir.absolutePath)
            return getDir(context, filedir, subDirName, true)
        }
        return subDir
    }


    private fun getDownloadDir(context: Context): File = if (isExternal()) {
        context.getExternalFilesDir(null) ?: context.filesDir
    } else {
        context.filesDir
    }

    private fun getCacheDir(context: Context): File = if (isExternal()) {
        context.externalCacheDir ?: context.cacheDir
    } else {
        context.cacheDir
    }

    /**
     * External storage is used only when it is mounted and removable.
     */
    private fun isExternal() =
        Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()

    @JvmStatic
    fun acceptOldTempBookCacheDir(file: File) = file.isDirectory && file.name.endsWith(TEMP_BOOK_CACHE_SUFFIX)
}
