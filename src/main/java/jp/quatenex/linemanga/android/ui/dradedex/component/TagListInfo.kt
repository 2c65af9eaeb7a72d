/*
 * Carries a tag list section and the row limit that TagListComponentView uses to trim it.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.viewer.DradeDexTagListSection
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData

data class TagListInfo(
    val listSection: DradeDexTagListSection,
    val maxRows: Int
) : DradeDexComponentData
