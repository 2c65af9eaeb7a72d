package jp.quatenex.linemanga.android.ui.dradedex.component

import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData

/**
 * Ad payload for LapComponentView, which ignores every other DradeDexComponentData type.
 */
data class LapInfo(val adData: LineAdvertiseContent) : DradeDexComponentData
