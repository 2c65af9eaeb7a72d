/*
 * Runs one maintenance job on the primary index by kind and reports failure through a shared
 * AtomicReference instead of throwing. Kind 0, kind 1 and every kind outside 0 to 2 remove
 * duplicate entries from the secondary, primary and tertiary book lists respectively, without
 * opening a transaction here. Kind 2 clears the secondary list and rebuilds integrated books from
 * detached copies of the tertiary list in one transaction. Only Exception is caught, so an Error
 * still propagates, and each path returns null.
 */
package app.bookshelf.realm;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class BookShelfRealmTask implements Function1 {
    public final int kind;
    public final BookShelfManager manager;
    // receives the exception thrown by the task, if any
    public final AtomicReference error;

    public BookShelfRealmTask(BookShelfManager bookShelfManager, AtomicReference atomicReference, int i) {
        this.kind = i;
        this.manager = bookShelfManager;
        this.error = atomicReference;
    }

    /**
     * The reference is written only on failure and never cleared, so after several runs it holds
     * the last exception seen, not the outcome of the latest call.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Realm realm = (Realm) obj;
                try {
                    BookShelfManager bookShelfManager = this.manager;
                    BookShelfIndexData primaryIndex = bookShelfManager.getPrimaryIndex(realm);
                    BookShelfManager.removeDuplicateEntries(realm, primaryIndex.fetchSecondaryBooks());
                    return null;
                } catch (Exception e) {
                    // A transaction may be open if removeDuplicateEntries began one and then
                    // failed; cancelling it drops the partial removal.
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    this.error.set(e);
                    return null;
                }
            case 1:
                Realm realm2 = (Realm) obj;
                try {
                    BookShelfManager bookShelfManager2 = this.manager;
                    BookShelfIndexData primaryIndex2 = bookShelfManager2.getPrimaryIndex(realm2);
                    BookShelfManager.removeDuplicateEntries(realm2, primaryIndex2.fetchPrimaryBooks());
                    return null;
                } catch (Exception e2) {
                    if (realm2 != null && realm2.isInTransaction()) {
                        realm2.cancelTransaction();
                    }
                    this.error.set(e2);
                    return null;
                }
            case 2:
                Realm realm3 = (Realm) obj;
                try {
                    // Clearing and rebuilding share this transaction, so a failure in any upsert
                    // also undoes the clear and leaves the secondary list as it was.
                    realm3.beginTransaction();
                    BookShelfIndexData primaryIndex3 = this.manager.getPrimaryIndex(realm3);
                    primaryIndex3.fetchSecondaryBooks().clear();
                    RealmList<BookShelfData> tertiaryBooks = primaryIndex3.fetchTertiaryBooks();
                    BookShelfIndexData secondaryIndex = this.manager.getSecondaryIndex(realm3);
                    for (BookShelfData bookShelfData : tertiaryBooks) {
                        // Each tertiary book is copied out of the Realm first, so the upsert
                        // receives an unmanaged object rather than the live entry being iterated.
                        BookShelfManager.upsertIntegratedBook(secondaryIndex, primaryIndex3, realm3.copyFromRealm(bookShelfData));
                    }
                    realm3.commitTransaction();
                    return null;
                } catch (Exception e3) {
                    if (realm3 != null && realm3.isInTransaction()) {
                        realm3.cancelTransaction();
                    }
                    // Only this path also logs the exception through Timber before storing it.
                    Timber.e(e3);
                    this.error.set(e3);
                    return null;
                }
            default:
                Realm realm4 = (Realm) obj;
                try {
                    BookShelfManager bookShelfManager3 = this.manager;
                    BookShelfIndexData primaryIndex4 = bookShelfManager3.getPrimaryIndex(realm4);
                    BookShelfManager.removeDuplicateEntries(realm4, primaryIndex4.fetchTertiaryBooks());
                    return null;
                } catch (Exception e4) {
                    if (realm4 != null && realm4.isInTransaction()) {
                        realm4.cancelTransaction();
                    }
                    this.error.set(e4);
                    return null;
                }
        }
    }
}
