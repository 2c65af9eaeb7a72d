/*
 * Reads one record keyed by productId from an open Realm and leaves it in the shared result ref,
 * so the caller can take it after the callback returns. The kind picks the source: 0 is the access
 * reading's file path, 1 is the delivery metadata, 2 is the epub read pages, 3 is the periodic
 * reading data, and any other value is the indies reading data. Kinds 1 and 3 and above hand back
 * unmanaged objects instead of live Realm ones. When nothing matches, kind 1 sets result to null,
 * while every other kind leaves whatever result already held.
 */
package app.bookshelf.realm

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.IndiesReadingData
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData
import jp.quatenex.linemanga.android.realm.AccessReadingManager
import jp.quatenex.linemanga.android.realm.EpubReadingManager
import kotlin.jvm.internal.Ref

/**
 * Realm callback that looks up the data stored for [productId] and puts it into
 * [result]; [kind] selects what is read.
 */
class ReadingLoader(
    val productId: String,
    val result: Ref.ObjectRef<Any?>,
    val kind: Int,
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        when (kind) {
            0 -> {
                // When no reading exists for productId, result keeps its previous value instead of
                // being cleared.
                val reading = AccessReadingManager.getReading(realm, productId)
                if (reading != null) {
                    result.element = reading.filePath
                }
            }

            // hands out an unmanaged copy of the delivery metadata
            1 -> {
                val query = realm.where(OriginalDeliveryMetaData::class.java)
                query.equalTo("bookId", productId)
                result.element = query.findFirst()
                val found = result.element
                // copyFromRealm gives a detached copy that stays readable after the Realm closes.
                // The managed object stored in result just above is always replaced here, by null
                // when no row matched.
                result.element = if (found != null) realm.copyFromRealm(found as OriginalDeliveryMetaData)
                else null
            }

            2 -> {
                val epubReading = EpubReadingManager.findEpubReading(realm, productId)
                // As with kind 0, a missing epub reading leaves result untouched.
                if (epubReading != null) result.element = epubReading.readPages
            }

            // unmanaged copy of the periodic reading data
            3 -> {
                val hl = realm.where(PeriodicReadingData::class.java)
                hl.equalTo("productId", productId)
                val bookShelfData = hl.findFirst() as PeriodicReadingData?
                if (bookShelfData != null) {
                    // An instance built by the constructor is not managed, so copying the seven
                    // fields by hand gives the caller a detached snapshot. Any field not listed
                    // here keeps its default value in the copy.
                    val data = PeriodicReadingData()
                    data.key = bookShelfData.key
                    data.title = bookShelfData.title
                    data.label = bookShelfData.label
                    data.page = bookShelfData.page
                    data.timestamp = bookShelfData.timestamp
                    data.period = bookShelfData.period
                    data.count = bookShelfData.count
                    result.element = data
                }
            }

            // unmanaged copy of the indies reading data
            else -> {
                val hl = realm.where(IndiesReadingData::class.java)
                hl.equalTo("indiesProductId", productId)
                val indiesReadingData = hl.findFirst() as IndiesReadingData?
                if (indiesReadingData != null) {
                    // Same hand copy as kind 3, but only these five fields reach the detached
                    // object.
                    val data: IndiesReadingData = IndiesReadingData()
                    data.key = indiesReadingData.key
                    data.title = indiesReadingData.title
                    data.imageUrl = indiesReadingData.imageUrl
                    data.page = indiesReadingData.page
                    data.timestamp = indiesReadingData.timestamp
                    result.element = data
                }
            }
        }
    }

    /**
     * Shortcut for kind 1 with the first two arguments swapped. For example, ReadingLoader(ref,
     * "p1") behaves like ReadingLoader("p1", ref, 1).
     */
    constructor(
        result: Ref.ObjectRef<Any?>,
        productId: String,
    ) : this(productId, result, 1)
}
