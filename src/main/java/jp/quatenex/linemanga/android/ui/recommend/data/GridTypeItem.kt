/*
 * Pairs a recommendation item with the section type it is shown under, for grid binding.
 */
package jp.quatenex.linemanga.android.ui.recommend.data

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.SectionType

data class GridTypeItem(val item: HomeRecommendItem, val sectionType: SectionType)
