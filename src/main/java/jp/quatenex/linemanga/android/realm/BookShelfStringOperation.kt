package jp.quatenex.linemanga.android.realm

import io.realm.Realm
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Removes from the shelf every book of one series (kinds 1 and 3: the value is a seriesId) or of
 * one product (kind 2: the value is a productId), with its files. result is set to true when at
 * least one book was removed.
 */
class BookShelfStringOperation(
    private val manager: BookShelfManager,
    private val value: String,
    private val result: AtomicBoolean,
    private val kind: Int
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val field = if (kind == 2) "productId" else "seriesId"
        result.set(BookShelfIntOperation.deleteMatching(realm, field, value))
    }
}
