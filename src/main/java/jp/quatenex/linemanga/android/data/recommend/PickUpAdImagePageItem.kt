/*
 * Turns each page of a pick-up ad image section response into one of two display variants. Both
 * variants share the image URL, background colour and log context, so callers can read those
 * without checking which variant they hold. The companion factory chooses the variant from the
 * response's page type.
 */
package jp.quatenex.linemanga.android.data.recommend

import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection

sealed interface PickUpAdImagePageItem {
    companion object {
        fun from(response: PickUpAdImageSection.PickUpAdImagePageResponse): PickUpAdImagePageItem =
            when (response.type) {
                // Only PRODUCT_PAGE keeps the response title. Every other page type, including any
                // added later, falls to ImagePage and the title is dropped.
                PickUpAdImageSection.PageType.PRODUCT_PAGE -> {
                    ProductPage(
                        productTitle = response.title,
                        imageUrl = response.imageUrl,
                        backgroundColor = response.backgroundColor,
                        logContext = response.logContext
                    )
                }
                else -> {
                    ImagePage(
                        imageUrl = response.imageUrl,
                        backgroundColor = response.backgroundColor,
                        logContext = response.logContext
                    )
                }
            }
    }

    val imageUrl: String
    val backgroundColor: String
    val logContext: Map<String, String>?

    data class ImagePage(
        override val imageUrl: String,
        override val backgroundColor: String,
        override val logContext: Map<String, String>?
    ) : PickUpAdImagePageItem

    data class ProductPage(
        val productTitle: String?,
        override val imageUrl: String,
        override val backgroundColor: String,
        override val logContext: Map<String, String>?
    ) : PickUpAdImagePageItem
}
