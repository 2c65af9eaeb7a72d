/*
 * Sends an impression log with a fixed event name and two null arguments. The description key is
 * chosen by whether the periodic tab is selected when invoke runs. Being suspend, invoke must be
 * called from a coroutine.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

internal class PeriodicTabLogEffect(
    private val tabsStatus: TabsStatus
) {

    suspend operator fun invoke() {
        IntegratedProductDetailLogSender.logImpression(
            IntegratedProductDetailLogSender.descriptionKey(tabsStatus.isPeriodicTabSelected),
            "description_common_genkai_banner",
            null,
            null,
        )
    }

}
