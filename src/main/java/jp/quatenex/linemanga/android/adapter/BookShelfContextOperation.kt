package jp.quatenex.linemanga.android.adapter

import android.content.Context
import io.realm.Realm
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.linemanga.android.realm.BookShelfIntOperation
import jp.quatenex.linemanga.android.realm.BookShelfManager

/**
 * Removes from the per-book shelf every book of one product (the value is a productId), with its
 * files. The context is only held weakly by the caller's task and is not needed for the delete.
 * result is set to true when at least one book was removed.
 */
class BookShelfContextOperation(
    private val manager: BookShelfManager,
    private val value: String,
    private val result: AtomicBoolean,
    private val context: Context,
    private val kind: Int
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        result.set(BookShelfIntOperation.deleteMatching(realm, "productId", value))
    }
}
