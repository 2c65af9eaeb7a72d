/*
 * Holds two ordered lists of section types, one for the recommendation area and one for the bottom
 * area, both read from JSON by Gson.
 */
package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName

data class DradeDexHorizontalSectionOrder(
    /**
     * DradeDexSectionTypeで扱う横軸部分に該当するレコメンド部分の配列を保持
     */
    @SerializedName("recommend")
    val recommend: List<DradeDexSectionType>,

    /**
     * DradeDexSectionTypeで扱う横軸部分に該当する画面下部の配列を保持
     */
    @SerializedName("dradedex")
    val dradeDex: List<DradeDexSectionType>,
)
