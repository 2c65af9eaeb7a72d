/*
 * Fills in missing fields of a stored bookshelf record from a book detail response. It first
 * snapshots which local fields are null and whether the stored distributor is not original
 * delivery. Only if at least one such gap exists does it open a transaction, copying each server
 * value into just the fields that were empty. The distributor is replaced only when the server
 * says the book is original delivery. Any failure rolls the transaction back and is logged.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.tracking.NeloUtil

import timber.log.Timber

internal fun BookShelfRealmDao.updateFromBookDetailResult(realm: Realm,
                                                                  bookId: String, result: BookDetailResult.Result) {
    val booksOriginal = getIndexData(realm).allBooks ?: return
    val book = booksOriginal.where().equalTo("id", bookId).findFirst() ?: return

    // These flags are taken before the transaction so that each field is overwritten only if it
    // was null in storage, never when it already has a value.
    val isLightNovelOriginalEmpty = book.lightNovel == null
    val isEnableChangeWayOfReadOriginalEmpty = book.enableChangeWayOfRead == null
    val isWayOfReadOriginalEmpty = book.wayOfRead == null
    val isNextBookOriginalEmpty = book.nextBook == null
    val isPreviousBookOriginalEmpty = book.prevBook == null
    val distributorTypeOriginal = book.distributorTypeOrDefault
    // A null stored distributor counts as up to date here, so only a known non-original-delivery
    // code can be replaced.
    val isDistributorOriginalNotOriginalDelivery = distributorTypeOriginal != null && !DistributorType.isOriginalDelivery(distributorTypeOriginal)

    val isNeedsUpdateOriginalRecord = isLightNovelOriginalEmpty ||
            isEnableChangeWayOfReadOriginalEmpty ||
            isWayOfReadOriginalEmpty ||
            isNextBookOriginalEmpty ||
            isPreviousBookOriginalEmpty ||
            isDistributorOriginalNotOriginalDelivery

    // When every field is already filled and the distributor is null or original delivery, nothing
    // is written and no transaction is opened.
    if (isNeedsUpdateOriginalRecord) {
        try {
            val bookFromServer = result.book
            val productFromServer = result.product
            val nextBookFromServer = result.nextBook
            val previousBookFromServer = result.prevBook

            realm.beginTransaction()

            // Each server part may be null, and the matching field then stays empty until a later
            // call supplies it.
            if (isLightNovelOriginalEmpty && bookFromServer != null) {
                book.lightNovel = bookFromServer.is_light_novel
            }

            if (isEnableChangeWayOfReadOriginalEmpty && productFromServer != null) {
                book.enableChangeWayOfRead = productFromServer.enableChangeWayOfRead
            }

            if (isWayOfReadOriginalEmpty && productFromServer != null) {
                book.wayOfRead = productFromServer.wayOfRead
            }

            if (isNextBookOriginalEmpty && nextBookFromServer != null) {
                book.nextBook = BookShelfData.bookToJson(nextBookFromServer)
            }

            if (isPreviousBookOriginalEmpty && previousBookFromServer != null) {
                book.prevBook = BookShelfData.bookToJson(previousBookFromServer)
            }

            // For example, a stored non-original code is replaced only when the server book
            // reports isOriginalDelivery; otherwise the stored code is kept.
            if (isDistributorOriginalNotOriginalDelivery && bookFromServer != null && bookFromServer.isOriginalDelivery) {
                book.distributorTypeOrDefault = bookFromServer.distributorType
            }

            realm.commitTransaction()
        } catch (e: Throwable) {
            Timber.e(e)
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "Realm_Bookshelf_Exception_13")
        }

    }
}
