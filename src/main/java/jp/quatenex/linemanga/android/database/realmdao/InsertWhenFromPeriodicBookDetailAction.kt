/*
 * Builds a BookShelfData with a middle-size thumbnail from one book and passes it to
 * fillMissingFrom on any stored record. When the built data reports isComplete, it then hands the
 * book's products to insertPeriodicProducts along with onEachProduct. No transaction is opened and
 * nothing is caught here, so any throwable reaches the caller.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal class InsertWhenFromPeriodicBookDetailAction(
    private val book: Book,
    private val dao: BookShelfRealmDao,
    private val onEachProduct: (suspend (BookShelfData) -> Unit)?,
): suspend (Realm) -> Unit {
    override suspend fun invoke(realm: Realm) {
        val data = BookShelfData.fromBook(book)
        book.includeBook?.thumbnails?.let {
            data.thumbnail = ThumbnailsUtil.getThumbnail(
                it,
                ThumbnailsUtil.ImageSizeType.MIDDLE
            )
        } ?: run {
            data.thumbnail =
                ThumbnailsUtil.getThumbnail(
                    book.thumbnails,
                    ThumbnailsUtil.ImageSizeType.MIDDLE
                )
        }

        val index = dao.findOrCreateIndex(realm)
        val bookId = book.id
        val existingData = dao.findBookShelfData(realm, bookId, index)
        existingData?.fillMissingFrom(data)

        // The check reads the freshly built data, not the stored record.
        if (data.isComplete) {
            val products = book.products
            dao.insertPeriodicProducts(
                data,
                products,
                false,
                onEachProduct,
            )
        }
    }
}
