/*
 * Runs one of two bookshelf migrations against the Realm passed to invoke. Kind 0 fills series
 * data into primary entries that match a BookSeriesInfo's product and have no series id yet,
 * committing each entry separately. Any other kind updates integrated ids from the list and
 * refreshes the integrated entry for each id returned, all inside one transaction, so a failure
 * rolls back the whole batch. Both paths swallow throwables after cancelling an open transaction
 * and logging them, and both return null.
 */
package app.bookshelf.realm;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Iterator;
import java.util.List;

import jp.quatenex.linemanga.android.data.BookSeriesInfo;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import kotlin.jvm.functions.Function1;

public final class BookShelfMigrator implements Function1 {
    // 0 fills in series info, otherwise refreshes integrated entries
    public final int kind;
    public final BookShelfManager manager;
    public final List list;

    public BookShelfMigrator(BookShelfManager bookShelfManager, List list, int i) {
        this.kind = i;
        this.manager = bookShelfManager;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Realm realm = (Realm) obj;
                try {
                    Iterator it = this.list.iterator();
                    while (it.hasNext()) {
                        BookSeriesInfo bookSeriesInfo = (BookSeriesInfo) it.next();
                        RealmQuery query = this.manager.getPrimaryIndex(realm).fetchPrimaryBooks().where();
                        // Every entry with this product id is matched, so one BookSeriesInfo can
                        // update several entries.
                        query.equalTo("productId", bookSeriesInfo.id);
                        RealmResults results = query.findAll();
                        if (results.size() > 0) {
                            Iterator it2 = results.iterator();
                            while (it2.hasNext()) {
                                BookShelfData bookShelfData = (BookShelfData) it2.next();
                                // Entries whose series id is already set, that is non-null and
                                // non-empty, are left alone, so running the migration again does
                                // not overwrite them.
                                if (TextUtils.isEmpty(bookShelfData.getSeriesId())) {
                                    // Each entry gets its own transaction, so if a later entry
                                    // fails, entries committed before it stay written and the
                                    // remaining list items are skipped.
                                    realm.beginTransaction();
                                    bookShelfData.seriesRow = bookSeriesInfo.series_row;
                                    bookShelfData.setSeriesIdValue(bookSeriesInfo.series_id);
                                    // The key is built from the incoming series_id and the entry's
                                    // product id, matching the series id just written.
                                    bookShelfData.seriesOrProductKey = BookShelfData.buildUniqueKey(bookSeriesInfo.series_id, bookShelfData.getProductId());
                                    realm.commitTransaction();
                                }
                            }
                        }
                    }
                    return null;
                } catch (Throwable th) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th, "Realm_Bookshelf_Exception_02");
                    return null;
                }
            default:
                Realm realm2 = (Realm) obj;
                try {
                    // The id update and every refresh run inside this one transaction and are
                    // undone together if any of them throws.
                    realm2.beginTransaction();
                    Iterator it3 = BookShelfManager.updateIntegratedIds(this.list, realm2).iterator();
                    while (it3.hasNext()) {
                        int intValue = ((Integer) it3.next()).intValue();
                        BookShelfIndexData primaryIndex = this.manager.getPrimaryIndex(realm2);
                        BookShelfManager.refreshIntegratedEntry(primaryIndex, intValue, false);
                    }
                    realm2.commitTransaction();
                    return null;
                } catch (Throwable th2) {
                    if (realm2.isInTransaction()) {
                        realm2.cancelTransaction();
                    }
                    // This path logs at ERROR level, while the series fill-in logs at WARN.
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, th2, "Realm_Bookshelf_Exception_23");
                    return null;
                }
        }
    }
}
