/*
 * A three-argument function whose kind field selects one of two unrelated actions. The arguments
 * arrive untyped and are cast to the types that kind expects, so a mismatch throws
 * ClassCastException. Kind 0 treats target as a MissionEventDelegator and shows a manual
 * recommendation dialog for the next book, with callback run on dismissal. Any other kind logs a
 * search tag click to both analytics services, then forwards position, tag and title unchanged to
 * callback. Either way the result is Unit.
 */
package app.main.listeners

import android.os.Bundle
import app.dispatch2.TrackingLambda
import app.interaction.NullableCallbackInvoker
import java.util.Locale
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.DradeDexRecommendManualPopup
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.main.MissionEventDelegator
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendManualDialogFragment
import jp.quatenex.linemanga.android.ui.dradedex.recommend.ManualRecommendDialogCallback
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

class SearchAndDradeDexAction(
    val target: Any,
    val callback: Function<*>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {

    // kind 0 shows the end guide recommend dialog, any other kind logs a search tag click
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                // These are nullable casts, so null arguments pass through and are filtered by the
                // check below. The cast of target has no such allowance.
                val nextBook = p0 as BookDTO?
                val popup = p1 as DradeDexRecommendManualPopup?
                val viewerInfo = p2 as DradeDexRecommendDialogManager.ViewerParam?
                target as MissionEventDelegator
                // The dialog is shown only if the activity is not finishing, no such dialog is
                // already shown, and all three arguments are present. Otherwise nothing happens
                // and callback is never wrapped or run.
                if (!target.activity.isFinishing && !DradeDexRecommendDialogManager.isDradeDexRecommendDialogShown(target.activity) && popup != null && nextBook != null && viewerInfo != null) {
                    // For kind 0, callback must be a no-argument function returning Unit.
                    val onDismiss = NullableCallbackInvoker(callback as () -> Unit, 2)
                    val fragmentManager = target.activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val fragment = DradeDexRecommendManualDialogFragment()
                    // The dialog receives its inputs through the arguments bundle under the keys
                    // "popup", "popup_item" and "viewer_item".
                    val bundle = Bundle()
                    bundle.putParcelable("popup", popup)
                    bundle.putSerializable("popup_item", nextBook)
                    bundle.putParcelable("viewer_item", viewerInfo)
                    fragment.arguments = bundle
                    fragment.dismissCallback = ManualRecommendDialogCallback(onDismiss)
                    fragmentTransaction.add(fragment, "DRADEDEX_RECOMMEND_DIALOG_FRAGMENT")
                    // commitAllowingStateLoss does not throw when the activity state is already
                    // saved, as commit would. In that case the added dialog can be lost if the
                    // activity is restored.
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
            else -> {
                // Non-null casts: a null position or tag throws here, before anything is logged.
                // Only the title may be null.
                val position = p0 as Int
                val item = p1 as Tag
                val title = p2 as String?
                val logParamBuilder = LineAnalyticsUtil.ParamBuilder()
                logParamBuilder.putValue("screen", "search")
                // Locale.ROOT keeps lowercasing independent of the device language, so "New Tags"
                // always becomes "new tags". A null title sends null for menu and component_id.
                logParamBuilder.putValue("menu", title?.lowercase(Locale.ROOT))
                logParamBuilder.putValue("component_id", title?.lowercase(Locale.ROOT))
                logParamBuilder.putValue("click_target", "search_tag")
                logParamBuilder.setPosition(position)
                // Every entry of the tag's own logContext is added after the fixed keys. A null
                // logContext adds nothing.
                item.logContext?.entries?.forEach { logParamBuilder.putParam(it.key, it.value) }
                LineAnalyticsUtil.logClick(logParamBuilder.params)
                // The second service gets the same screen, menu and click target, plus a tracking
                // lambda built from title, position and tag. After both logs, callback is invoked
                // with the original three arguments.
                WebtoonAnalytics.logClick(
                    "search",
                    title?.lowercase(Locale.ROOT),
                    "search_tag",
                    { TrackingLambda(title, position, item, 15).invoke(this) },
                )
                (callback as Function3<Any?, Any?, Any?, Any?>).invoke(position, item, title)
            }
        }
        return Unit
    }
}
