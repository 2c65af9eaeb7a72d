/*
 * Copies an API tag's name, id, banner image URL and URI into Tag.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.TagItemListResponse
import jp.quatenex.linemanga.android.data.Tag

fun TagItemListResponse.Tag.toTag(): Tag {
    return Tag(
        this.name,
        this.id,
        bannerImageUrl = this.bannerImageUrl,
        uri = this.uri
    )
}
