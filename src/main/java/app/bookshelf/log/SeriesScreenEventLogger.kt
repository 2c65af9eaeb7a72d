/*
 * Fills a tracking parameter builder for a series screen event. fromAppWidget is written as the
 * text true or false under group_by_series, and the other two flags are passed to a_2.t with their
 * keys.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class SeriesScreenEventLogger(
    val fromAppWidget: Boolean,
    val fromPushNotification: Boolean,
    val openViewerImmediately: Boolean,
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        val contentId = fromAppWidget.toString()
        builder.putParam(contentId, "group_by_series")

        androidx.media3.extractor.text.a_2.t(fromPushNotification, "streaming", "name", builder, "streaming")
        androidx.media3.extractor.text.a_2.t(openViewerImmediately, "open_viewer_imidiately", "name", builder, "open_viewer_imidiately")
    }
}
