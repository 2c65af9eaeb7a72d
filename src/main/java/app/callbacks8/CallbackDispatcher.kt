/*
 * Packs many small callbacks into one Function1 object. The integer kind picks a branch of invoke,
 * and each branch casts the two captured values, first and second, and the argument p0 to the
 * types it needs, so the same fields hold different types from one kind to the next. A caller
 * builds the dispatcher with a kind and its two captures, then passes it wherever a one-argument
 * lambda is expected. The branches cover click handlers, lifecycle observers, analytics parameter
 * builders, drawing, drag animation and work status. Most return Unit, but kinds 7, 12 and 17
 * return null, a created object and a Boolean. A capture of the wrong type for its kind fails with
 * a ClassCastException only when the dispatcher is invoked, not when it is built.
 */
package app.callbacks8

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkInfo
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.customtag.BannerInfo
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.databinding.PeriodicViewerItemGetPopupViewBinding
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.WishListUiState
import jp.quatenex.linemanga.android.feature_bookshelf.WishListViewModel
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListViewModel2
import jp.quatenex.linemanga.android.feature_tankobon.top.reportVisibleRange
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModelFactory
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPage
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IInfo
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendManualDialogFragment2
import jp.quatenex.linemanga.android.ui.dradedex.recommend.RecommendPopupSimpleParameter
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState
import jp.quatenex.linemanga.android.ui_core.download.BookStatusObserver
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter2
import app.analytics2.CustomTagListImpLogAction
import app.belronor.RecommendInvalidateTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

// Dispatches to one of many callbacks, selected by [kind]
class CallbackDispatcher(
    val kind: Int, val first: Any?, val second: Any?
) : Function1<Any?, Any?> {

    /**
     * This form takes the function capture first and the kind last, then reorders them so that o
     * lands in first and the function in second, which is where kinds such as 0 and 3 read their
     * function.
     */
    constructor(
        function: Function2<*, *, *>, o: Any?, i: Int
    ) : this(i, o, function)

    /**
     * Each kind reads p0, first and second as its own types. The else branch serves every kind not
     * listed, including negative values and anything above 24.
     */
    override operator fun invoke(p0: Any?): Any? =
        when (kind) {
            // The chosen coupon and a fallback go to the two-argument function in second. The
            // dialog state's default coupon is passed only when it is a percent coupon; any other
            // default, or none, becomes the no-use item.
            0 -> {
                (second as Function2<Any?, Any?, Any?>).invoke(
                    p0 as CouponSelectorItem,
                    ((first as PurchaseConfirmDialogState).defaultCouponItem as? CouponSelectorItem.CouponPercentItem)
                        ?: CouponSelectorItem.NoUseCouponItem
                )
                Unit
            }
            1 -> {
                // The store ranking screen here registers its own status and event listeners;
                // nothing in the app creates this kind.
                p0
                Unit
            }
            2 -> {
                val view = p0 as View
                // first holds the listener and second holds the view that the listener is given.
                val l = first as View.OnClickListener
                l.onClick(second as View)
            }
            // p0 arrives as an Int position, and the store item from first is passed together with
            // that position to the function in second.
            3 -> {
                (second as Function2<Any?, Any?, Any?>)(
                    first as StoreTopItem, p0 as Int
                )
                Unit
            }
            4 -> {
                val event = p0 as Lifecycle.Event
                // Only ON_STOP reports the visible range of the grid state in first, with true as
                // the second argument, through the three-argument reporter in second. Every other
                // lifecycle event is ignored.
                if (event == Lifecycle.Event.ON_STOP) reportVisibleRange(
                    first as LazyGridState, true,
                    second as (Int, Int, kotlin.Boolean) -> Unit
                )
                Unit
            }
            5 -> {
                val view = p0 as View
                val closeUrl =
                    (first as CampaignBannerInfo).campaignBanner.targetUrl
                // TextUtils.isEmpty treats null and a zero-length URL alike, so the URL opens only
                // when it has text. The component's close listener is told in both cases, after
                // any URL launch.
                if (!TextUtils.isEmpty(closeUrl)) {
                    Utils.openUrlDefault(
                        (second as CampaignBannerComponentView).context, closeUrl
                    )
                }
                (second as CampaignBannerComponentView).listener?.onCloseClick()
                Unit
            }
            6 -> {
                // The recommend component here expands itself from its own more button; nothing in
                // the app creates this kind.
                p0 as View
                Unit
            }
            7 -> {
                val page = p0 as DradeDexPage
                val adapter = (first as EpubGlobalLayoutAdapter2)
                // The item index is offset by the adapter's page count. For pageCount 10 and the
                // page at index 2 of the holder's list, item 12 is refreshed; a page that is not
                // in the list gives indexOf -1, so item 9 is refreshed.
                adapter.notifyItemChanged(
                    adapter.pageCount +
                            (second as DradeDexPageHolder).pages.indexOf(page)
                )
                // Returns null rather than Unit, unlike most kinds.
                null
            }
            8 -> {
                val param = p0 as WebtoonParamBuilder
                val sender = first as CustomTagListLogSender
                (sender.getReferrerScreen() as String?)?.let {
                    // putParam takes the value first and the key second. Here the referrers are
                    // added whenever they are non-null, empty strings included, before the
                    // name/value event from second and the root log context.
                    param.putParam(it, "referrer")
                }
                (sender.getReferrerMenu() as String?)?.let {
                    param.putParam(it, "referrer_menu")
                }
                param.addNameValueEvent(second as LineAnalyticsUtil.NameValueEventObject)
                // The sender's root context comes as text, not as a map, so it is logged as one
                // value.
                param.putParam(sender.getRootLogContext(), "root_log_context")
                Unit
            }
            9 -> {
                val banner = p0 as BannerInfo
                val sender = first as CustomTagListLogSender
                // These are kept as callable values and are called each time the parameters are
                // built below.
                val referrerMenu = sender.getReferrerMenu
                val referrerScreen = sender.getReferrerScreen
                // Any Throwable from building or sending the logs is reported at error level and
                // not rethrown, so the banner callback in second still runs afterwards.
                try {
                    val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                    // A fixed screen, menu and click target identify the banner click. Unlike kind
                    // 8, the referrers are added only when they are both non-null and non-empty.
                    paramBuilder.putValue("screen", "custom_tag_list")
                    paramBuilder.putValue("menu", "search_tag_banner")
                    paramBuilder.putValue("click_target", "banner")
                    (referrerScreen() as CharSequence?)?.let { referrer ->
                        if (referrer.isNotEmpty()) paramBuilder.putValue(
                            "referrer",
                            referrerScreen() as String?
                        )
                    }
                    (referrerMenu() as CharSequence?)?.let { menu ->
                        if (menu.isNotEmpty()) paramBuilder.putValue(
                            "referrer_menu",
                            referrerMenu() as String?
                        )
                    }
                    // The sender's root context comes as text, not as a map, so it is logged as
                    // one value, after the values put above.
                    paramBuilder.putValue("root_log_context", sender.getRootLogContext())
                    // The same click goes to two logs: first the map from the param builder, then
                    // the webtoon log, whose extra parameters come from a
                    // CustomTagListImpLogAction built for the same sender with 0.
                    LineAnalyticsUtil.logClick(paramBuilder.params)
                    WebtoonAnalytics.logClick(
                        "custom_tag_list",
                        "search_tag_banner",
                        "banner",
                        { CustomTagListImpLogAction(sender, 0).invoke(this) }
                    )
                } catch (e: Throwable) {
                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.ERROR, e, e.message
                    )
                }

                (second as Function1<BannerInfo, Any?>)(banner)
                Unit
            }
            10 -> {
                // The screen behind this kind observes its own lifecycle; nothing in the app
                // creates this kind.
                p0
                Unit
            }
            11 -> {
                val anim = p0 as Animatable<Float, AnimationVector1D>
                // Turns an absolute animation value into step-by-step drags. second keeps the last
                // value applied, so each frame drags only the difference; for example, a previous
                // value of 40 and a current value of 55 drag by 15, and 55 is then stored.
                val delta = anim.value - (second as Ref.FloatRef).element
                (first as DragScope).dragBy(delta)
                // Storing the value after the drag keeps the next delta relative to this frame.
                // Without it, each frame would drag by the whole distance from the start.
                second.element = anim.value
                Unit
            }
            // Returns the object created by the factory in p0, built from the String in second and
            // the sort type in first.
            12 -> (p0 as ReviewListViewModelFactory).create(
                second as String, first as SortType
            )
            13 -> {
                val declaredMemberScope = p0 as ContentDrawScope
                // The content is drawn first, so the outline lies on top of it. When the size in
                // first is null, nothing more is drawn.
                declaredMemberScope.drawContent()
                (first as MutableState<Size?>).value?.let {
                    // Centers the outline vertically. For a drawing area 100 high and a size 60
                    // high, offsetY is 20; a size taller than the area gives a negative offset.
                    val offsetY =
                        (declaredMemberScope.drawContext.size.height - it.height) / 2
                    // The stroke width is 0.5 dp converted to pixels with the draw scope's
                    // density, and the brush comes from second.
                    declaredMemberScope.drawRect(
                        brush = second as SolidColor,
                        topLeft = Offset(0.0f, offsetY),
                        size = Size(it.width, it.height),
                        style = Stroke(with(declaredMemberScope) { 0.5f.dp.toPx() })
                    )
                }
                Unit
            }
            14 -> {
                val view = p0 as View
                // The popup view is logged with "not_receive" before the dialog is dismissed.
                // dismissAllowingStateLoss lets the dismiss go through even after the fragment's
                // state has been saved.
                val simpleParameter =
                    (second as RecommendPopupSimpleParameter)
                (first as DradeDexRecommendManualDialogFragment2).trackPopupView(
                    simpleParameter.simpleData,
                    simpleParameter.viewerParameter,
                    "not_receive"
                )
                first.dismissAllowingStateLoss()
                Unit
            }
            15 -> {
                val view = p0 as View
                // The root of the popup binding in second is removed from the container in first.
                val viewBinding =
                    (second as PeriodicViewerItemGetPopupViewBinding).root
                (first as ViewGroup).removeView(viewBinding)
            }
            16 -> {
                val param = p0 as WebtoonParamBuilder
                // The referrer and the menu from the view model are added only when they are
                // non-null and non-empty. The search tag in second is wrapped in brackets, so x is
                // logged as [x].
                val viewModel = (first as NewProductResultViewModel)
                viewModel.referrer?.let {
                    if (it.isNotEmpty()) param.putParam(it, "referrer")
                }
                viewModel.referrerMenu?.let {
                    if (it.isNotEmpty()) param.putParam(
                        it, "referrer_menu"
                    )
                }
                param.putParam(
                    "[${(second as String)}]", "selected_search_tag_list"
                )
                Unit
            }
            17 -> {
                // Returns a Boolean and ignores p0. Only an Expanded sheet together with a true
                // flag in second yields false; any other combination yields true.
                val state = first as ModalBottomSheetState
                state.currentValue != ModalBottomSheetValue.Expanded || !(second as MutableState<Boolean>).value
            }
            18 -> {
                // The product supplier in first is called on every invocation, so the periodic
                // flag comes from the current product. That flag and the String in p0 go to the
                // function in second.
                val deliveryType =
                    (first as Function0<RecommendPopupViewerProduct>).invoke()
                val isPeriodic = deliveryType.isPeriodic
                (second as Function2<Any?, Any?, *>)(isPeriodic, p0 as String)
                Unit
            }
            // A null WorkInfo is skipped. A FAILED work passes its ERROR_MESSAGE output to second
            // only when that key holds a string. Any other state goes to first, which may itself
            // be null, in which case nothing is called.
            19 -> {
                (p0 as WorkInfo?)?.let { workInfo ->
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        (workInfo.outputData.getString(
                            "ERROR_MESSAGE"
                        ))?.let {
                            (second as Function1<String, *>)(
                                it
                            )
                        }

                    } else {
                        (first as Function1<WorkInfo, *>?)?.invoke(
                            workInfo
                        )
                    }
                }
                Unit
            }
            20 -> {
                val param = p0 as WebtoonParamBuilder
                // is_series is "1" or "0", taken from the fragment's preferences. The product tab
                // comes from second, and noReferrer is applied last.
                param.putParam(
                    if ((first as BookshelfFragment2).prefUtils.isSeriesEnabled()) "1" else "0",
                    "is_series"
                )
                param.bookshelfProductTab(second as String)
                param.noReferrer()
                Unit
            }
            21 -> {
                val p0Bool = p0 as Boolean
                (first as UnreadSubscriptionViewModel).update()
                // The unread view model is updated on every call. The function in second runs only
                // when p0 is true, and only after that update.
                if (p0Bool) (second as Function0<*>).invoke()
                Unit
            }
            22 -> {
                p0 as Lifecycle.Event
                // Only ON_PAUSE logs the range from the grid's first visible index to the index of
                // the last visible item. When no item is visible, 0 is used for the end.
                if (p0 == Lifecycle.Event.ON_PAUSE) (first as PurchasedBookshelfViewModel).logVisibleItems(
                    (second as DraggableLazyGridState).gridState.firstVisibleItemIndex,
                    second.gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                        ?: 0
                )
                Unit
            }
            23 -> {
                p0 as BookshelfRecommendItem
                (first as Function1<BookshelfRecommendItem, *>).invoke(p0)
                (second as ReadHistoryLogSender).logRecommendClick(p0)
                Unit
            }
            24 -> {
                p0 as BookshelfRecommendItem
                (first as Function1<BookshelfRecommendItem, *>).invoke(p0)
                (second as SubscriptionsLogSender).logRecommendClick(p0)
                Unit
            }
            else -> {
                // The same Boolean sets edit mode on the wish list view model first and is then
                // passed to the callback in second.
                val bool = p0 as Boolean
                (first as WishListViewModel).toggleEdit(bool)
                (second as Function1<Boolean, *>).invoke(bool)
                Unit
            }
        }
}
