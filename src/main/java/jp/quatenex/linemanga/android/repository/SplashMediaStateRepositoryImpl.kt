/*
 * Keeps a local cache of MP4 splash movies and decides which one, if any, to play at startup.
 * downloadSplashMovies fetches each unexpired MP4 into the splash movie directory and hashes it
 * with SHA-256, deleting it on a mismatch or failure. It then removes files that belong to no
 * listed MP4 splash. prepareSplashMedia later maps the first available splash to None, Download or
 * Show. Both paths build file locations through getSplashMovieFile, so a file written by one is
 * found by the other.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.Date
import jp.quatenex.linemanga.android.api.download.Downloader
import jp.quatenex.linemanga.android.data.Splash
import jp.quatenex.linemanga.android.data.firstAvailableSplashOrNull
import jp.quatenex.linemanga.android.data.splashmedia.SplashMediaAction
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import timber.log.Timber

class SplashMediaStateRepositoryImpl(
  val sharedPreferenceStore: AppSharedPreferenceStore,
  val context: Context,
  val downloader: Downloader
) : SplashMediaStateRepository {
  override fun downloadSplashMovies(splashes: List<Splash>): Flow<Unit> = singleEmitOnIOThread {
    val now = Date()
    // Start dates are not checked, so splashes that begin later are fetched ahead of time; ended
    // ones are skipped.
    val nowMp4Splashes =
      splashes.filter { it.type == "MP4" && now.before(it.endExclusive) }

    // Download mp4 files if not exists
    for (splashItem in nowMp4Splashes) {
      val splashFile = getSplashMovieFile(context, splashItem.url, splashItem.checksum)
      // The checksum is part of the file name, so a changed checksum for the same URL maps to a
      // new file and triggers a fresh download.
      if (!splashFile.exists()) {
        // download file if not exists
        try {
          val actualChecksum = downloader.downloadFileAndCalcMessageDigest(
            splashItem.url,
            splashFile.absolutePath,
            "SHA-256"
          )
          // Compared case-insensitively, so upper- and lower-case hex digests of the same hash
          // match.
          if (actualChecksum.lowercase() != splashItem.checksum.lowercase()) {
            NeloUtil.logWithLevel(
              NeloUtil.NeloDebugLevel.ERROR,
              "checksum does not match",
              "url=${splashItem.url}, " +
                "expected=${splashItem.checksum}, " +
                "actual=${actualChecksum}"
            )
            // Never use the wrong file
            splashFile.delete()
          }
        } catch (e: Throwable) {
          // Caught per item, so one failed download does not stop the remaining splashes. A part
          // written before the failure is deleted, so it is not played as a whole file later.
          splashFile.delete()
          NeloUtil.logThrowable(
            NeloUtil.NeloDebugLevel.ERROR,
            e,
            "download failed: url=${splashItem.url}"
          )
          Timber.e(e)
        }
      }
    }

    // Delete unused files
    val displayedSplashFiles =
      splashes.filter { it.type == "MP4" }.map {
        getSplashMovieFile(context, it.url, it.checksum)
      }
    // listFiles returns null when the directory is missing or unreadable, and then nothing is
    // deleted.
    FileUtils2.getSplashMoviesDir(context).listFiles()?.let { fileList ->
      for (file in fileList) {
        if (!displayedSplashFiles.contains(file)) {
          file.delete()
        }
      }
    }
  }

  override suspend fun prepareSplashMedia(splashes: List<Splash>?): SplashMediaAction = withContext(Dispatchers.IO) {
    try {
      // no splash list: nothing to show
      if (splashes == null) return@withContext SplashMediaAction.None

      val selectedSplash = splashes.firstAvailableSplashOrNull() ?: return@withContext SplashMediaAction.None
      // A selected splash without a usable local file yields Download rather than falling through
      // to another splash.
      val localSplashMovie =
        getLocalSplashMoviePath(selectedSplash) ?: return@withContext SplashMediaAction.Download(
          selectedSplash
        )
      val stored = sharedPreferenceStore.getSplashMediaViewState().first()
      // Only the first stored value is read; a null state counts as not yet viewed, so the movie
      // is shown.
      if (stored != null && stored.isViewedToday()) {
        return@withContext SplashMediaAction.None
      }

      // The check date is saved only on the path that returns Show.
      sharedPreferenceStore.saveLastCheckDate(Date())
      SplashMediaAction.Show(localSplashMovie)
    } catch (e: Throwable) {
      Timber.e(e)
      SplashMediaAction.None
    }
  }

  /**
   * Returns the movie path only for an MP4 splash whose window, start inclusive and end exclusive,
   * contains now and whose file already exists; otherwise null.
   */
  fun getLocalSplashMoviePath(splash: Splash): String? {
    if (splash.type != "MP4") return null

    val now = Date()
    if (now.before(splash.startInclusive)) return null
    if (!now.before(splash.endExclusive)) return null

    val splashMovieFile = getSplashMovieFile(context, splash.url, splash.checksum)
    return if (splashMovieFile.exists()) splashMovieFile.absolutePath else null
  }

  /**
   * returns data storage file object for given params.
   */
  fun getSplashMovieFile(context: Context, url: String, checksum: String): File {
    // Example: a URL ending in /x/movie.mp4 with checksum abc gives movie_abc.mp4; a.tar.gz splits
    // at the first dot into a_abc.tar.gz; a last segment without a dot gives movie_abc; a URL with
    // no path segments gives just abc.
    val filename = Uri.parse(url).pathSegments.lastOrNull()
    val name: String? = filename?.substringBefore(delimiter = '.', missingDelimiterValue = filename)
    val ext: String? = if (name == filename) null else filename?.substringAfter('.')
    val fileName = when {
      name == null -> checksum
      ext == null -> "${name}_$checksum"
      else -> "${name}_${checksum}.$ext"
    }
    return File(FileUtils2.getSplashMoviesDir(context).absolutePath, fileName)
  }
}
