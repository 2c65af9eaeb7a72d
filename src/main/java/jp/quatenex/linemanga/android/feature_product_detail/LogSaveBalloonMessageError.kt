/*
 * Logs a flow failure at error level; its FlowCollector receiver lets catch blocks call it.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.FlowCollector

internal fun FlowCollector<Unit>.logSaveBalloonMessageError(e: Throwable) {
    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "Error in saveBalloonMessageExposed")
}
