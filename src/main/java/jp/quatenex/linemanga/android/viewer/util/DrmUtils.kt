/*
 * Stores and checks DRM bytes for each book through EpubDRMManager. They are keyed by the ebook ID
 * and the viewer user key from PrefUtils. The two store methods differ only in how the text is
 * turned into bytes.
 */
package jp.quatenex.linemanga.android.viewer.util

import android.content.Context
import android.text.TextUtils
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.realm.EpubDRMManager
import jp.quatenex.linemanga.android.utils.Utils

object DrmUtils {
    @JvmStatic
    fun storeDrmText(context: Context?, ebookId: String?, text: String?) {
        // Null or empty text stores nothing, which also means text is non-null at the !! below.
        if (TextUtils.isEmpty(text)) return
        val viewerUserKey = PrefUtils.getInstance(context).viewerUserKey
        EpubDRMManager.saveDrmBytes(ebookId, viewerUserKey, text!!.toByteArray())
    }

    /**
     * Like storeDrmText, but the text is read as hex digits instead of UTF-8 encoding.
     */
    @JvmStatic
    fun storeDrmConverted(context: Context?, ebookId: String?, text: String?) {
        // The same empty check applies here, so hexToBytes is only called with non-empty text.
        if (TextUtils.isEmpty(text)) return
        val viewerUserKey = PrefUtils.getInstance(context).viewerUserKey
        EpubDRMManager.saveDrmBytes(ebookId, viewerUserKey, Utils.hexToBytes(text))
    }

    @JvmStatic
    fun checkDrm(context: Context?, ebookId: String?): Boolean {
        // Only a NullPointerException is turned into false, and any other exception from the fetch
        // reaches the caller. Stored bytes that are empty also give false.
        val userKey = PrefUtils.getInstance(context).viewerUserKey
        // fetchDrmBytes throws when nothing is stored for the book.
        return try {
            EpubDRMManager.fetchDrmBytes(ebookId, userKey).isNotEmpty()
        } catch (e: NullPointerException) {
            false
        }
    }
}
