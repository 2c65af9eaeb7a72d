/*
 * Writes reading-related values to a Realm inside its own transaction. Kind 0 finds the periodic
 * shelf entries whose integratedId equals progress and writes bookId into their
 * integratedThumbnail; on any failure it rolls back and logs a warning. Kind 1 sets the epub
 * reading position of bookId, creating an entry titled bookId when none exists. The two public
 * constructors differ only in argument order: (Int, String) gives kind 0 and (String, Int) gives
 * kind 1.
 */
package app.bookshelf.realm

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.EpubReading
import jp.quatenex.linemanga.android.realm.EpubReadingManager
import jp.quatenex.linemanga.android.tracking.NeloUtil

/**
 * Realm write callback. Kind 0 sets [bookId] on the periodic shelf entries with
 * the integrated id [progress]; kind 1 stores the position [progress] for the
 * book [bookId].
 */
class ReadingProgressSaver private constructor(
    val kind: Int,
    val bookId: String,
    val progress: Int,
) : (Realm) -> Any? {
    override fun invoke(realm: Realm): Any? {
        return when (kind) {
            0 -> {
                try {
                    val query = realm.where(BookShelfData::class.java)
                    // Here progress is used as a key to match integratedId, not as a page
                    // position.
                    query.equalTo("integratedId", progress)
                    query.equalTo("isPeriodic", true)
                    val bookShelfResults = query.findAll()

                    // An empty result still opens and commits a transaction that changes nothing.
                    realm.beginTransaction()
                    for (bookShelfData in bookShelfResults) {
                        bookShelfData.integratedThumbnail = bookId
                    }
                    realm.commitTransaction()
                } catch (e: Throwable) {
                    // Checking first means a failure raised before beginTransaction, such as in
                    // the query, does not trigger a second exception from cancelling a transaction
                    // that isn't open.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction()
                    }
                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.WARN,
                        e,
                        "Realm_Bookshelf_Exception_10",
                    )
                }
                null
            }

            else -> {
                var epubReading = EpubReadingManager.findEpubReading(realm, bookId)
                if (epubReading == null) {
                    // nothing to store for a book without an entry at position 0
                    if (progress == 0) return Unit
                    // Only a non-zero position creates a new entry. For example, progress 5 with
                    // no stored reading yields an entry titled bookId at position 5.
                    epubReading = EpubReading()
                    epubReading.title = bookId
                }
                realm.beginTransaction()
                epubReading.setPosition(progress)
                realm.copyToRealm(epubReading)
                realm.commitTransaction()
                Unit
            }
        }
    }

    /**
     * (Int, String) selects kind 0. For example, ReadingProgressSaver(42, "t") writes "t" into the
     * periodic entries whose integratedId is 42.
     */
    constructor(
        progress: Int,
        bookId: String,
    ) : this(0, bookId, progress)

    /**
     * (String, Int) selects kind 1. For example, ReadingProgressSaver("t", 5) stores position 5
     * for book "t".
     */
    constructor(
        bookId: String,
        progress: Int,
    ) : this(1, bookId, progress)
}
