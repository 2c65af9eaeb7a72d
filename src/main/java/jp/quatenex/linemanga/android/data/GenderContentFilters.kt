/*
 * Names the tabs and one view that a gender filter covers.
 */
package jp.quatenex.linemanga.android.data

enum class GenderContentFilters {
    TAB_HOME_RECOMMEND,
    TAB_RANKING,
    TAB_ORIGINAL,
    TAB_STORE,
    VIEW_HOME_RECOMMEND_MORE_ZERO_PASS
}
