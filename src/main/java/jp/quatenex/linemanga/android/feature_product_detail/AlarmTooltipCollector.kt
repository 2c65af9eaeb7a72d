/*
 * No-op collector that drains a Unit flow, discarding each value.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.FlowCollector

internal val AlarmTooltipCollector: FlowCollector<Unit> = FlowCollector { _ -> }
