/*
 * Stores the arguments of either secondary constructor in eight untyped slots plus a kind, and
 * acts as a one-argument function that casts them back. Each constructor puts its parameters into
 * the slots in a different order, so invoke must cast each slot by that kind's mapping. Kind 0
 * handles a closed notice; every other kind handles the selected previewer product.
 */
package app.support

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.lazy.LazyListState
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.feature_viewer.ext.getCurrentPageIndex
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import jp.quatenex.linemanga.android.ui_core.log.DallaRaLogSender
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// kind 0: footer notification closed, kind 1: previewer product selected
class ViewActionHandler private constructor(
    val kind: Int,
    val primary:Any?,
    val secondary:Any?,
    val tertiary:Any?,
    val quaternary:Any?,
    val quinary:Any?,
    val senary:Any?,
    val septenary:Any?
) : Function1<Any?, Unit> {

    /**
     * Slot order: primary logger, secondary product, tertiary tab-name supplier, quaternary
     * previewed book, quinary list state, senary viewed products, septenary weekly map.
     */
    constructor(
        listState:LazyListState,
        viewedProducts:List<*>,
        weeklyProductsMap:Map<*, *>,
        it:PreviewedBook,
        product:RecommendPopupViewerProduct,
        getPreviewerProductTabNameOfAction: () -> String,
        logPreviewer:Function2<Boolean, String?, Unit>
    ):this(1, logPreviewer, product, getPreviewerProductTabNameOfAction, it, listState, viewedProducts, weeklyProductsMap)

    /**
     * Slot order: primary fragment name, secondary group id, tertiary notification, quaternary
     * view model, quinary notice view, senary context, septenary nullable close listener.
     */
    constructor(
        previousFragmentName:String,
        notice:NotificationListResponse.Notification,
        unreadNewestViewModel:UnreadNewestViewModel,
        noticeText:LinearLayout,
        context:Context,
        footerNotificationListGroupId:String,
        onNotificationCloseListener:NotificationListUtil.FooterNotificationCloseListener?,
    ):this(0, previousFragmentName, footerNotificationListGroupId, notice, unreadNewestViewModel, noticeText, context, onNotificationCloseListener)

    override fun invoke(product:Any?){
        when(kind)
        {
            0-> {
                // The argument is only type-checked here, and the notification actually used is
                // the one from tertiary.
                product as NotificationListResponse.Notification
                InAppNotificationLogSender.sendNoticeClosed(
                    primary as String,
                    tertiary as NotificationListResponse.Notification
                )
                (quaternary as UnreadNewestViewModel).updateUnreadNewest(null)
                (quinary as LinearLayout).visibility = View.INVISIBLE
                // The ignore entry is keyed by group id and timestamp. The close listener, which
                // may be null, runs last.
                NotificationListUtil.addNotificationToIgnoreList(
                    senary as Context,
                    secondary as String,
                    tertiary.timestamp
                )
                (septenary as NotificationListUtil.FooterNotificationCloseListener?)?.onClose()
            }
            else-> {
                val productId = product as String
                val viewerProduct = secondary as RecommendPopupViewerProduct
                (primary as Function2<Boolean?, String, Unit>)(viewerProduct.isPeriodic, productId)
                // The page index is shifted by one, so the first page is reported as 1. The last
                // argument is the number of viewed products.
                DallaRaLogSender.logPreviewerProductDetail(
                    (tertiary as ()->String)(),
                    viewerProduct.landingProductId,
                    septenary as Map<String, String>,
                    (quaternary as PreviewedBook).landingProductId,
                    (quinary as LazyListState).getCurrentPageIndex() + 1,
                    (senary as List<*>).size
                )
            }
        }
    }
}
