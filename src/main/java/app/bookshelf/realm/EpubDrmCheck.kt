package app.bookshelf.realm

import io.realm.Realm
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.EpubDRM

/**
 * Realm callback that checks for, or deletes, entries with [id] and reports a
 * hit in [found]; [kind] selects the operation.
 */
class EpubDrmCheck(
    val id: String,
    val found: AtomicBoolean,
    val kind: Int,
) : (Realm) -> Any? {
    /**
     * Kind 0 sets found to true or false. Kinds 1 and 2 only ever set it to true, so on a miss it
     * keeps its previous value.
     */
    override fun invoke(realm: Realm): Any? {
        when (kind) {
            // is the book on the shelf?
            0 -> {
                val query = realm.where(BookShelfData::class.java)
                query.equalTo("bookUniqueId", id)
                found.set(query.findFirst() != null)
                // Kind 0 returns null, while the other kinds return Unit.
                return null
            }
            // is a DRM entry stored?
            1 -> {
                val query =
                    realm.where(EpubDRM::class.java)
                query.equalTo("id", id)

                if (query.findFirst() != null) {
                    found.set(true)
                }
            }
            // delete the stored DRM entries
            else -> {
                val query =
                    realm.where(EpubDRM::class.java)
                query.equalTo("id", id)

                val drm = query.findAll()
                // With no matching entries, nothing is written and beginTransaction is never
                // called.
                if (drm.isNotEmpty()) {
                    realm.beginTransaction()
                    drm.deleteAllFromRealm()
                    realm.commitTransaction()
                    // true here means at least one entry was deleted.
                    found.set(true)
                }
            }
        }
        return Unit
    }
}
