/*
 * Recommend list page with only a cursor and type and no product list, passed up to the
 * RecommendMoreListContent base.
 */
package jp.quatenex.linemanga.android.data.recommend

import com.google.gson.annotations.SerializedName

data class RecommendMoreListContentUnknown(
    @SerializedName("continuation_cursor") override val continuationCursor: String?,
    @SerializedName("type") override val type: RecommendMoreListType
) : RecommendMoreListContent(continuationCursor, type)
