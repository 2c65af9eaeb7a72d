package jp.quatenex.linemanga.android.utils

import android.net.Uri
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import timber.log.Timber

class DeferredDeepLinkManagerImpl(private val application: LineManga, val deepLinkStore: PrefUtils) {
    fun toAppUri(deepLinkValue: String): Uri? {
        val uri = Uri.parse(deepLinkValue)
        val scheme = application.getString(R.string.scheme)
        if (uri != null) {
            try {
                // Only paths under /app/ are converted. substring(5) drops "/app/", so path
                // /app/book/1 with query a=b becomes <scheme>://book/1?a=b. Any other path returns
                // null.
                if (uri.path != null && uri.path!!.startsWith("/app/")) {
                    val query = if (uri.query.isNullOrBlank()) "" else "?" + uri.query
                    return Uri.parse(scheme + "://" + uri.path!!.substring(5) + query)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return null
    }
}
