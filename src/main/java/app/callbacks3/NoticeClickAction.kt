/*
 * Handles clicks in a NoticeDialogFragment for one notice. For type 0 with no link, the listener
 * is told the dialog closed and the dialog is dismissed. With a link, the URL is opened, the
 * listener gets the action, the dialog is dismissed, and an impression and a click go to both
 * analytics loggers. Types 1 and 2 only pass the notice to the fragment's onNoticeAction.
 */
package app.callbacks3

import android.content.Context
import android.net.Uri
import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Notice
import jp.quatenex.linemanga.android.fragment.NoticeDialogFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.utils.Utils

class NoticeClickAction(val fragment: NoticeDialogFragment, val notice: Notice, val type: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> {
            // A null view ends the click with no effect, not even a dismissal.
            val view = arg as View? ?: return Unit
            val context: Context = view.context
            val uri = notice.getUri()
            // Null and empty URIs take the same path: the listener gets onDismiss, not
            // onFinishDialog, before the dialog is dismissed.
            when {
                uri == null -> {
                    val listener = fragment.noticeListener
                    listener?.onDismiss(fragment)
                    fragment.dismiss()
                }
                uri.length == 0 -> {
                    val listener = fragment.noticeListener
                    listener?.onDismiss(fragment)
                    fragment.dismiss()
                }
                else -> {
                    Utils.openUrlDefault(context, notice.getUri())
                    val rawUri = notice.getUri()
                    // App-scheme links are logged by their host, other links as "web"
                    val clickTarget: String? = if (rawUri.startsWith(context.getString(R.string.scheme), false)) {
                        try {
                            Uri.parse(rawUri).host
                        } catch (e: Exception) {
                            rawUri
                        }
                    } else {
                        "web"
                    }
                    val action = notice.getUri()
                    val listener = fragment.noticeListener
                    // The listener hears onFinishDialog with the URI before the dialog is
                    // dismissed.
                    listener?.onFinishDialog(action, fragment)
                    fragment.dismiss()
                    // The impression is logged only after the link was opened, and it carries only
                    // notice_id, not the uri.
                    val impression = LineAnalyticsUtil.ParamBuilder()
                    impression.putValue("screen", "popup_osirase")
                    impression.putValue("menu", "popup_osirase_button")
                    impression.putValue("notice_id", notice.getId())
                    LineAnalyticsUtil.logImpressionMap(impression.params)
                    val impressionParams: WebtoonParamBuilder = run {
                        val builder = WebtoonParamBuilder()
                        builder.putParam(notice.getId(), "notice_id")
                        builder
                    }
                    val eventName = WebtoonAnalytics.buildEventName("popup_osirase", "popup_osirase_button", null, "IMPRESSION")
                    WebtoonAnalytics.logEvent(eventName, impressionParams, false)
                    val click = LineAnalyticsUtil.ParamBuilder()
                    click.putValue("screen", "popup_osirase")
                    click.putValue("menu", "popup_osirase_button")
                    click.putValue("notice_id", notice.getId())
                    click.putValue("uri", notice.getUri())
                    click.putValue("click_target", clickTarget)
                    // The click skips the referrer, just as NoticeLogAction type 1 calls
                    // noReferrer on the Webtoon params.
                    click.setNoReferrer()
                    LineAnalyticsUtil.logClick(click.params)
                    WebtoonAnalytics.logClick("popup_osirase", "popup_osirase_button", clickTarget, { NoticeLogAction(notice, 1).invoke(this) })
                }
            }
            Unit
        }
        1 -> {
            fragment.onNoticeAction(notice)
            Unit
        }
        else -> {
            fragment.onNoticeAction(notice)
            Unit
        }
    }
}
