/*
 * Handles clicks in the notice dialog: an action type of 0 is the close button, and any other
 * value opens the notice's link. Both paths notify the fragment's optional listener, dismiss the
 * dialog, and then log the click to two analytics systems. Each path also hands WebtoonAnalytics a
 * lambda that runs a NoticeLogAction.
 */
package app.callbacks3

import android.content.Context
import android.view.View
import jp.quatenex.linemanga.android.data.Notice
import jp.quatenex.linemanga.android.fragment.NoticeDialogV2Fragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.utils.Utils

class NoticeDialogAction(
    val fragment: NoticeDialogV2Fragment,
    val notice: Notice,
    val actionType: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A null argument is allowed and only stops the link path. A non-null argument that is not
        // a View throws ClassCastException.
        val view = value as View?
        when (actionType) {
            // close button
            0 -> {
                // The listener is told before dismiss(), and the call is skipped if the listener
                // is null.
                fragment.noticeListener?.onDismiss(fragment)
                fragment.dismiss()
                val logParams = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", "popup_osirase_02")
                    putValue("menu", "popup_osirase_02_button")
                    putValue("notice_id", notice.id)
                    putValue("click_target", "close")
                    putValue("uri", notice.uri)
                    setNoReferrer()
                }.params
                LineAnalyticsUtil.logClick(logParams)
                // The lambda passes code 2 for close, while the link path passes 3.
                WebtoonAnalytics.logClick(
                    "popup_osirase_02",
                    "popup_osirase_02_button",
                    "close",
                    { NoticeLogAction(notice, 2).invoke(this) }
                )
            }

            // notice link
            else -> {
                // Without a view there is no Context to open the URL, so the link path returns
                // before notifying, dismissing or logging.
                if (view == null) {
                    return
                }
                val context = view.context
                // An empty uri opens nothing, but the listener still receives the empty string and
                // the click is still logged.
                if (notice.uri.isNotEmpty()) {
                    Utils.openUrlDefault(context, notice.uri)
                }
                val uri = notice.uri
                fragment.noticeListener?.onFinishDialog(uri, fragment)
                fragment.dismiss()
                val logParams = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", "popup_osirase_02")
                    putValue("menu", "popup_osirase_02_button")
                    putValue("notice_id", notice.id)
                    putValue("uri", notice.uri)
                    putValue(
                        "click_target",
                        NoticeDialogV2Fragment.resolveNoticeTarget(context, notice.uri)
                    )
                    setNoReferrer()
                }.params
                LineAnalyticsUtil.logClick(logParams)
                WebtoonAnalytics.logClick(
                    "popup_osirase_02",
                    "popup_osirase_02_button",
                    NoticeDialogV2Fragment.resolveNoticeTarget(context, notice.uri),
                    { NoticeLogAction(notice, 3).invoke(this) }
                )
            }
        }
    }
}
