/*
 * Writes one book, serialized with BookShelfData.bookToJson, into the shelf entry whose id
 * matches, choosing nextBook or prevBook by kind. The entry is searched only in the primary book
 * list of the primary index of the Realm handed to invoke. The write runs in a transaction that
 * this code opens and closes itself. Failures never reach the caller: they are caught, any open
 * transaction is cancelled and the throwable is logged at WARN level.
 */
package app.bookshelf.realm;

import io.realm.Realm;
import io.realm.RealmQuery;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import kotlin.jvm.functions.Function1;

public final class BookShelfBookUpdater implements Function1 {
    // 0 stores the next book, otherwise the previous one
    public final int kind;
    public final BookShelfManager manager;
    public final String id;
    public final Book book;

    public BookShelfBookUpdater(BookShelfManager bookShelfManager, String str, Book book, int i) {
        this.kind = i;
        this.manager = bookShelfManager;
        this.id = str;
        this.book = book;
    }

    /**
     * The Realm passed in must not already be in a write transaction, because each branch calls
     * beginTransaction on it; both branches return null.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Realm realm = (Realm) obj;
                try {
                    // where() on a RealmList limits the query to that list's members, so entries
                    // held only in other lists are never matched.
                    RealmQuery query = this.manager.getPrimaryIndex(realm).fetchPrimaryBooks().where();
                    query.equalTo("id", this.id);
                    BookShelfData bookShelfData = (BookShelfData) query.findFirst();
                    // When no entry matches, no transaction is opened and nothing changes.
                    if (bookShelfData != null) {
                        realm.beginTransaction();
                        bookShelfData.nextBook = BookShelfData.bookToJson(this.book);
                        realm.commitTransaction();
                    }
                    return null;
                } catch (Throwable th) {
                    // The check is needed because the throwable may come from the lookup, before
                    // any transaction began, or from inside the write.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th, "Realm_Bookshelf_Exception_10");
                    return null;
                }
            default:
                Realm realm2 = (Realm) obj;
                try {
                    RealmQuery query2 = this.manager.getPrimaryIndex(realm2).fetchPrimaryBooks().where();
                    query2.equalTo("id", this.id);
                    BookShelfData bookShelfData2 = (BookShelfData) query2.findFirst();
                    if (bookShelfData2 != null) {
                        realm2.beginTransaction();
                        bookShelfData2.prevBook = BookShelfData.bookToJson(this.book);
                        realm2.commitTransaction();
                    }
                    return null;
                } catch (Throwable th2) {
                    if (realm2.isInTransaction()) {
                        realm2.cancelTransaction();
                    }
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th2, "Realm_Bookshelf_Exception_12");
                    return null;
                }
        }
    }
}
