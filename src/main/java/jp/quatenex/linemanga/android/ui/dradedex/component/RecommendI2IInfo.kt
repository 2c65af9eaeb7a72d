/*
 * Input for RecommendI2IComponentView: label text, candidate products, flags and viewer type that
 * pick item counts and descriptions. isExpanded is mutable so the view can record a "more" tap
 * here.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.api.response.DradeDexExperimentOption
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

data class RecommendI2IInfo(
    val productName: String,
    val i2iRecommendItems: List<DradeDexProduct>,
    val nextEpisodeIsFree: Boolean,
    val experimentOption: DradeDexExperimentOption?,
    val viewerType: ViewerType,
    var isExpanded: Boolean
) : DradeDexComponentData
