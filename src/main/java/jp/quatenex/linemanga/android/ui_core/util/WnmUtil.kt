/*
 * Thin wrappers over the notice library used by the UI layer. The help and notice screens open
 * through NoticeBoardActivity, with a start key and a string parameter map. The region preference
 * is read from PrefUtils and only its country is pushed into WebtoonNoticeConfig. App info is read
 * once from the notice controller's repository. Nothing here keeps state between calls.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import com.telribex.notice.NoticeBoardActivity
import com.telribex.notice.WebtoonNotice
import com.telribex.notice.WebtoonNoticeConfig
import com.telribex.notice.model.HelpCategoryType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.flow.first
import java.util.Locale
import java.util.regex.Pattern

object WnmUtil {

    private const val HELP_START = "help"

    /**
     * The help screen always opens at the root category, and the enum's toString value is sent as
     * categoryType.
     */
    @JvmStatic
    fun openHelp(context: Context) {
        NoticeBoardActivity.start(
            context,
            HELP_START,
            mapOf("categoryType" to HelpCategoryType.ROOT.toString())
        )
    }

    private const val NOTICE_START = "notice"

    // documentId が無い場合は timestamp 0 を指定して開く
    @JvmStatic
    fun openNotice(context: Context, documentId: String?) {
        // Any non-null id, including an empty one, is sent as documentNo. Only null falls back to
        // the timestamp parameter.
        if (documentId != null) {
            NoticeBoardActivity.start(
                context,
                NOTICE_START,
                mapOf("documentNo" to documentId)
            )
        } else {
            NoticeBoardActivity.start(
                context,
                NOTICE_START,
                mapOf("timestamp" to 0L.toString())
            )
        }
    }

    @JvmStatic
    fun updateRegionLocale(context: ContextWrapper) {
        val prefUtils = PrefUtils.getInstance(context)
        val country = prefUtils.preferences.getString("line_manga_region", null)
        val language = prefUtils.preferences.getString("line_manga_region_language", null)
        // Both preferences must be non-empty before a locale is built from them. For example,
        // country set with language null gives Locale.getDefault(), so a half-saved pair is never
        // mixed with defaults.
        val locale = if (TextUtils.isEmpty(country) || TextUtils.isEmpty(language)) Locale.getDefault() else Locale(language!!, country!!)
        // Only the country reaches the config. Language is used only to build the Locale.
        WebtoonNoticeConfig.country = locale.country
    }

    // アプリのバージョンとストアへのリンクを返す（null は空文字）
    suspend fun getAppInfo(): Pair<String, String> {
        // first() suspends until the repository flow emits, then stops collecting, so later
        // updates to the app info are not seen by the caller.
        return WebtoonNotice.controller.appInfoRepository.getAppInfo().first().let { (it.version ?: "") to (it.marketAppLink ?: "") }
    }

    // お問い合わせページの URL にマッチするパターン
    @JvmField
    val CONTACT_URL_PATTERN: Pattern = Pattern.compile("^https://(?:inquiry\\.support(?:-stg)?\\.example)(?:/.*)?$")

}
