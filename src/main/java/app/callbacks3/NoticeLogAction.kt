/*
 * Fills a WebtoonParamBuilder with a notice's id, uri and no-referrer flag for Webtoon logging;
 * arg must be that builder, or the cast throws. Type 0 adds the uri only when it is non-empty,
 * while types 1, 2 and any other type always add it.
 */
package app.callbacks3

import jp.quatenex.linemanga.android.data.Notice
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class NoticeLogAction(val notice: Notice, val type: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val builder = arg as WebtoonParamBuilder
        when (type) {
            0 -> {
                builder.putParam(notice.getId(), "notice_id")
                builder.noReferrer()
                val uri = notice.getUri()
                // Example: a notice with an empty uri logs only notice_id and the no-referrer
                // flag.
                if (uri != null && uri.length != 0) {
                    builder.uri(notice.getUri())
                }
                Unit
            }
            1 -> {
                builder.putParam(notice.getId(), "notice_id")
                builder.uri(notice.getUri())
                builder.noReferrer()
                Unit
            }
            2 -> {
                builder.putParam(notice.getId(), "notice_id")
                builder.uri(notice.getUri())
                builder.noReferrer()
                Unit
            }
            else -> {
                builder.putParam(notice.getId(), "notice_id")
                builder.uri(notice.getUri())
                builder.noReferrer()
                Unit
            }
        }
        // The when's value is discarded, so every type returns Unit.
        return Unit
    }
}
