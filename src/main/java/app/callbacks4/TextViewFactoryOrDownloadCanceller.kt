/*
 * Serves two roles picked by invokeType: 0 builds a multi-line TextView with clickable web links,
 * and any other value cancels the download work named after a bookshelf item's id.
 */
package app.callbacks4

import android.content.Context
import android.text.util.Linkify
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.LinkColor
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager

class TextViewFactoryOrDownloadCanceller(
    val activityContext: Context,
    val invokeType: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (invokeType) {
        // Here p1 must be a Context; the text color still comes from activityContext, not p1.
        0 -> TextView(p1 as Context).apply {
            setAutoLinkMask(Linkify.WEB_URLS)
            setLinksClickable(true)
            setSingleLine(false)
            setLinkTextColor(LinkColor.toArgb())
            setTextColor(ContextCompat.getColor(activityContext, R.color.manga_text_13))
        }
        else -> {
            // p1 must be a BookShelfItem or the cast throws; its id is the unique work name to
            // cancel.
            val job = p1 as BookShelfItem
            var unused = DownloadWorkManager.activeWorkerIds
            val workTag = job.id
            WorkManager.getInstance(activityContext).cancelUniqueWork(workTag)
            Unit
        }
    }
}
