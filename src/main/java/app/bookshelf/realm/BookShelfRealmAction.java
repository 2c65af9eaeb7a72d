/*
 * Applies a per-entry operation to a BookShelfData within a given Realm and reports the outcome as
 * a Boolean. Kind 0 deletes the entry's thumbnail files and resets the entry only if that deletion
 * succeeds. Any other kind unlinks the entry from the primary book list, refreshes its integrated
 * entry, removes duplicate products, updates series order, resets it and deletes its reading info,
 * then returns TRUE. No transaction is opened here, so the caller must supply one wherever these
 * writes need it.
 */
package app.bookshelf.realm;

import io.realm.Realm;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.viewer.util.ReadingInfoUtils;

import kotlin.jvm.functions.Function2;

public final class BookShelfRealmAction implements Function2 {
    public final int kind;
    public final BookShelfManager manager;

    public BookShelfRealmAction(BookShelfManager bookShelfManager, int i) {
        this.kind = i;
        this.manager = bookShelfManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Realm realm = (Realm) obj;
                BookShelfData bookShelfData = (BookShelfData) obj2;
                // A failed deletion returns FALSE before resetState, so the entry keeps its state.
                if (!this.manager.deleteThumbnailFiles(realm, bookShelfData)) {
                    return Boolean.FALSE;
                }
                bookShelfData.resetState();
                return Boolean.TRUE;
            default:
                Realm realm2 = (Realm) obj;
                BookShelfData bookShelfData2 = (BookShelfData) obj2;
                BookShelfManager bookShelfManager = this.manager;
                bookShelfManager.getPrimaryIndex(realm2).fetchPrimaryBooks().remove(bookShelfData2);
                BookShelfIndexData primaryIndex = bookShelfManager.getPrimaryIndex(realm2);
                // The ids are read from the entry after it leaves the list; unlinking from a
                // RealmList does not delete the object, so it is still readable.
                BookShelfManager.refreshIntegratedEntry(primaryIndex, bookShelfData2.fetchIntegratedProductId(), false);
                BookShelfManager.removeDuplicateProduct(bookShelfManager.getPrimaryIndex(realm2), bookShelfData2.getProductId());
                bookShelfManager.updateSeriesOrder(bookShelfManager.getPrimaryIndex(realm2), bookShelfData2.fetchIntegratedProductId());
                bookShelfData2.resetState();
                ReadingInfoUtils.deleteReadingInfo(bookShelfData2.fetchBookId());
                return Boolean.TRUE;
        }
    }
}
