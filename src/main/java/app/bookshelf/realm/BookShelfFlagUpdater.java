/*
 * Sets one Boolean field on the shelf entry with a given id in the primary book list of the
 * primary index: enableChangeWayOfRead when kind is 0, lightNovel for any other kind. Each call
 * wraps its single write in its own Realm transaction. Any throwable is swallowed after cancelling
 * an open transaction and logging it at WARN level under a tag that differs per kind, so invoke
 * returns null whether or not the write happened.
 */
package app.bookshelf.realm;

import io.realm.Realm;
import io.realm.RealmQuery;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import kotlin.jvm.functions.Function1;

public final class BookShelfFlagUpdater implements Function1 {
    // selects which flag is written
    public final int kind;
    public final BookShelfManager manager;
    public final String id;
    public final Boolean value;

    public BookShelfFlagUpdater(BookShelfManager bookShelfManager, String str, Boolean bool, int i) {
        this.kind = i;
        this.manager = bookShelfManager;
        this.id = str;
        this.value = bool;
    }

    /**
     * Expects a Realm that is not already inside a write transaction; a missing entry is not an
     * error and simply leaves the data unchanged.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Realm realm = (Realm) obj;
                try {
                    RealmQuery query = this.manager.getPrimaryIndex(realm).fetchPrimaryBooks().where();
                    query.equalTo("id", this.id);
                    BookShelfData bookShelfData = (BookShelfData) query.findFirst();
                    if (bookShelfData != null) {
                        realm.beginTransaction();
                        bookShelfData.enableChangeWayOfRead = this.value;
                        realm.commitTransaction();
                    }
                    return null;
                } catch (Throwable th) {
                    // Cancelling rolls back a write that began but did not commit; when the
                    // failure came from the lookup there is nothing to cancel.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th, "Realm_Bookshelf_Exception_14");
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
                        bookShelfData2.lightNovel = this.value;
                        realm2.commitTransaction();
                    }
                    return null;
                } catch (Throwable th2) {
                    if (realm2.isInTransaction()) {
                        realm2.cancelTransaction();
                    }
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th2, "Realm_Bookshelf_Exception_13");
                    return null;
                }
        }
    }
}
