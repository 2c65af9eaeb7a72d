/*
 * Runs a paged product search through SearchProductApi and turns the reply into a
 * SearchProductResult. search chooses an endpoint by the kind of SearchItem. It then converts each
 * returned SearchResultProduct, by its type string, into a Book, Product or IndiesProduct wrapped
 * in an Item, and each Item into a BookDTO. The page's hasNext flag is passed through unchanged.
 * Nothing is cached between calls: every collection of the returned flow makes its own request and
 * emits one result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.SearchProductApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Item
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.Magazine
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.SearchProductResult
import jp.quatenex.linemanga.android.data.SearchResultProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Built only through the internal constructor; the API client is its one dependency, and the class
 * keeps no state of its own.
 */
class SearchProductRepositoryImpl internal constructor(
        private val searchProductApi: SearchProductApi
) : SearchProductRepository {
    /**
     * Returns a cold flow, so no request is sent until it is collected, and collecting it twice
     * sends two requests. page is forwarded as given with no range check, and any exception from
     * the API call reaches the collector rather than being caught here.
     */
    override fun search(
            item: SearchItem,
            page: Int
    ): Flow<SearchProductResult> = flow {
        // 15 items are requested per page
        val product = when (item) {
            is SearchItem.Keyword,
            is SearchItem.History,
            is Magazine -> {
                // Keyword and History share the keyword-or-author endpoint, so a history entry
                // runs again as a free-text search; a magazine is searched by its name.
                searchProductApi.getProductsByKeywordOrAuthor(item.keyword, page, 15)
            }
            is SearchItem.SuggestProduct -> {
                // A product picked from the suggestion list goes to its own endpoint rather than
                // the free-text one.
                searchProductApi.getProductsBySuggestProduct(item.keyword, page, 15)
            }
            is SearchItem.SuggestAuthor -> {
                // Likewise, a suggested author uses the author-specific endpoint with the same
                // paging.
                searchProductApi.getProductsBySuggestAuthor(item.keyword, page, 15)
            }
        }.result

        // Emits once; the products list keeps the server's order, minus any entries dropped by the
        // type filter below.
        emit(
                SearchProductResult(
                        products = product.products.mapNotNull { it: SearchResultProduct ->
                            when (ItemType.Companion.valueOf(it.type)) {
                                // Book copies the shared fields straight across; snake_case
                                // targets such as is_periodic and series_name are Book's own
                                // property names, filled from camelCase source fields.
                                ItemType.BOOK -> Item(Book().apply {
                                    id = it.id
                                    name = it.name
                                    thumbnail = it.thumbnail
                                    type = it.type
                                    is_periodic = it.is_periodic
                                    isNoImage = it.isNoImage
                                    enableBuy = it.enableBuy
                                    is_light_novel = it.isLightNovel
                                    is_comic = it.isComic
                                    // Book stores the product type in its string form, while the
                                    // Product branch assigns the same value without conversion.
                                    productType = it.productType.toString()
                                    explanation = it.explanation
                                    authors = it.authors
                                    publisherId = it.publisherId
                                    publisherName = it.publisherName
                                    genreId = it.genreId
                                    genreName = it.genreName
                                    magazineId = it.magazineId
                                    magazineName = it.magazineName
                                    conclusion = it.conclusion
                                    hasMissionSticker = it.hasMissionSticker
                                    valuation = it.valuation
                                    valuationCount = it.valuationCount
                                    reviewCount = it.reviewCount
                                    series_name = it.seriesName
                                    reading = it.reading
                                    iineCount = it.iineCount
                                    is_new = it.isNew
                                    is_read = it.isRead
                                    wayOfRead = it.wayOfRead
                                    enableZeroPass = it.enableZeroPass
                                    enableChangeWayOfRead = it.enableChangeWayOfRead
                                })
                                // Product takes a wider set than Book, adding enable_ads, caption,
                                // isPrivateBrand, isDailyFree and last_volume, but no read state
                                // such as is_read.
                                ItemType.PRODUCT -> Item(Product().apply {
                                    id = it.id
                                    type = it.type
                                    name = it.name
                                    explanation = it.explanation
                                    authors = it.authors
                                    publisher_id = it.publisherId
                                    publisher_name = it.publisherName
                                    magazine_id = it.magazineId
                                    magazine_name = it.magazineName
                                    genre_id = it.genreId
                                    genre_name = it.genreName
                                    thumbnail = it.thumbnail
                                    conclusion = it.conclusion
                                    is_periodic = it.is_periodic
                                    isNoImage = it.isNoImage
                                    has_mission_sticker = it.hasMissionSticker
                                    is_light_novel = it.isLightNovel
                                    is_comic = it.isComic
                                    valuationCount = it.valuationCount
                                    valuation = it.valuation
                                    series_name = it.seriesName
                                    enableBuy = it.enableBuy
                                    enable_ads = it.enableAds
                                    reading = it.reading
                                    product_type = it.productType
                                    is_new = it.isNew
                                    iineCount = it.iineCount
                                    wayOfRead = it.wayOfRead
                                    caption = it.caption
                                    isPrivateBrand = it.isPrivateBrand
                                    isDailyFree = it.isDailyFree
                                    enableZeroPass = it.enableZeroPass
                                    last_volume = it.lastVolume
                                    reviewCount = it.reviewCount
                                })
                                // IndiesProduct copies only eleven fields. The author comes as a
                                // single authorId and authorName instead of the authors list,
                                // distributionCount is added, and no type is set on it.
                                ItemType.INDIES_PRODUCT -> Item(IndiesProduct().apply {
                                    id = it.id
                                    name = it.name
                                    authorId = it.authorId
                                    authorName = it.authorName
                                    iineCount = it.iineCount
                                    lastVolume = it.lastVolume
                                    genreId = it.genreId
                                    genreName = it.genreName
                                    explanation = it.explanation
                                    thumbnail = it.thumbnail
                                    distributionCount = it.distributionCount
                                })
                                else -> null
                            }
                        }.map {
                            // Every remaining Item goes through the same factory whatever kind it
                            // wraps, so callers see one list type.
                            BookDTO.getBookDTO(it)
                        },
                        hasNext = product.hasNext
                )
        )
    }
}
