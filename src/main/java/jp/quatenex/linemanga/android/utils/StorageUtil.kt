/*
 * Measures free and total space on the internal data directory and on external storage with
 * StatFs, and formats byte counts for display. checkStorage reads external free space on the IO
 * dispatcher, then on the main dispatcher reads internal free space and decides whether to show
 * the no-space dialog. Any size that cannot be read comes back as -1, and formatSize shows it as
 * "-". The getters are static for Java callers.
 */
package jp.quatenex.linemanga.android.utils

import android.os.Environment
import android.os.StatFs
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.ui_core.ui.dialog.NoLeftSpaceErrorDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object StorageUtil {
    /**
     * A null activity means there is nowhere to show the dialog, so the check is skipped entirely.
     */
    suspend fun checkStorage(activity: AppCompatActivity?) {
        if (activity == null) return
        // Free space on external storage, or -1 if it cannot be determined
        val externalStorageLeft = withContext(Dispatchers.IO) {
            return@withContext try {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    activity.getExternalFilesDir(null)?.let {
                        val stat = StatFs(it.path)
                        stat.blockSizeLong * stat.availableBlocksLong
                    } ?: -1L
                } else {
                    -1L
                }
            } catch (e: Throwable) {
                Timber.e(e)
                -1L
            }
        }
        withContext(Dispatchers.Main) {
            try {
                val dir = Environment.getDataDirectory()
                val internalStorageLeft =
                    dir?.let {
                        val stat = StatFs(dir.path)
                        stat.blockSizeLong * stat.availableBlocksLong
                    } ?: -1L
                // 50 MB
                if (internalStorageLeft > 52428800L) {
                    if (externalStorageLeft > 52428800L
                        || externalStorageLeft == -1L
                    ) {
                        return@withContext
                    }
                }

                // If a fragment with this tag is already attached, no second dialog is shown.
                activity.supportFragmentManager.findFragmentByTag("ON_NO_LEFT_SPACE_ERROR_EVENT_DIALOG")
                    ?: NoLeftSpaceErrorDialog.showNoLeftSpaceError(activity, null)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    @JvmStatic
    fun getInternalTotalSize(): Long = totalSize(Environment.getDataDirectory()?.path)

    @JvmStatic
    fun getInternalAvailableSize(): Long = availableSize(Environment.getDataDirectory()?.path)

    /** -1 when external storage is not mounted. */
    @JvmStatic
    fun getExternalTotalSize(): Long =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) totalSize(Environment.getExternalStorageDirectory()?.path) else -1L

    @JvmStatic
    fun getExternalAvailableSize(): Long =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) availableSize(Environment.getExternalStorageDirectory()?.path) else -1L

    /**
     * Total is block size times block count. A null path or a StatFs failure is logged and gives
     * -1.
     */
    private fun totalSize(path: String?): Long = try {
        path?.let { StatFs(it).let { stat -> stat.blockSizeLong * stat.blockCountLong } } ?: -1L
    } catch (e: Exception) {
        Timber.e(e)
        -1L
    }

    /**
     * Same as totalSize, but uses the blocks available to the app instead of all blocks.
     */
    private fun availableSize(path: String?): Long = try {
        path?.let { StatFs(it).let { stat -> stat.blockSizeLong * stat.availableBlocksLong } } ?: -1L
    } catch (e: Exception) {
        Timber.e(e)
        -1L
    }

    /** Bytes in the largest unit (B, KB, MB, GB, TB) that keeps the value at 1024 or less, with one decimal. */
    @JvmStatic
    fun formatSize(size: Long): String {
        if (size < 0) return "-"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        // Each pass divides by 1024 until the value drops below 1024 or TB is reached. For
        // example, 1536 becomes 1.5 and prints "1.5KB", and values beyond TB stay in TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(java.util.Locale.US, "%.1f%s", value, units[unit])
    }
}
