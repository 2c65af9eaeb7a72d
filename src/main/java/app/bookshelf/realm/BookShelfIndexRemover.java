/*
 * Removes each received BookShelfData from the secondary book list of the index given at
 * construction. Kinds 0, 1, 2 and every other value all run the same removal, so the chosen kind
 * does not change the result.
 */
package app.bookshelf.realm;

import java.util.function.Consumer;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData;

public final class BookShelfIndexRemover implements Consumer {
    public final int kind;
    public final BookShelfIndexData index;

    public BookShelfIndexRemover(BookShelfIndexData bookShelfIndexData, int i) {
        this.kind = i;
        this.index = bookShelfIndexData;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // List.remove drops only the first matching element and ignores an absent one; on
                // a managed RealmList it unlinks the object without deleting it and needs an open
                // write transaction.
                this.index.fetchSecondaryBooks().remove((BookShelfData) obj);
                return;
            case 1:
                this.index.fetchSecondaryBooks().remove((BookShelfData) obj);
                return;
            case 2:
                this.index.fetchSecondaryBooks().remove((BookShelfData) obj);
                return;
            default:
                this.index.fetchSecondaryBooks().remove((BookShelfData) obj);
                return;
        }
    }
}
