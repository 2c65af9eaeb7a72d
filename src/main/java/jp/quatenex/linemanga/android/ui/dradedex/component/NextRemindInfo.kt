/*
 * Carries what NextRemindComponentView.addData reads: the books, an optional experiment option,
 * the viewer type and whether the list is expanded.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.api.response.DradeDexExperimentOption
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

data class NextRemindInfo(
    val nextRemindList2: List<DradeDexNextEpisodeBook>,
    val experimentOption: DradeDexExperimentOption?,
    val viewerType: ViewerType,
    val isExpanded: Boolean
): DradeDexComponentData {
    /**
     * Gives an empty list, no option, VERTICAL_FREE and collapsed, which makes the view hide
     * itself.
     */
    constructor(): this(emptyList(), null, ViewerType.VERTICAL_FREE, false)
}
