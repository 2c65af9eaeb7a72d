package jp.quatenex.linemanga.android.realm

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.AccessGeneralSetting
import jp.quatenex.linemanga.android.database.realmobject.AccessReading

/**
 * Central access point for Realm reading data.
 *
 * [loadReadings] runs its Realm work through [AccessReadingRealmExecutor].
 */
@Deprecated("Deprecated.")
object AccessReadingManager {

    /**
     * Loads reading data for [bookId] from Realm and returns it as an [ArrayList].
     * Returns an empty list when [bookId] is null.
     */
    @JvmStatic
    @Deprecated("Deprecated.")
    fun loadReadings(bookId: String?): java.util.ArrayList<AccessReading> {
        // Both a null bookId and a missing row return this empty list, and the list never holds
        // more than one reading.
        val result = java.util.ArrayList<AccessReading>()
        if (bookId == null) return result
        AccessReadingRealmExecutor.executeBlocking { realm ->
            getReading(realm, bookId)?.let { result.add(it) }
        }
        return result
    }

    /** Returns the [AccessGeneralSetting] row for the given [realm]; creates it if absent. */
    fun getGeneralSetting(realm: Realm): AccessGeneralSetting = synchronized(this) {
        // クエリ機能をRealmへ実装反映させる。
        val query = realm.where(AccessGeneralSetting::class.java)
        query.equalTo("id", 1)
        // The creating branch runs only when the lookup yields null. Holding the lock on this
        // object stops two callers through this manager from both entering it.
        query.findFirst() ?: run {
            // データが無いので、作成する。
            realm.beginTransaction()
            val objAccessGeneralSetting: AccessGeneralSetting = realm.createObject(AccessGeneralSetting::class.java, 1)
            realm.commitTransaction()
            objAccessGeneralSetting
        }
    }

    /** Returns a managed [AccessReading] for [bookId], or null if not found. */
    fun getReading(realm: Realm, bookId: String?): AccessReading? = synchronized(this) {
        // A null bookId returns null without building any query.
        if (bookId != null) {
            // クエリ機能をRealmへ実装反映させる。
            val query = realm.where(AccessReading::class.java)
            query.equalTo("bookId", bookId)
            query.findFirst()
        } else {
            null
        }
    }
}
