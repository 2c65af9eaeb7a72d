/*
 * Converts a bookshelf item into a Book by copying each field, replacing nulls in counts and flags
 * with defaults.
 */
package jp.quatenex.linemanga.android.data.extensions

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

fun BookShelfItem.toBook(): Book {
    // NullPointExceptionを出力する項目を一旦0にする
    val book = Book()
    book.id = id
    book.productId = productId
    book.productName = productName
    book.genreId = genreId
    book.explanation = explanation
    book.thumbnail = thumbnailUrl
    // A null URL is passed as an empty string.
    book.thumbnails = getThumbnailsFromUrl(thumbnailUrl ?: "")
    book.sellingPrice = sellingPrice
    book.bonusCoin = bonusCoin
    // Null volume, series row and integrated id all become 0.
    book.volume = volume ?: 0
    book.fixed_term = fixedTerm
    book.name = name
    // Neighbouring books are rebuilt from their stored JSON.
    book.nextBook = getBook(nextBookJson)
    book.prevBook = getBook(prevBookJson)
    book.series_id = seriesId
    book.series_name = seriesName
    book.series_row = seriesRow ?: 0
    book.book_unique_id = bookUniqueId
    // Left untouched when null, so the Book keeps its own default.
    isLightNovel?.let {
        book.is_light_novel = it
    }
    book.buyEpoch = buyEpoch
    book.productReading = productReading
    // Null becomes false.
    book.enableChangeWayOfRead = enableChangeWayOfRead ?: false
    book.wayOfRead = wayOfRead
    book.distributorType = distributorType
    book.integratedProductId = integratedId ?: 0
    book.integratedThumbnail = integratedThumbnail
    book.is_periodic = isPeriodic
    book.episodeVolume = episodeVolume
    return book
}
