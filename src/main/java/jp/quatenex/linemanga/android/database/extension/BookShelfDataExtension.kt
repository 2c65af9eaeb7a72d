/*
 * Two extension functions on the Realm object BookShelfData. One checks whether the fixedTerm date
 * string is in the past. The other copies every stored field, in order, into a BookShelfItem.
 */
package jp.quatenex.linemanga.android.database.extension

import java.util.Calendar
import java.util.Date

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

import timber.log.Timber

/**
 * Returns false when fixedTerm is null or empty, when DateFormatUtils.parseYYYYMMDD returns null,
 * or when comparing throws. Otherwise it is true only when the parsed date's millisecond time is
 * earlier than the current clock.
 */
fun BookShelfData.isFixedTermPassed(): Boolean {
    val fixedTermStr = fixedTerm
    if (fixedTermStr.isNullOrEmpty()) {
        return false
    }

    // This local shadows the property, so the lines below use the parsed Date. The property itself
    // is still passed to the parser and the log.
    val fixedTerm: Date = DateFormatUtils.parseYYYYMMDD(this.fixedTerm) ?: return false

    try {
        val calendar = Calendar.getInstance()
        calendar.time = fixedTerm
        // The clock is read once for the log and again for the result, so the two can differ at
        // the exact boundary.
        Timber.i("isPassedfixedTerm = %b fixed_term = %s calender = %s ", calendar.timeInMillis < System.currentTimeMillis(), this.fixedTerm, calendar.toString())
        return calendar.timeInMillis < System.currentTimeMillis()
    } catch (th: Throwable) {
        Timber.e(th)
    }

    return false
}

/**
 * The arguments are positional, so their order must match the BookShelfItem constructor. wayOfRead
 * and distributorType are converted with toInt(), and the other values pass through unchanged.
 */
fun BookShelfData.toBookShelfItem() = BookShelfItem(
    /* [0] */ id,
    /* [1] */ authorNames,
    /* [2] */ bonusCoin,
    /* [3] */ selected,
    /* [4] */ explanation,
    /* [5] */ memo,
    /* [6] */ genreId,
    /* [7] */ productName,
    /* [8] */ productId,
    /* [9] */ sellingPrice,
    /* [10] */ thumbnail,
    /* [11] */ filePath,
    /* [12] */ volume,
    /* [13] */ fixedTerm,
    /* [14] */ name,
    /* [15] */ nextBook,
    /* [16] */ prevBook,
    /* [17] */ bookUniqueId,
    /* [18] */ seriesId,
    /* [19] */ seriesName,
    /* [20] */ seriesRow,
    /* [21] */ buyEpoch,
    /* [22] */ lastBuyEpoch,
    /* [23] */ buyEpochForProductSort,
    /* [24] */ productReading,
    /* [25] */ enableChangeWayOfRead,
    /* [26] */ wayOfRead.toInt(),
    /* [27] */ legacyNote,
    /* [28] */ viewMode,
    /* [29] */ lightNovel,
    /* [30] */ purchaseExpired,
    /* [31] */ drmType,
    /* [32] */ distributorType.toInt(),
    /* [33] */ isPeriodic,
    /* [34] */ integratedProductId,
    /* [35] */ integratedThumbnail,
    /* [36] */ integratedThumbnailPath,
    /* [37] */ thumbnailRatio,
    /* [38] */ episodeVolume
    )
