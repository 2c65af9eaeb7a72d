/*
 * Finds one shelf entry in the primary index's primary book list and hands back a detached copy
 * through the shared AtomicReference. Kind 0 matches on bookUniqueId and any other kind matches on
 * id. Exceptions are not caught here, so they reach whoever runs invoke.
 */
package app.bookshelf.realm;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;

import kotlin.jvm.functions.Function1;

public final class BookShelfLookup implements Function1 {
    // 0 looks up by bookUniqueId, otherwise by id
    public final int kind;
    public final BookShelfManager manager;
    public final String key;
    public final AtomicReference result;

    public BookShelfLookup(BookShelfManager bookShelfManager, String str, AtomicReference atomicReference, int i) {
        this.kind = i;
        this.manager = bookShelfManager;
        this.key = str;
        this.result = atomicReference;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Realm realm = (Realm) obj;
                // refresh brings this Realm up to the latest committed version, so entries written
                // by other instances or threads are visible to the query.
                realm.refresh();
                RealmQuery query = this.manager.getPrimaryIndex(realm).fetchPrimaryBooks().where();
                query.equalTo("bookUniqueId", this.key);
                BookShelfData bookShelfData = (BookShelfData) query.findFirst();
                // On a miss the reference is left untouched and keeps whatever value it held
                // before.
                if (bookShelfData == null) {
                    return null;
                }
                // copyFromRealm makes an unmanaged copy that stays readable after this Realm is
                // closed and from other threads, which the managed result would not.
                this.result.set(realm.copyFromRealm(bookShelfData));
                return null;
            default:
                Realm realm2 = (Realm) obj;
                realm2.refresh();
                RealmQuery query2 = this.manager.getPrimaryIndex(realm2).fetchPrimaryBooks().where();
                query2.equalTo("id", this.key);
                BookShelfData bookShelfData2 = (BookShelfData) query2.findFirst();
                if (bookShelfData2 == null) {
                    return null;
                }
                this.result.set(realm2.copyFromRealm(bookShelfData2));
                return null;
        }
    }
}
