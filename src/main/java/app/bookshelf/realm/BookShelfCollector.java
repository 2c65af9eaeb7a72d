/*
 * Feeds each element to a sink chosen by kind: kind 0 adds a BookShelfData to a LinkedHashSet,
 * which keeps insertion order and ignores elements already present, kind 1 appends to a RealmList,
 * and any other kind passes the element to a ProgressiveViewerEventHandler.
 */
package app.bookshelf.realm;

import io.realm.RealmList;

import java.util.LinkedHashSet;
import java.util.function.Consumer;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity;

import viewer.callbacks.ProgressiveViewerEventHandler;

public final class BookShelfCollector implements Consumer {
    public final int kind;
    // a LinkedHashSet, a RealmList or an event handler, depending on kind
    public final Object target;

    public BookShelfCollector(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((LinkedHashSet) this.target).add((BookShelfData) obj);
                return;
            // If the RealmList is managed, the caller must already hold a write transaction for
            // this add.
            case 1:
                ((RealmList) this.target).add((BookShelfData) obj);
                return;
            default:
                ((ProgressiveViewerEventHandler) this.target).invoke(obj);
                return;
        }
    }
}
