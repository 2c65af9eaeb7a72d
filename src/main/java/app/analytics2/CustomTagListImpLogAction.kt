/*
 * Fills a WebtoonParamBuilder for an impression log on the custom tag list, copying the sender's
 * referrers and all root log context entries. Type 0 skips referrers that are null or empty; any
 * other type skips them only when null, so an empty referrer string is still put.
 */
package app.analytics2

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class CustomTagListImpLogAction(
    sender: CustomTagListLogSender,
    type: Int,
) : (
    Any?,
) -> Any? {
    override fun invoke(logSender: Any?): Any? {
        val data = logSender as WebtoonParamBuilder
        when (type) {
            0 -> {
                // getReferrerScreen is called twice, once for the empty check and once for the
                // value that is put.
                val referrerScreen = sender.getReferrerScreen() as CharSequence?
                if (!referrerScreen.isNullOrEmpty()) {
                    data.putParam(sender.getReferrerScreen(), "referrer")
                }
                val referrerMenu = sender.getReferrerMenu() as CharSequence?
                if (!referrerMenu.isNullOrEmpty()) {
                    data.putParam(sender.getReferrerMenu(), "referrer_menu")
                }
                @Suppress("UNCHECKED_CAST")
                data.addMapEntries(
                    sender.getRootLogContext() as Map<String, String>?,
                )
            }

            else -> {
                (sender.getReferrerScreen() as String?)?.let {
                    data.putParam(it, "referrer")
                }
                (sender.getReferrerMenu() as String?)?.let {
                    data.putParam(it, "referrer_menu")
                }
                // Both branches copy the whole root log context; no key is excluded here, unlike
                // the click log.
                @Suppress("UNCHECKED_CAST")
                data.addMapEntries(
                    sender.getRootLogContext() as Map<String, String>?,
                )
            }
        }
        return Unit
    }

    val sender: CustomTagListLogSender = sender

    val type: Int = type

}
