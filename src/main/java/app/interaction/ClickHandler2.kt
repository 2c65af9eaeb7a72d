/*
 * Packs four unrelated callbacks into one function object: six untyped slots are cast by mode into
 * a window drag handler, a coupon selection step, a footer notification close or a tracking
 * parameter filler. Every slot and the argument are cast inside invoke, so a caller whose slot
 * order or types differ from the chosen mode gets a ClassCastException. Mode 0 returns true and
 * the others return Unit.
 */
package app.interaction

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import app.analytics.CouponSelectCallback
import app.analytics.CouponSelectionHandler
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import kotlin.jvm.internal.Ref

class ClickHandler2(
        private val first: Any?,
        private val second: Any?,
        private val third: Any?,
        private val fourth: Any?,
        private val fifth: Any?,
        private val sixth: Any?,
        private val mode: Int,
) : (Any?) -> Any? {

    // Mode 0: moves a window along with the touch
    constructor(
            initialX: Ref.FloatRef,
            initialY: Ref.FloatRef,
            startX: Ref.IntRef,
            params: WindowManager.LayoutParams,
            startY: Ref.IntRef,
            onMove: () -> Unit,
    ) : this(initialX, initialY, startX, startY, params, onMove, 0)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val event = p1 as MotionEvent
                val initialX = first as Ref.FloatRef
                val initialY = second as Ref.FloatRef
                val startX = third as Ref.IntRef
                val startY = fourth as Ref.IntRef
                val params = fifth as WindowManager.LayoutParams
                @Suppress("UNCHECKED_CAST")
                val onMove = sixth as () -> Unit

                // ACTION_DOWN records the raw touch point and the window origin, and ACTION_MOVE
                // shifts the origin by the distance from that point, so the same Ref objects must
                // be shared across events. Example: down at (100, 200) with the window at (10,
                // 20), then a move to (130, 190), gives x 40 and y 10.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX.element = event.rawX
                        initialY.element = event.rawY
                        startX.element = params.x
                        startY.element = params.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx    = event.rawX - initialX.element
                        val dy    = event.rawY - initialY.element
                        // Offsets are measured from the down point each time, so toInt truncation
                        // (2.7 becomes 2) never builds up drift.
                        params.x = startX.element + dx.toInt()
                        params.y = startY.element + dy.toInt()
                        // onMove runs after x and y are written, so it sees the new position.
                        onMove()
                    }
                }
                // true is returned for every action, including ones not handled above.
                return true
            }
            1 -> {
                val couponValue = p1 as CouponSelector.CouponSelectorItem
                // sixth is fixed at construction, so selectedItem is the item that was selected
                // when this handler was built; if it is null, the earlier couponInfo passed on is
                // null.
                val selectedItem = sixth as CouponSelector.CouponSelectorItem?
                val selectCallback = fifth as CouponSelectCallback

                val helperConfig = fourth as PurchaseConfirmDialogHelper.PurchasePeriodicConfirmDialogUiModel
                val showPeriodicCoinBackBalloon = helperConfig.showPeriodicCoinBackBalloon
                val isShowCoinBalanceTable = helperConfig.isShowCoinBalanceTable

                (first as CouponSelectionHandler).invoke(
                        second as StorePurchaseConfirmExtraDialogBinding?,
                        third as ArrayList<*>?,
                        couponValue,
                        showPeriodicCoinBackBalloon,
                        isShowCoinBalanceTable
                )

                // The callback runs after CouponSelectionHandler and receives the earlier and the
                // new couponInfo, in that order.
                selectCallback.invoke(selectedItem?.couponInfo, couponValue.couponInfo)
                return Unit
            }
            2 -> {
                val notice = p1 as NotificationListResponse.Notification
                val source = first as String
                val originalNotice = second as NotificationListResponse.Notification
                val viewModel = third as UnreadNewestViewModel
                val container = fourth as LinearLayout
                val listener = fifth as NotificationListUtil.FooterNotificationCloseListener?
                @Suppress("UNCHECKED_CAST")
                val onClose = sixth as () -> Unit

                // Logs the notice held in second together with source, then clears the footer
                // notification in viewModel before hiding container.
                InAppNotificationLogSender.sendNoticeShown(source, originalNotice)
                viewModel.setFooterNotification(null)
                // INVISIBLE hides the container but keeps its layout space, unlike GONE.
                container.setVisibility(View.INVISIBLE)

                // listener is optional, while onClose always runs, after it.
                listener?.onClose()
                onClose()

                return Unit
            }

            else -> {
                val paramBuilder = p1 as WebtoonParamBuilder
                paramBuilder.productType("store")
                // A null viewer type counts as vertical; only the VERTICAL_FREE instance, compared
                // by identity, also does, and every other type is horizontal.
                val viewerType = first as ViewerType?
                paramBuilder.toggleType(
                        if (viewerType == null || viewerType === ViewerType.VERTICAL_FREE)  "vertical"
                        else "horizontal"
                )
                paramBuilder.productId(second as String?)
                paramBuilder.bookId(third as String?)
                @Suppress("UNCHECKED_CAST")
                paramBuilder.addMapValues(fourth as LinkedHashMap<String, String?>?)

                // sixth must be a non-null DradeDexProduct; its logContext is combined with the
                // fifth map through MapExtensions' plus before the entries are added.
                val logContext = (sixth as DradeDexProduct).logContext
                @Suppress("UNCHECKED_CAST")
                paramBuilder.addMapEntries(with(MapExtensions) { (fifth as Map<String?, String?>?) plus (logContext) })
                return Unit
            }

        }
    }
}
