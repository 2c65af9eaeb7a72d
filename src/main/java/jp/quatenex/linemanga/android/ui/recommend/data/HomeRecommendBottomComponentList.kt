/*
 * Wraps a list of component items, which is empty by default.
 */
package jp.quatenex.linemanga.android.ui.recommend.data

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem

data class HomeRecommendBottomComponentList(
    val _items: List<HomeRecommendComponentItem> = ArrayList()
)
