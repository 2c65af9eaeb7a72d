/*
 * Maps a stored tab id to one of two recommendation tabs, each paired with its string resource.
 */
package jp.quatenex.linemanga.android.data.recommend.hidden

import jp.quatenex.linemanga.android.data.R

enum class HiddenRecommendTabType(val id: Int, val stringResId: Int) {
    FREE(0, R.string.tab_name_free),
    STORE(1, R.string.tab_name_paid);

    companion object {
        @JvmStatic
        fun of(id: Int): HiddenRecommendTabType {
            val values = values()
            // Indexing uses declaration order, which matches each id; ids outside 0..1, such as -1
            // or 2, give FREE.
            return if (id < 0 || id >= values.size) FREE else values[id]
        }
    }
}
