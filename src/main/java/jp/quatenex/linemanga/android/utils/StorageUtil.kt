package jp.quatenex.linemanga.android.utils

import android.os.Environment
import android.os.StatFs
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.ui_core.ui.dialog.NoLeftSpaceErrorDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object StorageUtil {
    suspend fun checkStorage(activity: AppCompatActivity?) {
        // Without an activity there is nothing to show the dialog on, so the check is skipped.
        if (activity == null) return
        // Free space on external storage, or -1 if it cannot be determined
        val externalStorageLeft = withContext(Dispatchers.IO) {
            return@withContext try {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    activity.getExternalFilesDir(null)?.let {
                        val stat = StatFs(it.path)
                        // Free bytes are block size times available blocks, e.g. 4096 × 12800 =
                        // 52428800, which is exactly the limit and still counts as too little.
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
        // The fragment manager is used on the main thread.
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
                    // An external value of -1 (not mounted, no directory, or a failed query)
                    // counts as enough space. So the dialog appears only for low internal space or
                    // a known low external space.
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
}
