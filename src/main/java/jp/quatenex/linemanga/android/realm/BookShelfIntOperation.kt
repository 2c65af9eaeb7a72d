package jp.quatenex.linemanga.android.realm

import io.realm.Realm
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

/**
 * Removes from the shelf every book of one integrated product number, with its files, inside one
 * transaction. Kind 1 is the per-book shelf and kind 2 the product shelf; both match on
 * integratedId. result is set to true when at least one book was removed.
 */
class BookShelfIntOperation(
    private val manager: BookShelfManager,
    private val value: Int,
    private val result: AtomicBoolean,
    private val kind: Int
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        result.set(deleteMatching(realm, "integratedId", value))
    }

    companion object {
        /** Deletes the rows whose field equals value, each after its files; false if none matched. */
        fun deleteMatching(realm: Realm, field: String, value: Any): Boolean {
            var deleted = false
            realm.executeTransaction { r ->
                val query = r.where(BookShelfData::class.java)
                when (value) {
                    is Int -> query.equalTo(field, value)
                    else -> query.equalTo(field, value.toString())
                }
                val rows = query.findAll()
                for (i in rows.size - 1 downTo 0) {
                    val row = rows[i] ?: continue
                    BookShelfManager.deleteBookFiles(row)
                    row.deleteFromRealm()
                    deleted = true
                }
            }
            return deleted
        }
    }
}
