/*
 * Bottom bar kinds, each carrying its menu string for logging.
 */
package jp.quatenex.linemanga.android.ui_core.log

enum class BottomBarType(val menu: String) {
    FIRST_EPISODE("description_common_first_episode_bar"),
    BM("description_common_bm_bar"),
}
