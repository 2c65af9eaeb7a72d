/*
 * Builds a new BookShelfData from a BookShelfItem, the reverse of toBookShelfItem, by assigning
 * each property inside apply. The receiver is qualified with this@toBookShelfData because both
 * types share many property names. Without the qualifier, a name would resolve to the
 * BookShelfData being filled and copy a field onto itself.
 */
package jp.quatenex.linemanga.android.database.extension

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

/**
 * Maps back to BookShelfData, but several names differ: authorName goes to authorNames, downloaded
 * to selected, filepath to memo, thumbnailUrl to thumbnail, thumbnailPath to filePath,
 * buyEpochForSeriesSort to lastBuyEpoch, contentId to legacyNote, currentProgress to viewMode,
 * isDownloadMode to purchaseExpired and viewerType to drmType.
 */
fun BookShelfItem.toBookShelfData(): BookShelfData = BookShelfData().apply {
    id = this@toBookShelfData.id
    authorNames = this@toBookShelfData.authorName
    bonusCoin = this@toBookShelfData.bonusCoin
    selected = this@toBookShelfData.downloaded
    explanation = this@toBookShelfData.explanation
    memo = this@toBookShelfData.filepath
    genreId = this@toBookShelfData.genreId
    productName = this@toBookShelfData.productName
    productId = this@toBookShelfData.productId
    sellingPrice = this@toBookShelfData.sellingPrice
    thumbnail = this@toBookShelfData.thumbnailUrl
    filePath = this@toBookShelfData.thumbnailPath
    // Nullable numeric item fields are narrowed with toInt() and fall back to 0 when null, so a
    // null volume stores 0. seriesRow, currentProgress and integratedId follow the same rule.
    volume = this@toBookShelfData.volume?.toInt() ?: 0
    fixedTerm = this@toBookShelfData.fixedTerm
    name = this@toBookShelfData.name
    nextBook = this@toBookShelfData.nextBookJson
    prevBook = this@toBookShelfData.prevBookJson
    bookUniqueId = this@toBookShelfData.bookUniqueId
    seriesId = this@toBookShelfData.seriesId
    seriesName = this@toBookShelfData.seriesName
    seriesRow = this@toBookShelfData.seriesRow?.toInt() ?: 0
    buyEpoch = this@toBookShelfData.buyEpoch
    lastBuyEpoch = this@toBookShelfData.buyEpochForSeriesSort
    // buyEpochForProductSort is written into readCount, while toBookShelfItem reads the
    // buyEpochForProductSort field.
    readCount = this@toBookShelfData.buyEpochForProductSort
    productReading = this@toBookShelfData.productReading
    enableChangeWayOfRead = this@toBookShelfData.enableChangeWayOfRead
    wayOfRead = this@toBookShelfData.wayOfRead
    legacyNote = this@toBookShelfData.contentId
    viewMode = this@toBookShelfData.currentProgress?.toInt() ?: 0
    lightNovel = this@toBookShelfData.isLightNovel
    purchaseExpired = this@toBookShelfData.isDownloadMode
    drmType = this@toBookShelfData.viewerType
    distributorType = this@toBookShelfData.distributorType
    isPeriodic = this@toBookShelfData.isPeriodic
    // integratedId is stored as integratedProductId.
    integratedProductId = this@toBookShelfData.integratedId?.toInt() ?: 0
    integratedThumbnail = this@toBookShelfData.integratedThumbnail
    // integratedThumbnailPath is stored in periodicFilePath, while toBookShelfItem reads the
    // integratedThumbnailPath field.
    periodicFilePath = this@toBookShelfData.integratedThumbnailPath
    // thumbnailRatio is converted with toFloat() and defaults to 0.0f when null.
    thumbnailRatio = this@toBookShelfData.thumbnailRatio?.toFloat() ?: 0.0f
    episodeVolume = this@toBookShelfData.episodeVolume
}
