/*
 * Enumerates the indies section kinds, each paired with the name that identifies it in JSON.
 */
package jp.quatenex.linemanga.android.data.indies

import java.util.Locale

enum class IndiesSectionType private constructor(val jsonName: String) {
    BIG_BANNERS("big_banners"),
    RANKING("ranking"),
    UPDATE_LIST("update_list"),
    GENRES("genres"),
    RECENT_LIST("recent_list"),
    TRENDING_NOW("trending_now"),
    INDIES_TAG("indies_tag");

    companion object {

        @JvmStatic
        fun of(jsonName: String): IndiesSectionType? {
            for (t in values()) {
                // The input is lowercased with the root locale, so "RANKING" matches too; an
                // unknown name falls through to null.
                if (t.jsonName == jsonName.lowercase(Locale.ROOT)) return t
            }
            return null
        }
    }

}
