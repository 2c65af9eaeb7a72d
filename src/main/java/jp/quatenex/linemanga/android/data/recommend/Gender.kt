/*
 * Maps a numeric gender id to one of three entries, each with a string resource, an int param and
 * two string keys. valueOf(Int) returns UNKNOWN for any unmatched id, such as 5.
 */
package jp.quatenex.linemanga.android.data.recommend

import jp.quatenex.linemanga.android.data.R

/**
 * 男女兼用、男性、女性を表す列挙型です。VALUE は 0, 1, 2 を内部的に使っています。
 */
enum class Gender(val nameResource: Int, val param: Int, val tsTabParam: String, val targetGenreId: String) {

    UNKNOWN(R.string.all, 0, "all", "all"),
    MALE(R.string.male, 1, "male", "gender:1"),
    FEMALE(R.string.female, 2, "female", "gender:2");

    companion object {
        @JvmStatic
        fun valueOf(id: Int): Gender =
            entries.firstOrNull { it.param == id } ?: UNKNOWN
    }
}

/**
 * Returns the same text as tsTabParam for each entry.
 */
fun Gender.logString(): String = when (this) {
    Gender.MALE -> "male"
    Gender.FEMALE -> "female"
    Gender.UNKNOWN -> "all"
}
