/*
 * Holds a reward incentive parsed by Gson, turning the raw item type into an enum and a missing
 * log context into an empty map.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class MangaRewardIncentive(
    @SerializedName("item_type")
    private val _itemType: String,
    @SerializedName("item_value")
    val itemValue: Int,
    @SerializedName("log_context")
    private val _logContext: Map<String, String>? = null,
) {
    val itemType: MangaRewardItemType
        get() = MangaRewardItemType.from(_itemType)

    val logContext: Map<String, String>
        get() = _logContext ?: emptyMap()

    /**
     * False when the item type string matches no enum name.
     */
    val isValid: Boolean
        get() = itemType != MangaRewardItemType.UNKNOWN
}
