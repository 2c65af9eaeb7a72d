package jp.quatenex.linemanga.android.viewer.util

import android.content.Context
import android.text.TextUtils
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.realm.EpubDRMManager
import jp.quatenex.linemanga.android.utils.Utils

object DrmUtils {
    @JvmStatic
    fun storeDrmText(context: Context?, ebookId: String?, text: String?) {
        // Null or empty text is ignored, so the !! below cannot throw.
        if (TextUtils.isEmpty(text)) return
        val viewerUserKey = PrefUtils.getInstance(context).viewerUserKey
        EpubDRMManager.storeDrm(text!!.toByteArray(), ebookId, viewerUserKey)
    }

    /**
     * Like storeDrmText, but the bytes come from Utils.toBytes instead of UTF-8 encoding.
     */
    @JvmStatic
    fun storeDrmConverted(context: Context?, ebookId: String?, text: String?) {
        if (TextUtils.isEmpty(text)) return
        val viewerUserKey = PrefUtils.getInstance(context).viewerUserKey
        EpubDRMManager.storeDrm(Utils.toBytes(text), ebookId, viewerUserKey)
    }

    /**
     * Uses the same viewer user key the store methods pass.
     */
    @JvmStatic
    fun checkDrm(context: Context?, ebookId: String?): Boolean {
        val userKey = PrefUtils.getInstance(context).viewerUserKey
        return EpubDRMManager.checkDrm(ebookId, userKey)
    }
}
