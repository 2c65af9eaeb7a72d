/*
 * One campaign banner: its id, link target URL, image URL and background color string.
 */
package jp.quatenex.linemanga.android.data

data class DradeDexCampaignBanner(
    val id: Int,
    val targetUrl: String,
    val imageUrl: String,
    val backgroundColor: String
)
