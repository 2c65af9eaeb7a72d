/*
 * Converts a catch-copy item response into the item model, renaming the response's name to title
 * and passing the other fields through.
 */
package jp.quatenex.linemanga.android.data.recommend

import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.recommend.PickUpCatchCopySection

data class PickUpCatchCopyItem(
    val id: String,
    val title: String,
    val thumbnails: Thumbnails?,
    val campaignDescription: String?,
    val genreName: String?,
    val isPeriodic: Boolean?
) {
    companion object {
        fun from(response: PickUpCatchCopySection.PickUpCatchCopyItemResponse): PickUpCatchCopyItem =
            with(response) {
                // isNoImage is nullable, so only an explicit true clears the thumbnails; null or
                // false keeps whatever thumbnails the response sent.
                PickUpCatchCopyItem(
                    id = id,
                    title = name,
                    // Items flagged as having no image carry no thumbnails
                    thumbnails = if (isNoImage == true) null else thumbnails,
                    campaignDescription = campaignDescription,
                    genreName = genreName,
                    isPeriodic = isPeriodic
                )
            }
    }
}
