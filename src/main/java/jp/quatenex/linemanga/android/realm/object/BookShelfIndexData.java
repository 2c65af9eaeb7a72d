/*
 * Persistent Realm record that orders shelf content: a sort index plus two lists of BookShelfData,
 * one for items on the shelf and one for archived items.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmList;
import io.realm.RealmObject;

public class BookShelfIndexData extends RealmObject {

    private int sortIndex;
    /**
     * On a new unmanaged instance both lists are null until their setters run.
     */
    private RealmList<BookShelfData> shelfItems;
    private RealmList<BookShelfData> archivedItems;

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setShelfItems(RealmList<BookShelfData> shelfItems) {
        this.shelfItems = shelfItems;
    }

    public RealmList<BookShelfData> getShelfItems() {
        return shelfItems;
    }

    public void setArchivedItems(RealmList<BookShelfData> archivedItems) {
        this.archivedItems = archivedItems;
    }

    public RealmList<BookShelfData> getArchivedItems() {
        return archivedItems;
    }
}
