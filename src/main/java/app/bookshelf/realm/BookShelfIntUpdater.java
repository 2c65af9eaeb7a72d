/*
 * Writes one Integer into the shelf entry whose id matches, within the primary index's primary
 * book list: kind 0 assigns wayOfRead directly, and any other kind goes through
 * setDistributorTypeOrDefault. Both kinds share the same lookup and error handling, with one
 * transaction per call. On any throwable the open transaction is cancelled and the failure is
 * logged at WARN with a per-kind tag. invoke yields null in each case.
 */
package app.bookshelf.realm;

import io.realm.Realm;
import io.realm.RealmQuery;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import kotlin.jvm.functions.Function1;

public final class BookShelfIntUpdater implements Function1 {
    // selects which value is written
    public final int kind;
    public final BookShelfManager manager;
    public final String id;
    public final Integer value;

    public BookShelfIntUpdater(BookShelfManager bookShelfManager, String str, Integer num, int i) {
        this.kind = i;
        this.manager = bookShelfManager;
        this.id = str;
        this.value = num;
    }

    /**
     * Must receive a Realm with no write transaction open, since both branches begin one of their
     * own.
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
                    // Only a found entry opens a transaction; an unknown id leaves the Realm as it
                    // was.
                    if (bookShelfData != null) {
                        realm.beginTransaction();
                        bookShelfData.wayOfRead = this.value;
                        realm.commitTransaction();
                    }
                    return null;
                } catch (Throwable th) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th, "Realm_Bookshelf_Exception_15");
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
                        // Unlike kind 0, the value goes through a BookShelfData setter rather than
                        // a plain field assignment.
                        bookShelfData2.setDistributorTypeOrDefault(this.value);
                        realm2.commitTransaction();
                    }
                    return null;
                } catch (Throwable th2) {
                    // Ensures a half-done write does not stay open after the failure.
                    if (realm2.isInTransaction()) {
                        realm2.cancelTransaction();
                    }
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th2, "Realm_Bookshelf_Exception_16");
                    return null;
                }
        }
    }
}
