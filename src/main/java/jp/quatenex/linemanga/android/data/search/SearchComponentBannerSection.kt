/*
 * Models a V2 search section that shows one SearchBanner, along with the id, type and log context
 * that V2 sections share.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentBannerSection(
    override val id: String,
    override val type: SearchComponentListSectionTypeV2,
    val banner: SearchBanner,
    @SerializedName("log_context")
    override val logContext: Map<String, String>?
) : SearchComponentListSectionV2
