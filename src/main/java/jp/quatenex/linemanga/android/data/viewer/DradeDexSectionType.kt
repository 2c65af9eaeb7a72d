package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName

/**
 * The kinds of section on the viewer's end pages, by their "section_type" value.
 */
enum class DradeDexSectionType(val value: String) {
    @SerializedName("i2i_recommend")
    I2I_RECOMMEND("i2i_recommend"),

    @SerializedName("u2i_recommend")
    U2I_RECOMMEND("u2i_recommend"),

    @SerializedName("search_tag_list")
    SEARCH_TAG_LIST("search_tag_list"),

    @SerializedName("next_episode_remind")
    NEXT_EPISODE_REMIND("next_episode_remind"),

    @SerializedName("ad_display")
    AD_DISPLAY("ad_display");

    companion object {
        /** null for a value no entry carries. */
        @JvmStatic
        fun of(value: String?): DradeDexSectionType? = entries.firstOrNull { it.value == value }
    }
}
