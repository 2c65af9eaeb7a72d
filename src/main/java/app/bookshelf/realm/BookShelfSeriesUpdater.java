/*
 * Marks the shelf entry with a given id as selected and stores a memo and a numeric id on it. It
 * also writes the distributor type code when the entry reports itself selected. The Realm is
 * refreshed first so the lookup sees the latest committed data, and all writes share one
 * transaction. A throwable cancels that transaction and is logged at WARN, so invoke returns null
 * either way.
 */
package app.bookshelf.realm;

import io.realm.Realm;
import io.realm.RealmQuery;

import jp.quatenex.linemanga.android.data.DistributorType;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import kotlin.jvm.functions.Function1;

public final class BookShelfSeriesUpdater implements Function1 {
    public final BookShelfManager manager;
    public final String id;
    public final String memo;
    public final long legacyId;
    public final DistributorType distributorType;

    public BookShelfSeriesUpdater(BookShelfManager bookShelfManager, String str, String str2, long j, DistributorType distributorType) {
        this.manager = bookShelfManager;
        this.id = str;
        this.memo = str2;
        this.legacyId = j;
        this.distributorType = distributorType;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Realm realm = (Realm) obj;
        try {
            realm.refresh();
            RealmQuery query = this.manager.getPrimaryIndex(realm).fetchPrimaryBooks().where();
            query.equalTo("id", this.id);
            BookShelfData bookShelfData = (BookShelfData) query.findFirst();
            if (bookShelfData != null) {
                realm.beginTransaction();
                bookShelfData.setSelectedFlag(true);
                bookShelfData.setMemoValue(this.memo);
                bookShelfData.legacyNumericId = this.legacyId;
                // getCode is called only inside this branch, so a null distributorType fails only
                // when the entry reports selected, and that failure also rolls back the memo and
                // id writes.
                if (bookShelfData.fetchSelected()) {
                    bookShelfData.setDistributorTypeOrDefault(this.distributorType.getCode());
                }
                realm.commitTransaction();
            }
            return null;
        } catch (Throwable th) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th, "Realm_Bookshelf_Exception_11");
            return null;
        }
    }
}
