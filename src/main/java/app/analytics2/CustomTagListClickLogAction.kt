/*
 * Fills a WebtoonParamBuilder for a click log on the custom tag list, reading referrers and the
 * root log context from a CustomTagListLogSender. The two constructors take the same arguments in
 * swapped order, and that order alone picks the branch: sender first gives type 0, customTagId
 * first gives type 1.
 */
package app.analytics2

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class CustomTagListClickLogAction : (
    Any?,
) -> Any? {
    override fun invoke(logSender: Any?): Any? {
        // Throws ClassCastException when the argument is not a WebtoonParamBuilder.
        val data = logSender as WebtoonParamBuilder
        when (type) {
            0 -> {
                val referrerScreen = sender.getReferrerScreen() as CharSequence?
                if (!referrerScreen.isNullOrEmpty()) {
                    data.putParam(sender.getReferrerScreen(), "referrer")
                }
                val referrerMenu = sender.getReferrerMenu() as CharSequence?
                if (!referrerMenu.isNullOrEmpty()) {
                    data.putParam(sender.getReferrerMenu(), "referrer_menu")
                }
                // The id is wrapped in brackets, so customTagId 12 gives the value [12]; the root
                // log context is then copied without its selected_search_tag_list entry.
                data.putParam("[$customTagId]", "custom_tag_list_sort")
                @Suppress("UNCHECKED_CAST")
                data.addMapExcluding(
                    sender.getRootLogContext() as Map<String, String>?,
                    "selected_search_tag_list",
                )
            }

            else -> {
                // Unlike type 0, referrers here are skipped only when null, so an empty string is
                // still put.
                data.putParam(customTagId, "custom_tag_id")
                (sender.getReferrerScreen() as String?)?.let {
                    data.putParam(it, "referrer")
                }
                (sender.getReferrerMenu() as String?)?.let {
                    data.putParam(it, "referrer_menu")
                }
            }
        }
        return Unit
    }

    constructor(
        customTagId: String,
        sender: CustomTagListLogSender,
    ) {
        this.type = 1
        this.customTagId = customTagId
        this.sender = sender
    }

    constructor(
        sender: CustomTagListLogSender,
        customTagId: String,
    ) {
        this.type = 0
        this.sender = sender
        this.customTagId = customTagId
    }

    val type: Int

    val customTagId: String

    val sender: CustomTagListLogSender

}
